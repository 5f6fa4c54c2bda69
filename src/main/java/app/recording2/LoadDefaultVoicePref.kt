/*
 * Reads the default voice preference from private shared preferences and copies it into the wizard
 * preference state.
 */
package app.recording2

import android.content.Context
import com.dalsatro.app.preferences.MyContentViewModel

internal class LoadDefaultVoicePref(private val viewModel: MyContentViewModel) {
    suspend operator fun invoke() {
        val stored = viewModel.context
            .getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
            .getString("default_ivoice", null)
        // It is written only when it differs, so equal values, including two nulls, leave the
        // state untouched.
        if (stored != viewModel._wizardIVoicePref.value) viewModel._wizardIVoicePref.value = stored
    }
}
