/*
 * Handles one-shot settings effects for the notification settings fragment: a short toast when
 * settings are saved, a long toast showing the error message, or a notification permission request
 * through CommonUtils using the fragment's activity.
 */
package app.ui.compose

import android.widget.Toast
import app.affirmation.core.CommonUtils
import app.notify.settings.RequestPermission
import app.notify.settings.SettingsEffect
import app.notify.settings.SettingsSaved
import app.notify.settings.ShowError
import com.dalsatro.app.fragments.NotificationSettingsFragment

// Parameters: 1
// Signature: NotificationSaveEffect(NotificationSettingsFragment)
// Total fields: 1
// Fields: fragment
internal class NotificationSaveEffect(
    private val fragment: NotificationSettingsFragment,
) : suspend (SettingsEffect) -> Unit {
    override suspend fun invoke(effect: SettingsEffect) {
        // The when covers SettingsSaved, ShowError and RequestPermission; requireContext and
        // requireActivity throw if the fragment is not attached, so effects must arrive only while
        // it is attached.
        when (effect) {
            SettingsSaved -> {
                Toast.makeText(
                    fragment.requireContext(),
                    "Settings saved",
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }

            is ShowError -> {
                Toast.makeText(
                    fragment.requireContext(),
                    effect.message,
                    Toast.LENGTH_LONG,
                )
                    .show()
            }

            RequestPermission -> {
                CommonUtils.requestNotificationPermission(fragment.requireActivity())
            }
        }
    }
}
