package app.update;

public final class Checking extends ReleaseCheckState {
    /**
     * Stateless shared instance; equals is not overridden, so compare by identity.
     */
    public static final Checking Instance = new Checking();
}
