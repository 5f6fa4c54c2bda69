/*
 * Holds a fixed index and enabled flag, plus a mutable selected flag that starts false.
 */
package app.ui.model;

public final class PlaybackFlags {
    public boolean selected;
    public final int index;
    public final boolean enabled;

    public PlaybackFlags(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
