/*
 * Contract for a client connection to a Google Play services API: connecting, disconnecting,
 * querying connection and sign-in requirements, reporting scopes and available features, and
 * reaching the remote service directly or asynchronously.
 */
package common.api;

import bundle.MultiTypeAdapter;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ApiClient {
    Feature[] getAvailableFeatures();

    void disconnect();

    void getRemoteService(IAccountAccessor accountAccessor, Set scopes);

    Set getScopes();

    boolean isConnected();

    boolean requiresAccount();

    boolean requiresSignIn();

    void connect();

    void getRemoteServiceAsync(ConnectionProgressReportCallbacks callback);

    String getEndpointPackageName();

    void setAccountName(String string);

    void setCallbacks(MultiTypeAdapter multiTypeAdapter);

    int getMinApkVersion();
}
