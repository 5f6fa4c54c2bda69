/*
 * Fetches the loyalty standing and stores it in the view model's UI state only on a SuccessResult.
 * Any other result leaves the existing standing unchanged.
 */
package app.subscription.ui

import app.billing2.LoyaltyStanding
import app.billing2.SuccessResult
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class RefreshSubscriptionCoroutine(
    private val viewModel: SubscriptionHubViewModel,
) {
    suspend fun run() {
        val apiClient = viewModel.apiClient
        val result = apiClient.fetchLoyaltyStanding()
        if (result is SuccessResult<*>) {
            val uiState = viewModel._uiState
            uiState.value = uiState.value.copy(loyaltyStanding = result.data as LoyaltyStanding)
        }
    }
}
