package app.backup.ui

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.backup.ui.RestorePromptFragment
import app.i18n.LanguagePrefs

/**
 * kind 0 = acknowledge the notices, then pop the back stack and open the
 * onboarding wizard. Any other kind = default the language to English if none
 * is saved, acknowledge the notices and open backup restore.
 */
class RestorePromptAction(
    private val fragment: RestorePromptFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                LanguagePrefs.markNoticesAcknowledged(context)
                (fragment.activity as? FocusActivity)?.let { host ->
                    host.supportFragmentManager.popBackStack()
                    // This is skipped when the activity is not a FocusActivity, but the notices
                    // stay acknowledged.
                    host.navigateToFragment("onboarding_wizard")
                }
            }
            else -> {
                val context = fragment.requireContext()
                // English is written only when nothing is saved, so an earlier choice survives.
                if (LanguagePrefs.getSavedLanguage(context) == null) {
                    LanguagePrefs.setLanguage(context, "en")
                }
                LanguagePrefs.markNoticesAcknowledged(fragment.requireContext())
                fragment.openBackupRestore()
            }
        }
    }
}
