package testsupport

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.Executors

/** The process's WorkManager for Robolectric tests: initialised once, on a single-thread executor. */
fun testWorkManager(context: Context): WorkManager = try {
    WorkManager.getInstance(context)
} catch (e: IllegalStateException) {
    WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    WorkManager.getInstance(context)
}

/** Robolectric starts with no connected network, so work that needs one waits: this connects the active network. */
fun connectNetwork(context: Context) {
    val connectivity = org.robolectric.Shadows.shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java))
    connectivity.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    connectivity.setNetworkCapabilities(context.getSystemService(android.net.ConnectivityManager::class.java)!!.activeNetwork, capabilities)
}
