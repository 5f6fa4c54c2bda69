/*
 * Renders RetentionNotificationSettingsScreen in a Robolectric ComponentActivity with a fixed UI
 * state. It then walks the Compose semantics tree from the decor view to check visible text and to
 * click controls by their text. Every click goes through onAction into one list, so the final
 * assertion checks both which actions were sent and their order. The main looper is idled once
 * after setContent so composition has run before the tree is searched.
 */
package app.retention.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.text
import testsupport.findRoot
import testsupport.find
import testsupport.descriptions
import testsupport.click

/** The notification settings screen shows the reminders' state and reports each control as its action. */
@RunWith(RobolectricTestRunner::class)
class RetentionNotificationSettingsScreenTest {
    @Test
    fun showsTheStateAndReportsTheControls() {
        // setup() takes the activity through its start-up lifecycle, so setContent has an attached
        // window whose decor view holds the Compose root.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = mutableListOf<RetentionNotificationSettingsAction>()
        val state = RetentionNotificationSettingsUiState(
            notificationsEnabled = true,
            dailyReminderEnabled = true,
            dailyReminderTimeLabel = "7:30 AM",
            recordingReminderEnabled = false,
            recordingReminderTimeLabel = "8:00 PM",
            challengeActive = true,
            challengePaused = true,
            challengeProgressText = "Day 3 of 7",
            snoozedCategories = listOf(SnoozedCategoryInfo("Inactivity", "Mon 9:00")),
        )
        // onAction only appends, so the test can compare the whole sequence of actions after all
        // three clicks.
        activity.setContent { RetentionNotificationSettingsScreen(uiState = state, onAction = { actions += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        assertNotNull(find(root) { it.text() == "Day 3 of 7" })
        // The snoozed row is expected to join the category name and its until-label with a middle
        // dot, so the exact joined string is what is searched for.
        assertNotNull(find(root) { it.text() == "Inactivity · until Mon 9:00" })
        // With notifications allowed the system banner stays hidden; a reminder that is off hides its time.
        assertNull(find(root) { it.text() == "Open Settings" })
        assertNull(find(root) { it.text() == "8:00 PM" })

        // The state sets challengePaused and one snoozed category. The test expects the daily
        // reminder's time label to send ConfigureDailyReminder, Resume to send ResumeChallenge and
        // Resume all to send ResumeAllCategories.
        click(root, "7:30 AM")
        click(root, "Resume")
        click(root, "Resume all")
        assertEquals(
            listOf(
                RetentionNotificationSettingsAction.ConfigureDailyReminder,
                RetentionNotificationSettingsAction.ResumeChallenge,
                RetentionNotificationSettingsAction.ResumeAllCategories,
            ),
            actions,
        )
    }
}
