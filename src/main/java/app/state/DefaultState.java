package app.state;

import app.common.AppUtils;

public final class DefaultState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final DefaultState INSTANCE = new DefaultState();
}
