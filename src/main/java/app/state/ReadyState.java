package app.state;

import app.common.AppUtils;

public final class ReadyState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final ReadyState INSTANCE = new ReadyState();
}
