/*
 * Applies each subscription update to settings. collectLatest drops an unfinished update whenever
 * a newer one arrives.
 */
package app.settings.actions

import com.dalsatro.app.settings.NewSettingsViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewSettingsViewModel.collectPremiumFlow() {
    premiumManager.subscriptionFlow.collectLatest(ApplySubscriptionUpdate(this))
}
