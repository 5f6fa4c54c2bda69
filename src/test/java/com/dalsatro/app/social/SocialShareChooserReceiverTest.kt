/*
 * One test checks how SocialShareChooserReceiver maps the app chosen in the share sheet to a
 * platform name. It listens for the app's platform broadcast through LocalBroadcastManager, calls
 * onReceive directly for four packages and for an intent with no component, and checks the
 * reported names in order.
 */
package com.dalsatro.app.social

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialShareChooserReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun chosenAppIsReportedAsItsPlatform() {
        val reported = mutableListOf<String?>()
        // Deliveries queued by LocalBroadcastManager.sendBroadcast run on the main looper, which
        // is idled before the assertion.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    reported += intent.getStringExtra("platform")
                }
            },
            IntentFilter("com.dalsatro.app.SHARE_PLATFORM_CHOSEN"),
        )
        val receiver = SocialShareChooserReceiver()
        for (pkg in listOf("com.instagram.android", "com.twitter.android", "com.zhiliaoapp.musically", "org.example.mail")) {
            receiver.onReceive(context, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName(pkg, "$pkg.Main")))
        }
        // Carries no EXTRA_CHOSEN_COMPONENT, so it must still be reported, as GENERIC, in the
        // fifth place.
        receiver.onReceive(context, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("INSTAGRAM", "X", "TIKTOK", "GENERIC", "GENERIC"), reported)
    }
}
