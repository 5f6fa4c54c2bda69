/*
 * Lookup table sized to PlaybackMode.values(). Index 0 maps to 4, indexes 1, 2 and 3 map to
 * themselves, and any further index stays 0.
 */
package app.audio4;

public abstract class PlaybackModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlaybackMode.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError on reading PlaybackMode.AUTO skips
        // only that entry and leaves it 0.
        try {
            PlaybackMode playbackMode = PlaybackMode.AUTO;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackMode playbackMode = PlaybackMode.AUTO;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackMode playbackMode = PlaybackMode.AUTO;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackMode playbackMode = PlaybackMode.AUTO;
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
