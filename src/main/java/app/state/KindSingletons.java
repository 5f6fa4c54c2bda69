package app.state;


/**
 * Four distinct shared instances, which can only be told apart by reference.
 */
public final class KindSingletons implements PlaybackStatus {
	public static final KindSingletons FirstKind = new KindSingletons();
	public static final KindSingletons SecondKind = new KindSingletons();
	public static final KindSingletons ThirdKind = new KindSingletons();
	public static final KindSingletons FourthKind = new KindSingletons();
}
