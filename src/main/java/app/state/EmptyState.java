package app.state;

import app.common.AppUtils;

public final class EmptyState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final EmptyState INSTANCE = new EmptyState();
}
