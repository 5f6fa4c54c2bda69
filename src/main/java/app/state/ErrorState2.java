package app.state;

import app.common.AppUtils;

public final class ErrorState2 extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
