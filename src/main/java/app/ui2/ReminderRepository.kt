/*
 * Exposes the reminder settings in the reminder_settings DataStore as a continuous flow and as a
 * one-shot read, and writes them with an edit transform built from the given settings.
 */
package app.ui2

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.config.DispatchingFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class ReminderRepository(private val context: Context) {
    val reminderSettingsFlow: Flow<Any> = DispatchingFlow(context.dataStore.data, 11)

    suspend fun readSettingsOnce(): NotificationSettings {
        // first suspends until the first value arrives, and the cast throws ClassCastException if
        // that value is not NotificationSettings.
        return DispatchingFlow(context.dataStore.data, 10).first() as NotificationSettings
    }

    suspend fun saveSettings(settings: NotificationSettings) {
        @Suppress("UNCHECKED_CAST")
        context.dataStore.edit(AnalyticsPropertiesWriter(settings, null) as suspend (MutablePreferences) -> Unit)
    }
}
