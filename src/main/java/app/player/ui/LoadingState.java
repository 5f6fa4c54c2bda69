package app.player.ui;

/**
 * UnifiedPlaybackViewModel sets this while it prepares content, before the engine reports playing.
 */
public final class LoadingState extends PlaybackState {
    public static final LoadingState INSTANCE = new LoadingState();
}
