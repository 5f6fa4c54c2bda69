package app.update;

public final class Installing extends ReleaseCheckState {
    /**
     * Stateless shared instance compared by identity, like Checking.
     */
    public static final Installing Instance = new Installing();
}
