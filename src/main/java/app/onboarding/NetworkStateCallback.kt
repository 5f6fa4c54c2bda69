package app.onboarding

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update

/**
 * Network callback that mirrors connectivity into the onboarding UI state's isNetworkLost and
 * isMetered flags.
 */
class CoachCueScope(
    private val viewModel: OnboardingWizardViewModel,
    private val connectivityManager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Clears only the lost flag; isMetered waits for the next capabilities update.
     */
    override fun onAvailable(network: Network) {
        viewModel._uiState.update { it.copy(isOffline = false) }
    }

    /**
     * Lost is judged by the INTERNET capability alone.
     */
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        viewModel._uiState.update {
            it.copy(
                isOffline = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                isMeteredConnection = with(viewModel) { capabilities.isMetered() },
            )
        }
    }

    override fun onLost(network: Network) {
        // Re-query the active network at lost-time: another still-active
        // network counts as "we still have connectivity". Only flip the flag
        // when no active network is left.
        if (connectivityManager.getActiveNetwork() == null) {
            // isMetered resets to false together with the lost flag.
            viewModel._uiState.update { it.copy(isOffline = true, isMeteredConnection = false) }
        }
    }
}
