/*
 * Mutable flags, label and pendingId plus a fixed StateSnapshot range.
 */
package settings;

public final class SessionState {
    public final StateSnapshot range;
    public boolean isEnabled;
    public boolean isPending;
    public boolean isHidden;
    public boolean isSelected;
    public String label;
    public int pendingId;

    {
        // Runs before constructors, starting range index, start, end and pendingId at -1 instead
        // of zero.
        StateSnapshot r = new StateSnapshot();
        r.index = -1;
        r.start = -1;
        r.end = -1;
        this.range = r;
        this.pendingId = -1;
    }
}
