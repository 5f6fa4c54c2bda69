/*
 * Stores a recording reminder time built from the hour and minute, makes sure the recording
 * reminder is enabled, then reloads screen state.
 */
package app.retention.ui

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.retention.StoreStringEffect
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.applyRecordingReminderTime(hour: Int, minute: Int) {
        val reminderTime = formatHHMM(hour, minute)
        // The time is written directly to the backing preference store in a single edit.
        stateStore.backingStore().edit(StoreStringEffect(reminderTime, null) as suspend (MutablePreferences) -> Unit)
        ensureRecordingReminderEnabled()
        loadState()
    }
