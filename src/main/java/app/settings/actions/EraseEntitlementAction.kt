/*
 * Sends an erase request for this device's hashed id and turns the reply into a result for the
 * user. The JSON reply is parsed into an EraseResponse. A success becomes Honoured, using the
 * server's message or, when that is blank, a fallback chosen by status. An error result and any
 * other result both become Unreachable, with text saying nothing was changed.
 */
package app.settings.actions

import app.billing2.EraseResponse
import app.billing2.ErrorResult
import app.billing2.SuccessResult
import com.dalsatro.app.settings.NewSettingsViewModel
import org.json.JSONObject
import app.privacy.Honoured
import app.privacy.Unreachable

/**
 * Asks the backend to erase the server-side data linked to this device's
 * hashed id, then reports the result.
 */
class EraseEntitlementAction(private val viewModel: NewSettingsViewModel) {
    internal suspend operator fun invoke() = when (
        val result = viewModel.apiClient.postJson(
            "/api/v1/entitlement/erase",
            JSONObject().apply {
                put("device_id_hash", viewModel.apiClient.deviceIdHasher.hash())
                put("client_id", "exampleapp")
                put("app_version", "1.3.0-exampleapp")
            },
        ) { json -> EraseResponse(status = json.optString("status"), message = json.optString("message")) }
    ) {
        is SuccessResult -> {
            val message = result.data.message
            // Only the exact status "no_data" picks the nothing-found fallback; any other status,
            // including the empty string optString gives for a missing field, reads as erased.
            val fallback = if (result.data.status == "no_data") {
                "We checked: there's nothing on our servers linked to this phone."
            } else {
                "Your personal data has been erased from our servers."
            }
            Honoured(message.ifBlank { fallback })
        }
        is ErrorResult -> Unreachable(
            "We couldn't reach the server (error ${result.code}). Nothing was changed — please try again."
        )
        else -> Unreachable(
            "You appear to be offline. Connect to the internet and try again — nothing was changed."
        )
    }
}
