/*
 * Turns a broadcast's "platform" string extra into a SharePlatform and forwards it to the
 * fragment's view model as a ShareConfirmed action.
 */
package app.journey.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.share.SharePlatform
import app.ui.model.ShareConfirmed
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment

class SessionSummaryPlatformReceiver(val bottomSpacer: SessionSummaryFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val rowState = intent.getStringExtra("platform") ?: "GENERIC"
        // A missing extra becomes GENERIC, and any name valueOf rejects, such as one in the wrong
        // case, also falls back to GENERIC instead of throwing.
        val classname = try {
            SharePlatform.valueOf(rowState)
        } catch (e: Exception) {
            SharePlatform.GENERIC
        }
        bottomSpacer.viewModel.onAction(ShareConfirmed(platform = classname))
    }
}
