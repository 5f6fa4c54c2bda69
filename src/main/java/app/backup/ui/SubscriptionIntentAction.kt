package app.backup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Shrunk helper (app.backup.ui.SubscriptionIntentAction): R8's merged `{ context.startActivity(
 * Intent(ACTION_VIEW, Uri.parse(url))) }` click lambda, whose first member is FirstLaunchRestorePrompt's
 * subscription link. The tree builds kind 1 only: the soundscape artist's link chip
 * (app/ui/soundscape/SoundscapePickerSheet.kt), which opens the artist's page in the browser.
 */
class SubscriptionIntentAction(private val kind: Int, private val context: Context, private val url: String) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
