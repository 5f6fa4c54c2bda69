/*
 * Builds two lookup tables at class load, each sized to its enum's value count. Each guarded write
 * stores a 1-based branch number at a fixed index. A NoSuchFieldError from touching the named
 * constant skips only that write and leaves its slot at 0.
 */
package app.player.ui;

/** Ordinal-to-branch tables used when switching over repeat modes and player tabs. */
public abstract class PlayerEnumMappings {
    public static final int[] REPEAT_MODE_SWITCH_MAP;
    public static final int[] PLAYER_TAB_SWITCH_MAP;

    static {
        // Slots 0, 1 and 2 get 1, 2 and 3; each try touches only RepeatMode.OFF.
        int[] repeatModeMap = new int[RepeatMode.values().length];
        try {
            RepeatMode mode = RepeatMode.OFF;
            repeatModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RepeatMode mode = RepeatMode.OFF;
            repeatModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RepeatMode mode = RepeatMode.OFF;
            repeatModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        REPEAT_MODE_SWITCH_MAP = repeatModeMap;
        // Slots 0 to 3 get 1 to 4 for MY_AFFIRMATIONS, REMINDERS, VOICE_NOTES and PODCASTS in
        // turn.
        int[] tabMap = new int[PlayerTab.values().length];
        try {
            PlayerTab tab = PlayerTab.MY_AFFIRMATIONS;
            tabMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.REMINDERS;
            tabMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.VOICE_NOTES;
            tabMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerTab tab = PlayerTab.PODCASTS;
            tabMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        PLAYER_TAB_SWITCH_MAP = tabMap;
    }
}
