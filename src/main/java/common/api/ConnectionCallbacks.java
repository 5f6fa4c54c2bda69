/*
 * Callbacks for when a connection is made or suspended.
 */
package common.api;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int i);
}
