/*
 * Asks the server to deactivate another device on this subscription and reports the outcome
 * through the hub view model's event stream. The JSON body carries both this device's hash and the
 * target device's hash. Only a SuccessResult shows the success message and reloads devices.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import app.billing2.ApiResponseMapper
import app.billing2.SuccessResult
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import org.json.JSONObject

class DeviceRemovalJob(
    private val viewModel: SubscriptionHubViewModel,
    private val targetDeviceIdHash: String,
) {
    suspend fun run() {
        val body = JSONObject().apply {
            put("device_id_hash", viewModel.apiClient.deviceIdHasher.hash())
            put("target_device_id_hash", targetDeviceIdHash)
        }
        when (viewModel.apiClient.postJson("/api/v1/subscription/devices/deactivate", body, ApiResponseMapper(3))) {
            is SuccessResult -> {
                viewModel._events.emit(SubscriptionHubEvent.ShowMessage("Device removed."))
                // Reloads so the removed device no longer appears in the shown list.
                viewModel.loadDevices()
            }
            else -> viewModel._events.emit(SubscriptionHubEvent.ShowMessage("Couldn't remove device. Please try again."))
        }
    }
}
