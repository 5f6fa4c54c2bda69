package com.dalsatro.app.retention.ui

import app.ui2.HiltEntryPointFragment
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.theme.DalsatroTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Notification and reminder settings.
 *
 * Groups the notification controls into Compose cards:
 * - **Reminders**: Daily recording reminder (toggle + time) + session recording reminder
 * - **Nudges**: Inactivity nudges, trial conversion
 * - **Challenge**: Status display + pause/resume/abandon controls
 *
 * Rendered through a [ComposeView].
 */
@AndroidEntryPoint
class RetentionNotificationSettingsFragment : HiltEntryPointFragment() {
    val viewModel: RetentionNotificationSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // The settings screen is always drawn in dark mode here.
                DalsatroTheme(darkTheme = true) {
                    RetentionNotificationSettingsScreen(
                        viewModel = viewModel,
                        onOpenSystemSettings = ::openSystemNotificationSettings,
                        // Show TimePickerDialog for daily reminder time
                        onShowTimePicker = { label ->
                            showTimePicker(label) { hour, minute ->
                                viewModel.onAction(
                                    SetDailyReminderTime(
                                        hour,
                                        minute,
                                    ),
                                )
                            }
                        },
                        // Show TimePickerDialog for session reminder time
                        onShowSessionTimePicker = { label ->
                            showTimePicker(label) { hour, minute ->
                                viewModel.onAction(
                                    SetRecordingReminderTime(
                                        hour,
                                        minute,
                                    ),
                                )
                            }
                        },
                    )
                }
            }
        }

    // ── Open per-app system notification settings ────────────────────────────
    fun openSystemNotificationSettings() {
        val intent =
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }
        // Opens the system page for this app's notifications, so a change made there is picked up
        // by the reload in onResume.
        startActivity(intent)
    }

    /**
     * Reloads the settings state whenever the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        // Reloads state on every return to the screen, including after coming back from system
        // notification settings.
        viewModel.onAction(ScreenResumed)
    }

    // ── TimePickerDialog helper ─────────────────────────────────────────────
    fun showTimePicker(
        timeLabel: String,
        onTimeSet: (Int, Int) -> Unit,
    ) {
        // If the label holds no time, the picker opens at the current clock time.
        val cal = Calendar.getInstance()
        // Pre-populate the picker with the currently-displayed time so the user
        // sees their existing value instead of the current clock time.
        val timeRegex = Regex("""(\d{1,2}):(\d{2})""")
        // Only the first H:MM in the label is used. For example, "Every day · 7:05 AM" yields 7
        // and 5.
        timeRegex.find(timeLabel)?.let { match ->
            val h = match.groupValues[1].toIntOrNull() ?: cal.get(Calendar.HOUR_OF_DAY)
            val m = match.groupValues[2].toIntOrNull() ?: 0
            // Handle "PM" suffix for 12-hour labels like "9:00 PM"
            val adjustedHour =
                if (timeLabel.contains("PM", ignoreCase = true) && h < 12) {
                    // For example, "9:00 PM" gives 21. "12:30 PM" stays 12 because h is not below
                    // 12.
                    h + 12
                } else {
                    h
                }
            // "12:xx AM" is midnight
            val hour24 =
                if (timeLabel.contains("AM", ignoreCase = true) && adjustedHour == 12) {
                    // For example, "12:15 AM" gives 0. A 24-hour label without a suffix, such as
                    // "07:30", passes through unchanged.
                    0
                } else {
                    adjustedHour
                }
            cal.set(Calendar.HOUR_OF_DAY, hour24)
            cal.set(Calendar.MINUTE, m)
        }
        // Follows the device's 12/24-hour setting for display. The callback always receives a
        // 24-hour hour.
        TimePickerDialog(
            requireContext(),
            { _, hour, minute -> onTimeSet(hour, minute) },
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(requireContext()),
        ).show()
    }

    companion object {
        /** The time picker's callback: hands the picked hour and minute to [showTimePicker]'s caller. */
        @JvmStatic
        fun invokeTimeSetCallback(onTimeSet: (Int, Int) -> Unit, view: TimePicker?, hour: Int, minute: Int) = onTimeSet(hour, minute)
    }
}
