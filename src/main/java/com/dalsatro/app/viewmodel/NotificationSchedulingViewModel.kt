/*
 * Drives the notification scheduling screen. Each setter dispatches one change to the shared app
 * state, and setters for schedule-affecting settings then rebuild the preview text and revalidate
 * from the freshly reduced state. uiState maps the notificationScheduling slice into
 * NotificationSchedulingUiState while collectors exist. The preview is describeSchedule's text
 * plus a warning when scheduling is enabled but the permission flag in state is false, so the
 * permission must be dispatched before the preview is built. Loading and saving run
 * LoadSchedulingState and SaveSettingsJob in viewModelScope.
 */
package com.dalsatro.app.viewmodel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AddNotificationCustomTime
import app.state.AppStateManager
import app.state.NotificationPermissionUpdated
import app.state.NotificationSchedulingState
import app.state.RemoveNotificationCustomTime
import app.state.SetNotificationFrequencyMode
import app.state.SetNotificationIntervalHours
import app.state.SetNotificationQuietEnd
import app.state.SetNotificationQuietHoursEnabled
import app.state.SetNotificationQuietStart
import app.state.SetNotificationRandomSoundsEnabled
import app.state.SetNotificationSchedulingEnabled
import app.state.SetNotificationTimesPerDay
import app.state.ToggleNotificationSound
import app.state.UpdateNotificationSchedulePreview
import app.state.UpdateNotificationValidation
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preview.describeSchedule
import app.notify.settings.FrequencyMode
import app.ui2.NotificationScheduleValidator
import app.ui2.NotificationSettings
import app.ui2.ReminderRepository
import app.state.reminders.LoadSchedulingState
import app.state.reminders.NotificationSchedulingUiState
import app.state.reminders.SaveSettingsJob

/**
 * ViewModel for notification scheduling configuration.
 */
@HiltViewModel
class NotificationSchedulingViewModel @Inject constructor(
    application: Application,
    val repository: ReminderRepository,
    val appStateManager: AppStateManager
) : AndroidViewModel(application) {

    /**
     * Holds the NotificationScheduleValidator object itself, and validate is called on it with the
     * current settings.
     */
    private val validator = NotificationScheduleValidator

    // Thin adapter over AppState slices
    val uiState: StateFlow<NotificationSchedulingUiState> = appStateManager.appState
        .map { root ->
            root.notificationScheduling.toUiState()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = NotificationSchedulingUiState(
                NotificationSettings(), emptyList(), "", false, false, emptyList(), emptyList()
            )
        )

    /**
     * loadSettings only launches a coroutine, while checkPermission runs synchronously. The
     * permission is therefore dispatched before the settings load finishes, and its preview uses
     * whatever settings the app state holds at that moment.
     */
    init {
        loadSettings()
        checkPermission()
    }

    /**
     * Builds the schedule preview text, warning when notifications are enabled
     * but blocked by the system.
     */
    fun generatePreview(settings: NotificationSettings): String {
        // describeSchedule supplies the base text for every case.
        val preview = describeSchedule(settings)
        // Permission comes from app state, not from the system, so it is only as fresh as the last
        // checkPermission call.
        return if (settings.enabled && !appStateManager.appState.value.notificationScheduling.hasPermission) {
            // Example: enabled true and hasPermission false give the schedule text, a blank line,
            // then this warning. Enabled false never gets the warning, whatever the permission.
            preview + "\n\n\u26a0\ufe0f Notifications are disabled at the system level. Please enable notifications in Settings to receive reminders."
        } else {
            preview
        }
    }

    private fun loadSettings() {
        viewModelScope.launch {
            LoadSchedulingState(this@NotificationSchedulingViewModel)()
        }
    }

    fun NotificationSchedulingState.toUiState(): NotificationSchedulingUiState = NotificationSchedulingUiState(
        settings,
        customTimes,
        schedulePreview,
        isSaving,
        hasPermission,
        validationErrors,
        validationWarnings
    )

    /**
     * Providing immediate schedule preview.
     */
    private fun updatePreviewAndValidate() {
        // This reads the app state, which dispatch has already reduced, rather than uiState,
        // which stateIn refreshes only while subscribed.
        val s = appStateManager.appState.value.notificationScheduling.settings
        // Generate new preview string
        val newPreview = generatePreview(s)
        // Preview and validation results are separate dispatches, so collectors can see the new
        // preview before the new errors and warnings.
        appStateManager.dispatch(UpdateNotificationSchedulePreview(newPreview))

        // Validate
        validateCurrentSettings()
    }

    fun validateCurrentSettings() {
        // Reads settings at call time, so it validates whatever the latest dispatch left.
        val settings = appStateManager.appState.value.notificationScheduling.settings
        val result = validator.validate(settings)
        // Errors and warnings are replaced together in one action.
        appStateManager.dispatch(UpdateNotificationValidation(result.errors, result.warnings))
    }

    fun checkPermission() {
        val context = getApplication<Application>()
        // Android 13+ has a runtime permission; older versions only have the system toggle
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, only the POST_NOTIFICATIONS grant is checked.
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            // Below Android 13, the app-level notification switch decides.
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        // Must come first: generatePreview reads hasPermission from state, so building the preview
        // earlier would use the old value.
        appStateManager.dispatch(NotificationPermissionUpdated(granted))
        val newPreview = generatePreview(appStateManager.appState.value.notificationScheduling.settings)
        appStateManager.dispatch(UpdateNotificationSchedulePreview(newPreview))
    }

    fun refreshPermissionStatus() {
        // Same as checkPermission, re-reading the system status on each call.
        checkPermission()
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        appStateManager.dispatch(SetNotificationSchedulingEnabled(enabled))
        // The setter's dispatch is reduced first, so updatePreviewAndValidate reads the new value.
        updatePreviewAndValidate()
    }

    fun setFrequencyMode(mode: FrequencyMode) {
        appStateManager.dispatch(SetNotificationFrequencyMode(mode))
        updatePreviewAndValidate()
    }

    fun setTimesPerDay(times: Int) {
        // The count is dispatched without a range check here.
        appStateManager.dispatch(SetNotificationTimesPerDay(times))
        updatePreviewAndValidate()
    }

    fun setIntervalHours(hours: Int) {
        // The hours are dispatched without a range check here.
        appStateManager.dispatch(SetNotificationIntervalHours(hours))
        updatePreviewAndValidate()
    }

    fun setQuietHoursEnabled(enabled: Boolean) {
        appStateManager.dispatch(SetNotificationQuietHoursEnabled(enabled))
        updatePreviewAndValidate()
    }

    fun setQuietStart(time: LocalTime) {
        appStateManager.dispatch(SetNotificationQuietStart(time))
        updatePreviewAndValidate()
    }

    fun setQuietEnd(time: LocalTime) {
        appStateManager.dispatch(SetNotificationQuietEnd(time))
        updatePreviewAndValidate()
    }

    fun setRandomSoundsEnabled(enabled: Boolean) {
        // Sound options do not call updatePreviewAndValidate, so the preview and validation
        // results stay as they were.
        appStateManager.dispatch(SetNotificationRandomSoundsEnabled(enabled))
    }

    fun toggleSound(soundFileName: String, enabled: Boolean) {
        // Sends the file name with the wanted enabled value rather than flipping it, so repeated
        // calls give the same result.
        appStateManager.dispatch(ToggleNotificationSound(soundFileName, enabled))
    }

    fun addCustomTime(time: LocalTime) {
        // Adding changes the schedule, so the preview and validation are rebuilt afterwards.
        appStateManager.dispatch(AddNotificationCustomTime(time))
        updatePreviewAndValidate()
    }

    fun removeCustomTime(time: LocalTime) {
        // The time is removed through the reducer, then the preview and validation are rebuilt.
        appStateManager.dispatch(RemoveNotificationCustomTime(time))
        updatePreviewAndValidate()
    }

    fun saveSettings() {
        viewModelScope.launch {
            // Runs SaveSettingsJob in viewModelScope, so a pending save is cancelled with the
            // ViewModel.
            SaveSettingsJob(this@NotificationSchedulingViewModel)()
        }
    }
}
