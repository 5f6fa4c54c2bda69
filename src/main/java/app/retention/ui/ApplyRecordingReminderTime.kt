package app.retention.ui

import app.retention.StoreStringEffect
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.applyRecordingReminderTime(hour: Int, minute: Int) {
        val reminderTime = formatHHMM(hour, minute)
        // Saves the time, turns the recording reminder on, then reloads state.
        X0.a_2.W(stateStore.backingStore(), StoreStringEffect(reminderTime, null))
        ensureRecordingReminderEnabled()
        loadState()
    }
