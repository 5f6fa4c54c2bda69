package common.api;

import app.profile.data.ConnectionResult;

/**
 * Single-method callback that is handed the ConnectionResult of a connection attempt.
 */
public interface ResultListener {
    void onResult(ConnectionResult connectionResult);
}
