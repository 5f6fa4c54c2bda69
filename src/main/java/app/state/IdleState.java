package app.state;

import app.common.AppUtils;

public final class IdleState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final IdleState INSTANCE = new IdleState();
}
