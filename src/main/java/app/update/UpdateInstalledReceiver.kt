/*
 * Reacts to this app's own package being replaced by showing a toast and then ending the process.
 */
package app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class UpdateInstalledReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This is true when the intent's package URI names this app or the action is
        // MY_PACKAGE_REPLACED.
        val packageChanged = intent.data?.schemeSpecificPart == context.packageName ||
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED
        if (packageChanged) {
            Toast.makeText(context, "Update installed. Restarting Tunebox.", Toast.LENGTH_LONG).show()
            Runtime.getRuntime().exit(0)
        }
    }
}
