/*
 * Receives a ConnectionResult through its single callback.
 */
package common.api;

import com.google.android.gms.common.ConnectionResult;

public interface ResultListener {
    void onResult(ConnectionResult connectionResult);
}
