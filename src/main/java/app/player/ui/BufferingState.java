/*
 * Shared singleton state that PlaybackFlowCollector sets while the audio is paused.
 */
package app.player.ui;

public final class BufferingState extends PlaybackState {
    public static final BufferingState INSTANCE = new BufferingState();
}
