package app.state;


/**
 * The playback statuses without data (ErrorState carries the error), told apart by reference:
 * the names AppStateManager's reducer and SwitchingFlowCollector read.
 */
public final class KindSingletons implements PlaybackStatus {
	public static final KindSingletons IDLE = new KindSingletons();
	public static final KindSingletons LOADING = new KindSingletons();
	public static final KindSingletons PLAYING = new KindSingletons();
	public static final KindSingletons PAUSED = new KindSingletons();
	public static final KindSingletons COMPLETED = new KindSingletons();
}
