/*
 * Drives the Compose notification settings screen through AppStateManager. Each user action
 * dispatches an app-state action, and most are followed by a fresh schedule preview and a
 * validation pass, which are dispatched back into the same state. The UI state combines the
 * notificationScheduling slice with a locally held sound list and is rebuilt whenever either
 * changes. Construction launches the preview and sound loaders and checks the notification
 * permission at once. One-shot effects go out through a buffered shared flow with no replay.
 */
package com.dalsatro.app.notifications.ui.android

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.settings.LoadPreviewContinuation
import app.notifications.settings.LoadSoundsContinuation
import app.notifications.settings.SaveSettingsContinuation
import app.notify.settings.AddCustomTime
import app.notify.settings.DecreaseFrequency
import app.notify.settings.FrequencyMode
import app.notify.settings.IncreaseFrequency
import app.notify.settings.OpenSystemSettings
import app.notify.settings.PreviewSound
import app.notify.settings.RequestPermission
import app.notify.settings.Save
import app.notify.settings.SetEnabled
import app.notify.settings.SetQuietEnd
import app.notify.settings.SetQuietHoursEnabled
import app.notify.settings.SetQuietStart
import app.notify.settings.SetSoundsEnabled
import app.notify.settings.NotifSoundUiModel
import app.notify.settings.NotificationSettingsUiState
import app.notify.settings.RemoveCustomTime
import app.notify.settings.SetFrequencyMode
import app.notify.settings.SettingsAction
import app.notify.settings.SettingsEffect
import app.notify.settings.ToggleSound
import app.state.AddNotificationCustomTime
import app.state.AppStateManager
import app.state.NotificationPermissionUpdated
import app.state.RemoveNotificationCustomTime
import app.state.SetNotificationFrequencyMode
import app.state.SetNotificationQuietEnd
import app.state.SetNotificationQuietHoursEnabled
import app.state.SetNotificationQuietStart
import app.state.SetNotificationRandomSoundsEnabled
import app.state.SetNotificationSchedulingEnabled
import app.state.SetNotificationTimesPerDay
import app.state.ToggleNotificationSound
import app.state.UpdateNotificationSchedulePreview
import app.state.UpdateNotificationValidation
import app.storage.StorageCoroutine2
import app.ui2.NotificationScheduleValidator
import app.ui2.NotificationSettings
import app.ui2.ReminderRepository
import app.ui2.SoundRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import preview.describeSchedule

/**
 * The Compose notification settings screen: the schedule kept in AppStateManager's
 * notificationScheduling slice, the notification sounds, and saving through [repository].
 */
@HiltViewModel
class NotificationSettingsComposeViewModel @Inject constructor(
    application: Application,
    val appStateManager: AppStateManager,
    reminderRepository: ReminderRepository,
    val soundRepository: SoundRepository,
) : AndroidViewModel(application) {

    /**
     * These are public so that the continuations, which receive this view model, can reach the
     * repository and an application context.
     */
    val repository: ReminderRepository = reminderRepository
    val appContext: Context = application

    /**
     * Starts empty, so the UI state lists no sounds until something writes this flow.
     */
    val _sounds = MutableStateFlow<List<NotifSoundUiModel>>(emptyList())
    /**
     * There is no replay. tryEmit succeeds while fewer than eight effects wait for slow
     * collectors. An effect emitted with no collector is lost.
     */
    val _events = MutableSharedFlow<SettingsEffect>(extraBufferCapacity = 8)
    val events: SharedFlow<SettingsEffect> = _events.asSharedFlow()

    /**
     * combine emits once both sources hold a value, and again on every change to either one. The
     * mapping is done by StorageCoroutine2 with kind 1, and its result is cast. Until the first
     * combined value, the screen sees toUiState of a default NotificationSettings.
     */
    val uiState: StateFlow<NotificationSettingsUiState> =
        combine(appStateManager.appState.map { it.notificationScheduling }, _sounds) { scheduling, sounds ->
            StorageCoroutine2(this, 1)(scheduling, sounds) as NotificationSettingsUiState
        }.stateIn(viewModelScope, SharingStarted.Eagerly, toUiState(NotificationSettings()))

    /**
     * This runs after uiState is set up. The two loaders run in the background, while
     * checkPermission dispatches before init returns.
     */
    init {
        viewModelScope.launch { LoadPreviewContinuation(this@NotificationSettingsComposeViewModel)() }
        viewModelScope.launch { LoadSoundsContinuation(this@NotificationSettingsComposeViewModel)() }
        checkPermission()
    }

    fun onAction(action: SettingsAction) {
        // Actions that change the schedule fall through to updatePreviewAndValidate at the end.
        // ToggleSound, SetSoundsEnabled, PreviewSound, Save and OpenSystemSettings return early
        // and skip it.
        when (action) {
            is SetFrequencyMode -> appStateManager.dispatch(SetNotificationFrequencyMode(action.mode))
            is RemoveCustomTime -> appStateManager.dispatch(RemoveNotificationCustomTime(action.time))
            // Sound choices change neither the preview nor the validation.
            is ToggleSound -> {
                appStateManager.dispatch(ToggleNotificationSound(action.soundId, action.enabled))
                return
            }
            is SetEnabled -> appStateManager.dispatch(SetNotificationSchedulingEnabled(action.enabled))
            is SetQuietHoursEnabled -> appStateManager.dispatch(SetNotificationQuietHoursEnabled(action.enabled))
            is SetQuietStart -> appStateManager.dispatch(SetNotificationQuietStart(action.time))
            is SetQuietEnd -> appStateManager.dispatch(SetNotificationQuietEnd(action.time))
            is AddCustomTime -> appStateManager.dispatch(AddNotificationCustomTime(action.time))
            // One to 24 a day; past 24 the validator only warns, below one it refuses.
            is DecreaseFrequency, is IncreaseFrequency -> {
                // Reads the current count from app state rather than from the UI state.
                val times = appStateManager.appState.value.notificationScheduling.settings.timesPerDay
                // If timesPerDay is 24, an increase gives 25, which is clamped back to 24. If it
                // is 1, a decrease gives 0, which becomes 1.
                appStateManager.dispatch(SetNotificationTimesPerDay((if (action is IncreaseFrequency) times + 1 else times - 1).coerceIn(1, 24)))
            }
            is SetSoundsEnabled -> {
                appStateManager.dispatch(SetNotificationRandomSoundsEnabled(action.enabled))
                return
            }
            // The screen lists the repository's sounds in its order.
            is PreviewSound -> {
                viewModelScope.launch {
                    // The sound list is loaded again on every preview. An index past the end gives
                    // null from getOrNull, so nothing plays. A null ringtone also plays nothing.
                    soundRepository.loadSoundItems().getOrNull(action.index)?.let { RingtoneManager.getRingtone(appContext, it.uri)?.play() }
                }
                return
            }
            is Save -> {
                save()
                return
            }
            is OpenSystemSettings -> {
                // This only emits RequestPermission. What opens on screen is left to whoever
                // collects events.
                _events.tryEmit(RequestPermission)
                return
            }
        }
        // The preview and the validation are both computed from appState.value as it stands after
        // the dispatch above.
        updatePreviewAndValidate()
    }

    /** Saves the shown settings and reschedules the reminders with them. */
    fun save() {
        viewModelScope.launch { SaveSettingsContinuation(this@NotificationSettingsComposeViewModel)() }
    }

    /**
     * The UI and the domain share the FrequencyMode type, so the mode is returned unchanged.
     */
    fun toUiMode(mode: FrequencyMode): FrequencyMode = mode

    /** The schedule as described to the user, with a warning while the system blocks notifications. */
    fun generatePreview(settings: NotificationSettings): String {
        val preview = describeSchedule(settings)
        // The warning is added only while scheduling is on and hasPermission is false.
        // hasPermission holds whatever the last NotificationPermissionUpdated dispatch set, and
        // this class dispatches that from checkPermission.
        return if (settings.enabled && !appStateManager.appState.value.notificationScheduling.hasPermission) {
            preview + "\n\n\u26a0\ufe0f Notifications are disabled at the system level. Please enable notifications in Settings to receive reminders."
        } else {
            preview
        }
    }

    fun validateCurrentSettings() {
        val result = NotificationScheduleValidator.validate(appStateManager.appState.value.notificationScheduling.settings)
        // Replaces the errors and warnings in app state with the validator's result for the
        // current settings.
        appStateManager.dispatch(UpdateNotificationValidation(result.errors, result.warnings))
    }

    fun checkPermission() {
        // From API 33 the runtime POST_NOTIFICATIONS grant is checked. Below that the permission
        // is not a runtime one, so the app's notifications-enabled switch is checked instead.
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(appContext).areNotificationsEnabled()
        }
        appStateManager.dispatch(NotificationPermissionUpdated(granted))
        // This comes after the permission update, because generatePreview reads that flag for its
        // warning.
        appStateManager.dispatch(UpdateNotificationSchedulePreview(generatePreview(appStateManager.appState.value.notificationScheduling.settings)))
    }

    /** The domain settings the screen's state stands for (what is saved). */
    fun toDomainSettings(state: NotificationSettingsUiState): NotificationSettings = NotificationSettings(
        enabled = state.isEnabled,
        mode = state.frequencyMode,
        intervalHours = state.intervalHours,
        timesPerDay = state.timesPerDay,
        customTimes = state.customTimes.map { it.time.toString() },
        quietHoursEnabled = state.quietHoursEnabled,
        quietStart = appStateManager.appState.value.notificationScheduling.settings.quietStart,
        quietEnd = appStateManager.appState.value.notificationScheduling.settings.quietEnd,
        randomSoundsEnabled = state.randomSoundsEnabled,
        enabledSoundIds = state.sounds.filter { it.isEnabled }.map { it.id }.toSet(),
    )

    /**
     * Called after schedule-changing actions. The preview is dispatched before validation runs.
     */
    private fun updatePreviewAndValidate() {
        val settings = appStateManager.appState.value.notificationScheduling.settings
        appStateManager.dispatch(UpdateNotificationSchedulePreview(generatePreview(settings)))
        validateCurrentSettings()
    }

    /**
     * Used only for the initial value of uiState. The list and string arguments are left empty and
     * the two trailing flags false, whatever the settings hold.
     */
    private fun toUiState(settings: NotificationSettings) = NotificationSettingsUiState(
        settings.enabled, settings.mode, settings.intervalHours, settings.timesPerDay, emptyList(),
        settings.quietHoursEnabled, settings.quietStart, settings.quietEnd, settings.randomSoundsEnabled,
        emptyList(), "", emptyList(), emptyList(), false, false,
    )
}
