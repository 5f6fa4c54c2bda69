/*
 * Writes quiet hours into the reminder settings rather than the program settings: it reads the
 * saved reminder settings once, copies them with the enabled flag and the start and end times,
 * then saves the result; any exception becomes an error message.
 */
package app.myprogram.ui

import app.focus.settings.QuietHours
import com.dalsatro.app.myprogram.MyProgramViewModel

suspend fun updateQuietHoursJob(viewModel: MyProgramViewModel, quietHours: QuietHours) {
  try {
    val currentSettings = viewModel.reminderSettingsRepository.readSettingsOnce()
    // Hours become zero-padded "HH:00" strings, so startHour 7 gives "07:00" and endHour 22 gives
    // "22:00"; other reminder fields keep their read values.
    val updatedSettings =
      currentSettings.copy(
        quietHoursEnabled = quietHours.enabled,
        quietStart = "${quietHours.startHour.toString().padStart(2, '0')}:00",
        quietEnd = "${quietHours.endHour.toString().padStart(2, '0')}:00"
      )
    viewModel.reminderSettingsRepository.saveSettings(updatedSettings)
  } catch (e: Exception) {
    viewModel._errorMessage.value = "Failed to update quiet hours: ${e.message}"
  }
}
