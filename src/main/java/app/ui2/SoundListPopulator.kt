/*
 * Builds one checkbox for each loaded sound item and adds it to the activity's sound list layout.
 * A box is checked when the settings' enabled ids contain the item's id, and toggling it reports
 * the change to the view model.
 */
package app.ui2

import android.widget.CheckBox
import com.dalsatro.app.NotificationSettingsActivity

class SoundListPopulator(
        private val activity: NotificationSettingsActivity,
        private val settings: NotificationSettings
) {
    /**
     * Creates and adds views, so it must resume on the main thread after loading suspends.
     */
    suspend fun populate() {
        val soundItems = activity.soundRepository.loadSoundItems()
        soundItems.forEach { soundItem ->
            val checkBox = CheckBox(activity).apply {
                text = soundItem.displayName
                textSize = 14f
                setTextColor(
                        resources.getColor(
                                android.R.color.white,
                                activity.theme
                        )
                )
                isChecked = settings.enabledSoundIds.contains(soundItem.id)
                // These padding values are raw pixels, not dp.
                setPadding(16, 8, 16, 8)
                // The listener is attached after isChecked is set, so the starting state does not
                // call toggleSound.
                setOnCheckedChangeListener { _, isChecked -> activity.viewModel.toggleSound(soundItem.id, isChecked) }
            }

            activity.binding.llSoundList.addView(checkBox)
        }
    }
}
