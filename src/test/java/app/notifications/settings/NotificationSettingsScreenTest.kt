/*
 * Composes NotificationSettingsScreen from a fixed state, with separate callbacks for settings
 * actions and time-picker requests, then clicks through the controls and checks both lists in
 * order. The second test feeds NotificationScheduleValidator an interval schedule whose quiet
 * hours straddle midnight and expects no errors.
 */
package app.notifications.settings

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.notify.settings.CustomTimeUiModel
import app.notify.settings.FrequencyMode
import app.notify.settings.IncreaseFrequency
import app.notify.settings.NotifSoundUiModel
import app.notify.settings.NotificationSettingsUiState
import app.notify.settings.OpenSystemSettings
import app.notify.settings.PreviewSound
import app.notify.settings.Save
import app.notify.settings.SettingsAction
import app.notify.settings.TimePickerTarget
import app.ui2.NotificationScheduleValidator
import app.ui2.NotificationSettings
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.click
import testsupport.find
import testsupport.findRoot
import testsupport.text

/** The notification settings screen shows its view model's state and reports the controls as its actions and time pickers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class NotificationSettingsScreenTest {
    @Test
    fun showsTheStateAndReportsTheControls() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val actions = mutableListOf<SettingsAction>()
        val pickers = mutableListOf<TimePickerTarget>()
        val state = NotificationSettingsUiState(
            isEnabled = true, frequencyMode = FrequencyMode.TIMES_PER_DAY, intervalHours = 2, timesPerDay = 3,
            customTimes = listOf(CustomTimeUiModel(LocalTime.of(9, 0), "9:00 AM")),
            quietHoursEnabled = true, quietStartLabel = "10:00 PM", quietEndLabel = "7:00 AM",
            randomSoundsEnabled = true, sounds = listOf(NotifSoundUiModel("chime", "soft chime", true)),
            schedulePreview = "3 reminders a day", validationErrors = emptyList(), validationWarnings = emptyList(),
            isSaving = false, hasPermission = false,
        )
        // Actions and picker requests arrive through different callbacks, so opening a picker
        // never shows up among the actions.
        activity.setContent { NotificationSettingsScreen(state, { actions += it }, { pickers += it }) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!

        // The label is built from timesPerDay = 3, since the mode is TIMES_PER_DAY.
        assertNotNull(find(root) { it.text() == "Per day: 3" })
        assertNotNull(find(root) { it.text() == "3 reminders a day" })
        // Without the permission the nudge asks for it.
        click(root, "Allow")
        click(root, "+")
        // Labels without a space, such as Start followed by 10:00 PM, are a label and its value
        // merged into one node's text; these two controls open pickers rather than sending
        // actions.
        click(root, "Start10:00 PM")
        click(root, "Send at9:00 AM")
        // The preview action carries the sound's index in the list, 0, and its label rather than
        // its id "chime".
        click(root, "Preview")
        click(root, "Save Settings")
        assertEquals(listOf(OpenSystemSettings, IncreaseFrequency, PreviewSound(0, "soft chime"), Save), actions)
        assertEquals(listOf(TimePickerTarget.QUIET_START, TimePickerTarget.DELIVERY), pickers)
    }

    @Test
    fun aFourHourIntervalAroundTwelveQuietHoursIsNoError() {
        // Quiet hours run from 20:00 to 08:00 and wrap past midnight: 4 hours before midnight plus
        // 8 after make 12 quiet hours.
        val settings = NotificationSettings(
            mode = FrequencyMode.INTERVAL, intervalHours = 4, quietHoursEnabled = true, quietStart = "20:00", quietEnd = "08:00",
        )
        val result = NotificationScheduleValidator.validate(settings)
        assertEquals(emptyList<String>(), result.errors)
        assertEquals(true, result.isValid)
    }
}
