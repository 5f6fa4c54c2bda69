/*
 * Refreshes the settings row from the subscription API. If the fetch fails or hits a network
 * error, it falls back to state built from premiumManager's locally held entitlement.
 */
package app.settings.actions

import app.common.AppUtils
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import com.dalsatro.app.settings.NewSettingsViewModel

internal suspend fun NewSettingsViewModel.applyApiSnapshot() {
    when (val result = apiClient.fetchSubscriptionDetails()) {
        is SuccessResult -> {
            // A successful response without a snapshot leaves the row unchanged. It does not fall
            // back to the local entitlement.
            val snapshot = result.data.snapshot ?: return
            applySnapshotToSettingsRow(snapshot)
        }
        is ErrorResult,
        is NetworkError,
        -> {
            applySnapshotToSettingsRow(
                AppUtils.buildEntitlementState(premiumManager.getEntitlement()),
            )
        }
    }
}
