package app.state;


public final class ErrorState2 implements AlarmAction {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
