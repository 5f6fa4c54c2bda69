/*
 * Converts the view model's current UI state to domain settings, saves them through the
 * repository, then reschedules affirmations with those same settings; any exception goes to the
 * caller.
 */
package app.notifications.settings

import android.app.Application
import app.affirmation.core.AffirmationHelpers
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel

public class PersistSettingsContinuation(private val viewModel: NotificationSettingsComposeViewModel) {


    public suspend operator fun invoke() {
        val domain = viewModel.toDomainSettings(viewModel.uiState.value)
        viewModel.repository.saveSettings(domain)
        AffirmationHelpers.rescheduleAffirmations(viewModel.getApplication<Application>(), domain)
    }

}
