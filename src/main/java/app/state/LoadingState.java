package app.state;

import app.common.AppUtils;

public final class LoadingState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final LoadingState INSTANCE = new LoadingState();
}
