/*
 * Builds a fixed sample share context and asks the share message generator for a message. It then
 * sets a dev menu preview showing the platform, the text length against the platform limit,
 * whether the text fits, and the message itself. Any error replaces the preview with a failure
 * line.
 */
package app.devmenu.actions

import app.debug.PlayerDefaults
import app.share.SessionShareContext
import com.dalsatro.app.testing.android.DevMenuViewModel

class ShareMessageTestAction(private val viewModel: DevMenuViewModel) {

    suspend fun run() {
        try {
            // A null count falls back to 5, and coerceAtLeast(1) turns zero or negative counts
            // into 1 for totalSessions.
            val minutes = PlayerDefaults.sessionCount() ?: 5
            val context = SessionShareContext(
                streakCount = 10,
                totalFocusMinutes = 120,
                totalSessions = minutes.coerceAtLeast(1),
                recordingDurationSec = 96,
                packName = "Deep Focus Journey"
            )
            val message = viewModel.shareMessageGenerator.createRequest(context)
            val preview = buildString {
                appendLine("Tier: REFERRAL")
                appendLine("Platform: ${message.platform.displayName} (${message.text.length}/${message.platform.charLimit} chars)")
                appendLine("Within limit: ${message.withinCharLimit}")
                appendLine()
                append(message.text)
            }
            viewModel.stateManager.setPreview(preview)
        } catch (e: Exception) {
            viewModel.stateManager.setPreview("❌ Generation failed: ${e.message}")
        }
    }
}
