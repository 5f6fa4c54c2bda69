package app.social.attestation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.archive.BroadcastHandler
import app.share.SharePlatform
import app.events.BroadcastCallback
import com.dalsatro.app.social.ui.SocialAttestationViewModel

/** Receiver shared by several owners; [event] selects how [target] handles the broadcast. */
class SystemEventReceiver(val target: Any, val event: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Each branch casts target to the type its event expects; a mismatched pair throws
        // ClassCastException on the first broadcast.
        when (event) {
            // Without a "platform" extra nothing happens; an unrecognised name falls back to
            // GENERIC because valueOf throws.
            0 -> intent?.getStringExtra("platform")?.let {
                (target as SocialAttestationViewModel).onShareConfirmed(try { SharePlatform.valueOf(it) } catch (e: Exception) { SharePlatform.GENERIC })
            }
            1 -> (target as BroadcastHandler).handleBroadcast(intent)
            2 -> (target as BroadcastCallback).onBroadcast()
            else -> with(target as m1.a_2) {
                // g selects power, battery-level or storage-level handling
                when (g) {
                    0 -> {
                        // A null intent throws here; an intent without an action is ignored.
                        val action = intent!!.action ?: return
                        androidx.work.w_2.c()
                        m1.b_2.a
                        // Connected and charging both report true, disconnected and discharging
                        // false; any other action is ignored.
                        when (action) {
                            "android.intent.action.ACTION_POWER_DISCONNECTED" -> b(false)
                            "android.os.action.DISCHARGING" -> b(false)
                            "android.os.action.CHARGING" -> b(true)
                            "android.intent.action.ACTION_POWER_CONNECTED" -> b(true)
                        }
                    }
                    1 -> {
                        // Same null handling as the power branch; only BATTERY_OKAY and
                        // BATTERY_LOW change state.
                        if (intent!!.action == null) return
                        androidx.work.w_2.c()
                        m1.c_2.a
                        intent.action
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> b(true)
                            "android.intent.action.BATTERY_LOW" -> b(false)
                        }
                    }
                    else -> {
                        if (intent!!.action == null) return
                        androidx.work.w_2.c()
                        m1.i_2.a
                        intent.action
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_OK" -> b(true)
                            "android.intent.action.DEVICE_STORAGE_LOW" -> b(false)
                        }
                    }
                }
            }
        }
    }
}
