/*
 * Turns the ConnectivityManager's view of the active network into a NetworkState of four flags.
 * Connection and roaming come from the active NetworkInfo, metering comes from the manager, and
 * validation comes from the active network's capabilities.
 */
package app.constraints2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Logger
import androidx.work.impl.utils.getActiveNetworkCompat
import androidx.work.impl.utils.getNetworkCapabilitiesCompat
import androidx.work.impl.utils.hasCapabilityCompat
import androidx.work.impl.constraints.NetworkState

/** TAG for the NetworkStateTracker. */
private val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

/** Gets the currently active network state. */
fun ConnectivityManager.getActiveNetworkState(): NetworkState {
    val activeNetworkInfo = activeNetworkInfo
    // With no active network, isConnected is false.
    val isConnected = activeNetworkInfo?.isConnected == true
    // Check whether the active network has been validated
    val isValidated =
        try {
            // Missing capabilities and a SecurityException both leave the network counted as not
            // validated; the exception is only logged.
            val network = getActiveNetworkCompat()
            val networkCapabilities = getNetworkCapabilitiesCompat(
                network
            )
            if (networkCapabilities != null) {
                networkCapabilities.hasCapabilityCompat(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                false
            }
        } catch (e: SecurityException) {
            Logger.get().b(TAG, "Unable to validate active network", e)
            false
        }
    val isMetered = isActiveNetworkMetered
    // Compared with false, so a null NetworkInfo gives isNotRoaming false rather than true.
    val isNotRoaming = activeNetworkInfo?.isRoaming == false

    return NetworkState(
        isConnected = isConnected,
        isValidated = isValidated,
        isMetered = isMetered,
        isNotRoaming = isNotRoaming,
    )
}
