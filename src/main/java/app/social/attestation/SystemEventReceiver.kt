/*
 * Hands a broadcast to a target fixed at construction, and the event code decides the cast and the
 * handler.
 */
package app.social.attestation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.share.SharePlatform
import com.dalsatro.app.social.ui.SocialAttestationViewModel

/** Receiver shared by several owners; [event] selects how [target] handles the broadcast. */
class SystemEventReceiver(val target: Any, val event: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any code other than 0 throws from onReceive.
        when (event) {
            // A null intent or a missing extra does nothing. A name that matches no SharePlatform
            // constant falls back to GENERIC.
            0 -> intent?.getStringExtra("platform")?.let {
                (target as SocialAttestationViewModel).onShareConfirmed(try { SharePlatform.valueOf(it) } catch (e: Exception) { SharePlatform.GENERIC })
            }
            else -> throw IllegalArgumentException("event $event")
        }
    }
}
