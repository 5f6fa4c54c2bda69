package app.state;

import app.common.AppUtils;

public final class UnavailableState extends AppUtils {
    /**
     * Single shared instance; this class declares no state.
     */
    public static final UnavailableState INSTANCE = new UnavailableState();
}
