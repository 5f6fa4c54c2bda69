/*
 * Shared singleton state for audio that is playing; PlaybackFlowCollector auto-advances only while
 * this state is set.
 */
package app.player.ui;

public final class PlayingState extends PlaybackState {
    public static final PlayingState INSTANCE = new PlayingState();
}
