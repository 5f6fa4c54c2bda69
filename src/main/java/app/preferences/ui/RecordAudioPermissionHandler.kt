/*
 * Starts a direct recording for an id and text, asking for the microphone permission first when
 * needed. If RECORD_AUDIO is granted, the recording intent launches at once. Otherwise the request
 * is kept in pendingRequest and the permission launcher runs.
 */
package app.preferences.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.recording2.PendingDirectRecord

class RecordAudioPermissionHandler(
    val context: Context,
    val recordAudioLauncher: ActivityResultLauncher<Intent>,
    val permissionLauncher: ActivityResultLauncher<String>,
    val pendingRequest: MutableState<PendingDirectRecord?>
) : (String, String) -> Unit {

    override fun invoke(id: String, text: String) {
        val request = PendingDirectRecord(id, text)
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
            recordAudioLauncher.launch(
                createDirectRecordIntent(context, request),
                null
            )
        } else {
            // Keep the request until the permission result arrives
            pendingRequest.value = request
            permissionLauncher.launch("android.permission.RECORD_AUDIO", null)
        }
    }
}
