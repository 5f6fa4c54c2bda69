/*
 * Backs the alarm screens by mapping the shared app state's alarm slice into AlarmUiState and
 * sending alarm edits either to the app state or to launched coroutine objects. On construction,
 * init loads stored alarms and discovers sound resources, both asynchronously in viewModelScope,
 * and the loaded list reaches the state through an AlarmsLoaded dispatch. Add, update, delete,
 * toggle, bulk delete and save each launch a separate coroutine object that receives this
 * ViewModel, so they can run concurrently and are cancelled with the ViewModel. Sound previews go
 * through the injected AlarmSoundPreview, whose isPlaying is read directly rather than through
 * uiState.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AlarmState
import app.state.AppStateManager
import app.state.ReadyState
import app.state.ToggleAlarmDeleteSelection
import app.audio.playback.AlarmSoundPreview
import com.dalsatro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import app.alarm.support.ErrorSeverity
import app.alarm.support.ErrorState
import app.alarm.support.ErrorStateHolder
import app.alarm.support.ErrorView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui2.AlarmItem
import app.alarm.ui.LoadRawSoundsCoroutine
import app.state.AlarmsLoaded
import kotlinx.coroutines.CoroutineScope
import app.state.reminders.AlarmDisableCoroutine
import app.state.reminders.AlarmEnableCoroutine
import app.state.reminders.AlarmResetCoroutine
import app.state.reminders.AlarmToggleCoroutine
import app.state.reminders.AlarmUiState
import app.state.reminders.AlarmUpdateCoroutine
import app.state.reminders.LoadAlarms
import app.state.reminders.PreviewSoundTask
import app.state.reminders.RetrySaveAlarms

@HiltViewModel
class AlarmViewModel @Inject constructor(
    application: Application,
    @JvmField val appStateManager: AppStateManager,
    val previewManager: AlarmSoundPreview
) : AndroidViewModel(application), ErrorView {

    companion object {
        private const val TAG = "AlarmViewModel"
        private const val ALARMS_PREFS_NAME = "alarms"
        private const val ALARMS_LIST_KEY = "alarmList"
    }

    // Error handling helper
    private val errorStateHolder = ErrorStateHolder()

    // Alarm preview state for UI feedback
    val isPreviewPlaying: Boolean
        get() = previewManager.isPlaying

    // Public API for error handling
    val errorState: StateFlow<ErrorState?>
        get() = errorStateHolder.errors

    /**
     * Delegates to the holder, and the message appears through errorState.
     */
    override fun showError(message: String, severity: ErrorSeverity, retryAction: (() -> Unit)?, details: String?) {
        errorStateHolder.showError(message, severity, retryAction, details)
    }

    /**
     * Replaces the current message directly in the holder's mutable flow.
     */
    fun showError(errorState: ErrorState) {
        errorStateHolder.mutableErrors.value = errorState
    }

    /**
     * Delegates to the holder, resetting errorState.
     */
    override fun clearError() {
        errorStateHolder.clearError()
    }

    // Thin adapter over AppState slices
    val uiState: StateFlow<AlarmUiState> = appStateManager.appState
        .map { root ->
            root.alarm.toUiState()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = AlarmUiState(emptyList(), emptyList(), emptySet(), false, null)
        )

    /**
     * Both calls only launch coroutines, so construction returns before alarms or sounds are
     * loaded, and uiState holds its empty initial value until AlarmsLoaded is reduced.
     */
    init {
        loadAlarms()
        discoverAlarmSounds()
    }

    // --- Helper Functions ---

    suspend fun readAlarmsFromPrefs(): List<AlarmItem> {
        // LoadAlarms runs on Dispatchers.IO, off the caller's thread, and its list is returned
        // after the context switches back, so callers must be in a coroutine.
        return withContext(Dispatchers.IO) {
            LoadAlarms(this@AlarmViewModel)()
        }
    }

    private fun discoverAlarmSounds() {
        // Runs LoadRawSoundsCoroutine in viewModelScope, so it is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            LoadRawSoundsCoroutine(this@AlarmViewModel)()
        }
    }

    /** The discovered alarm sounds as (raw resource id, name) pairs, for the alarm dialog's list. */
    fun getAvailableAlarmSounds(): List<Pair<Long, String>> =
        appStateManager.appState.value.alarm.availableSounds.map { (name, resId) -> resId.toLong() to name }

    /**
     * Pairs here are name first and Int id second, the reverse order and id type of
     * getAvailableAlarmSounds, and the list is fixed to the two raw resources below.
     */
    fun getFallbackSoundList(): List<Pair<String, Int>> {
        return listOf(
            Pair("alarm_dalsatro_male", R.raw.alarm_dalsatro_male),
            Pair("alarm_dalsatro_female", R.raw.alarm_dalsatro_female)
        )
    }

    /**
     * Copies the five AlarmState fields one to one. Because it is a member extension, it can be
     * called only with this ViewModel in scope.
     */
    fun AlarmState.toUiState(): AlarmUiState = AlarmUiState(
        alarms = alarms,
        availableSounds = availableSounds,
        selectedForDeleteIds = selectedForDeleteIds,
        isLoading = isLoading,
        error = error
    )

    // --- Public High-Level Functions ---

    fun loadAlarms() {
        // Each call launches its own read and dispatch, so repeated calls can overlap.
        viewModelScope.launch {
            // The read runs on IO inside readAlarmsFromPrefs, and the dispatch follows in
            // viewModelScope's context after it returns.
            appStateManager.dispatch(AlarmsLoaded(readAlarmsFromPrefs()))
        }
    }

    fun addAlarm(alarm: AlarmItem) {
        // The coroutine object is cast to a CoroutineScope receiver block and used as launch's
        // body, and it gets this ViewModel, the alarm and null.
        viewModelScope.launch(block = AlarmEnableCoroutine(this@AlarmViewModel, alarm, null) as suspend CoroutineScope.() -> Unit)
    }

    fun updateAlarm(alarm: AlarmItem) {
        // Same launch pattern as addAlarm, with AlarmUpdateCoroutine.
        viewModelScope.launch(block = AlarmUpdateCoroutine(this@AlarmViewModel, alarm, null) as suspend CoroutineScope.() -> Unit)
    }

    fun deleteAlarm(alarm: AlarmItem) {
        // Same launch pattern as addAlarm, with AlarmDisableCoroutine.
        viewModelScope.launch(block = AlarmDisableCoroutine(this@AlarmViewModel, alarm, null) as suspend CoroutineScope.() -> Unit)
    }

    fun toggleAlarmEnabled(alarm: AlarmItem, enabled: Boolean) {
        // Also passes the requested enabled flag, so the target state comes from the caller rather
        // than from flipping the current value.
        viewModelScope.launch(block = AlarmToggleCoroutine(this@AlarmViewModel, alarm, enabled, null) as suspend CoroutineScope.() -> Unit)
    }

    fun previewAlarmSound(soundName: String) {
        viewModelScope.launch {
            // Runs PreviewSoundTask in viewModelScope with the sound name.
            PreviewSoundTask(this@AlarmViewModel, soundName)()
        }
    }

    fun stopPreview() {
        // Stops synchronously on the preview manager without launching.
        previewManager.stop()
    }

    // --- Delete Mode Functions ---
    // State managed by AppStateManager.

    fun toggleDeleteSelection(alarmId: Int) {
        // The reducer toggles the id, so calling twice with the same id deselects it again.
        appStateManager.dispatch(ToggleAlarmDeleteSelection(alarmId))
    }

    fun deleteSelectedAlarms() {
        // Gets only this ViewModel and no ids, so whatever it deletes comes from state it reads
        // itself.
        viewModelScope.launch(block = AlarmResetCoroutine(this@AlarmViewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    fun exitDeleteMode() {
        // Leaves delete mode by dispatching the ReadyState singleton. Any clearing of
        // selectedForDeleteIds is up to the reducer.
        appStateManager.dispatch(ReadyState.INSTANCE)
    }

    fun saveAlarms() {
        viewModelScope.launch {
            // Runs RetrySaveAlarms in viewModelScope, so a save still pending is cancelled when
            // the ViewModel is cleared.
            RetrySaveAlarms(this@AlarmViewModel)()
        }
    }

}
