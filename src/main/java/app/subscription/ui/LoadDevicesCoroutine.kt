/*
 * Fetches the subscription's device seats and writes them into the view model's UI state. It
 * raises devicesLoading, posts the hashed device id, and on success parses max_devices and the
 * devices array into DeviceSeat entries. Both the success and non-success branches clear the flag.
 */
package app.subscription.ui

import app.billing2.SuccessResult
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import org.json.JSONObject

class LoadDevicesCoroutine(
    private val viewModel: SubscriptionHubViewModel,
) {
    suspend fun run() {
        val uiState = viewModel._uiState
        // The flag is raised before the request so the UI can show progress while the call
        // suspends.
        uiState.value = uiState.value.copy(devicesLoading = true)
        val apiClient = viewModel.apiClient
        val body = JSONObject()
        body.put("device_id_hash", apiClient.deviceIdHasher.hash())
        val result = apiClient.postJson("/api/v1/subscription/devices", body) { it }
        if (result is SuccessResult<*>) {
            val json = result.data as JSONObject
            // Missing fields fall back to defaults: max_devices becomes 0 and an absent devices
            // array gives an empty list.
            val maxDevices = json.optInt("max_devices", 0)
            val array = json.optJSONArray("devices")
            val devices = ArrayList<DeviceSeat>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    val deviceIdHash = item.optString("device_id_hash")
                    val deviceHint = item.optString("device_hint")
                    val isCurrent = item.optBoolean("is_current")
                    devices.add(DeviceSeat(deviceIdHash, deviceHint, isCurrent))
                }
            }
            uiState.value = uiState.value.copy(
                devices = devices,
                maxDevices = maxDevices,
                devicesLoading = false,
            )
        } else {
            uiState.value = uiState.value.copy(devicesLoading = false)
        }
    }
}
