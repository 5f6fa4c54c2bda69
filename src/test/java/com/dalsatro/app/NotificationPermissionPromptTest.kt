/*
 * Checks that MainActivity first explains the notification permission in an AlertDialog titled
 * Enable Notifications, and that pressing its positive button requests POST_NOTIFICATIONS from the
 * system.
 */
package com.dalsatro.app

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testsupport.ActivityRule

/** MainActivity without the notification permission explains it first, and Continue asks the system for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class NotificationPermissionPromptTest {
    @get:Rule
    val app = ActivityRule()

    @Test
    fun continueOnTheExplanationAsksForThePermission() {
        val main = app.start(MainActivity::class.java)
        // The latest dialog shown is taken as the explanation; the cast fails if it is not a
        // framework AlertDialog.
        val explanation = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Enable Notifications", shadowOf(explanation).title.toString())

        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's message runs after the dialog's next frame.
        app.looper.idleFor(java.time.Duration.ofSeconds(1))
        // The shadow records the activity's last permission request; the request code 1001 is
        // asserted exactly as the activity must pass it.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        assertEquals(1001, asked.requestCode)
    }
}
