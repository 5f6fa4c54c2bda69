/*
 * A launch result meaning the update was opened, shared through the single Instance.
 */
package app.update;

public final class Success implements LaunchResult {
    public static final Success Instance = new Success();
}
