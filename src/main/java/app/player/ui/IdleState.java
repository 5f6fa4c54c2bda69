/*
 * Shared singleton state for audio that is neither playing nor paused.
 */
package app.player.ui;

public final class IdleState extends PlaybackState {
    public static final IdleState INSTANCE = new IdleState();
}
