/*
 * Receives the chooser callback that reports which app the user picked. It maps that app's package
 * name to a SharePlatform and rebroadcasts the platform's enum name in-process as the "platform"
 * extra of a SHARE_PLATFORM_CHOSEN intent.
 */
package com.dalsatro.app.social

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.share.SharePlatform

class SocialShareChooserReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // From API 33 the typed getParcelableExtra overload is used. Older releases fall back to
        // the deprecated untyped call.
        val component: ComponentName? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        val packageName = component?.packageName
        // The checks are substring matches tried in order, and the first match wins. A package
        // name containing both "twitter" and "instagram" maps to X. A missing component, or no
        // match at all, maps to GENERIC.
        val platform = when {
            packageName == null -> SharePlatform.GENERIC
            packageName.contains("twitter") || packageName.contains("com.x.android") -> SharePlatform.X
            packageName.contains("instagram") -> SharePlatform.INSTAGRAM
            packageName.contains("musically") || packageName.contains("trill") -> SharePlatform.TIKTOK
            else -> SharePlatform.GENERIC
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.dalsatro.app.SHARE_PLATFORM_CHOSEN")
                .putExtra("platform", platform.name)
        )
    }
}
