/*
 * Backs the alarm list and alarm editor screen. The UI sends each AlarmIntent to onAction, which
 * dispatches actions to the shared AppStateManager, writes the whole alarm list to
 * SharedPreferences as JSON, and calls the schedule and cancel hooks. The alarm slice of app state
 * is combined with local editor, user-sound and preselect flows into one eagerly shared uiState.
 * One-off effects such as the "alarm set" toast, the recorder and the paywall go out through
 * events. Construction starts loading stored alarms, discovering sounds and loading user sounds,
 * each in its own coroutine.
 */
package com.dalsatro.app.alarm.ui.android

import app.ui2.AlarmHelper
import app.ui2.AlarmItem
import app.alarm.ui.AlarmScreenEvent
import app.alarm.ui.EditorClosed
import app.alarm.ui.OpenAlarmEvent
import alarm.ui.AlarmEffect
import alarm.ui.AlarmIntent
import alarm.ui.AlarmRecordingCaptured
import alarm.ui.AlarmScheduled
import alarm.ui.DeleteAlarmRecording
import alarm.ui.PreviewSound
import alarm.ui.SaveAlarm
import alarm.ui.AlarmScreenUiState
import alarm.ui.AlarmSoundUiModel
import alarm.ui.AlarmUiModel
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AddAlarm
import app.state.AlarmsLoaded
import app.state.AppStateManager
import app.state.DeleteAlarm
import app.state.AlarmAction.DeleteSelectedAlarms
import app.state.IdleState
import app.state.ToggleAlarmDeleteSelection
import app.state.ToggleAlarmEnabled
import app.state.UpdateAlarm
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import dagger.hilt.android.lifecycle.HiltViewModel
import app.quickplay.InstantPlayLauncher
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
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
import kotlinx.coroutines.withContext
import app.premium.PremiumManager
import app.audio.playback.AlarmSoundPreview
import affirmation.UserRepository
import app.alarm.ui.loadSounds
import app.alarm.ui.SaveAlarmCoroutine
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson

/**
 * Hilt injects all dependencies. The Application is kept by AndroidViewModel so that persistAlarms
 * and readAlarmsFromPrefs can open SharedPreferences without holding an Activity.
 */
@HiltViewModel
class AlarmComposeViewModel @Inject constructor(
    application: Application,
    val appStateManager: AppStateManager,
    private val previewManager: AlarmSoundPreview,
    val userRepository: UserRepository,
    private val instantPlayLauncher: InstantPlayLauncher,
    val favoriteJourneyDao: FavoriteJourneyDao,
    val premiumManager: PremiumManager,
) : AndroidViewModel(application) {

    // Hooks invoked whenever an alarm has to be scheduled or cancelled.
    var onScheduleAlarm: ((AlarmItem) -> Unit)? = null
    /**
     * Both hooks stay null until they are set from outside. While they are null, toggles, saves
     * and deletes still update state and storage, but no scheduling call is made.
     */
    var onCancelAlarm: ((AlarmItem) -> Unit)? = null

    /**
     * OpenAlarmEvent(null) means the editor is open for a new alarm, and OpenAlarmEvent(model)
     * means it is editing that alarm. uiState turns this into editorOpen and editingAlarm.
     */
    private val _editorState = MutableStateFlow<AlarmScreenEvent>(EditorClosed)
    /**
     * The 4-slot buffer lets tryEmit in performSaveAlarm succeed without suspending. There is no
     * replay, so effects emitted while nothing collects are never delivered to a later collector.
     */
    @JvmField internal val _events = MutableSharedFlow<AlarmEffect>(extraBufferCapacity = 4)
    val events: SharedFlow<AlarmEffect> = _events.asSharedFlow()

    /**
     * Published as availableSounds in uiState. previewSound searches this list through
     * uiState.value.
     */
    internal val _userSounds = MutableStateFlow<List<AlarmSoundUiModel>>(emptyList())

    // Sound key to preselect after a recording has been captured; cleared
    // via ClearPreselect.
    private val _preselect = MutableStateFlow<String?>(null)

    /**
     * combine recomputes the whole state whenever any of the four inputs changes, and it remaps
     * every AlarmItem through toUiModel each time. Eager sharing starts collection at
     * construction. Until the first combined value arrives, readers of uiState.value see the
     * empty, loading initial state below.
     */
    val uiState: StateFlow<AlarmScreenUiState> = combine(
        appStateManager.appState.map { it.alarm },
        _editorState,
        _userSounds,
        _preselect,
    ) { alarmState, editorEvent, userSounds, preselect ->
        AlarmScreenUiState(
            alarms = alarmState.alarms.map { it.toUiModel() },
            isLoading = alarmState.isLoading,
            availableSounds = userSounds,
            errorMessage = alarmState.error,
            selectedForDeleteIds = alarmState.selectedForDeleteIds,
            preselectSoundKey = preselect,
            editorOpen = when (editorEvent) {
                is OpenAlarmEvent -> true
                is EditorClosed -> false
            },
            editingAlarm = when (editorEvent) {
                is OpenAlarmEvent -> editorEvent.alarm
                else -> null
            },
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AlarmScreenUiState(
            alarms = emptyList(),
            isLoading = true,
            errorMessage = null,
            editorOpen = false,
            editingAlarm = null,
            availableSounds = emptyList(),
            selectedForDeleteIds = emptySet(),
            preselectSoundKey = null,
        ),
    )

    /**
     * The three calls only launch coroutines, so none of them has finished when init returns.
     */
    init {
        loadAlarms()
        discoverSounds()
        loadUserAlarmSounds()
    }

    /**
     * This is the single entry point for UI intents. Each branch either changes local flows
     * directly or delegates to a private handler.
     */
    fun onAction(action: AlarmIntent) {
        when (action) {
            is AlarmIntent.OpenNewAlarm -> {
                _editorState.value = OpenAlarmEvent(null)
            }
            is AlarmIntent.EditAlarm -> {
                // If the id is not in the current UI list, the model is null and the editor opens
                // as if for a new alarm.
                val model = findAlarmUiModel(action.alarmId)
                _editorState.value = OpenAlarmEvent(model)
            }
            is AlarmIntent.DismissEditor -> {
                // The preview is stopped before the editor closes so that no sound keeps playing
                // after dismissal.
                previewManager.stop()
                _editorState.value = EditorClosed
            }
            is AlarmIntent.ToggleAlarm -> toggleAlarmEnabled(action.alarmId, action.enabled)
            is AlarmIntent.DeleteAlarmAction -> deleteAlarm(action.alarmId)
            is SaveAlarm -> saveAlarm(action)
            is PreviewSound -> previewSound(action.soundName)
            is AlarmIntent.ClearAction -> { previewManager.stop() }
            is AlarmIntent.ToggleDeleteSelection -> appStateManager.dispatch(ToggleAlarmDeleteSelection(action.alarmId))
            is AlarmIntent.DeleteSelected -> confirmBatchDelete()
            is AlarmIntent.ResetAppState -> appStateManager.dispatch(IdleState.INSTANCE)
            is AlarmIntent.RecordYourOwn -> handleRecordYourOwnTapped()
            is AlarmRecordingCaptured -> handleAlarmRecordingCaptured(action.recordingId)
            is DeleteAlarmRecording -> deleteAlarmRecording(action.key)
            is AlarmIntent.ClearPreselect -> _preselect.value = null
            is AlarmIntent.ReloadAlarms -> loadAlarms()
        }
    }

    /**
     * Reads the domain list from app state. Returns null for an unknown id, and the callers treat
     * that as a no-op.
     */
    private fun findAlarmItem(id: Int): AlarmItem? =
        appStateManager.appState.value.alarm.alarms.find { it.id == id }

    /**
     * Looks in the mapped UI list rather than in app state, because the editor event carries an
     * AlarmUiModel.
     */
    private fun findAlarmUiModel(id: Int): AlarmUiModel? =
        uiState.value.alarms.find { it.id == id }

    /**
     * The item is captured before the dispatch, so it holds the old enabled flag.
     */
    private fun toggleAlarmEnabled(alarmId: Int, enabled: Boolean) {
        val item = findAlarmItem(alarmId) ?: return
        appStateManager.dispatch(ToggleAlarmEnabled(item, enabled))
        persistAlarms()
        if (enabled) {
            // A copy with enabled = true is scheduled because the captured item still carries the
            // pre-toggle value.
            onScheduleAlarm?.invoke(item.copy(enabled = true))
        } else {
            onCancelAlarm?.invoke(item)
        }
    }

    /**
     * Unknown ids are ignored. The state update and persistence happen first, and a disabled alarm
     * is never rescheduled.
     */
    private fun toggleVibrate(alarmId: Int, vibrate: Boolean) {
        val item = findAlarmItem(alarmId) ?: return
        val updated = item.copy(vibrate = vibrate)
        appStateManager.dispatch(UpdateAlarm(updated))
        persistAlarms()
        // An enabled alarm is rescheduled so the new vibrate setting applies.
        if (item.enabled) {
            onCancelAlarm?.invoke(item)
            onScheduleAlarm?.invoke(updated)
        }
    }

    /**
     * The alarm is cancelled before it is removed from state, using the captured item.
     */
    private fun deleteAlarm(alarmId: Int) {
        val item = findAlarmItem(alarmId) ?: return
        onCancelAlarm?.invoke(item)
        appStateManager.dispatch(DeleteAlarm(item))
        persistAlarms()
    }

    /**
     * Sound names with the "instant:" prefix are saved by SaveAlarmCoroutine, which receives this
     * ViewModel. Every other save runs synchronously on the caller's thread.
     */
    private fun saveAlarm(action: SaveAlarm) {
        // Instant-play sounds are handled in a coroutine.
        if (action.soundName.startsWith("instant:")) {
            viewModelScope.launch(block = SaveAlarmCoroutine(this, action, null) as suspend CoroutineScope.() -> Unit)
            return
        }

        performSaveAlarm(action)
    }

    fun performSaveAlarm(action: SaveAlarm) {
        val vibrate = action.vibrate
        val label = action.label
        val sound = action.soundName

        // A non-null existingId updates that alarm. If the id is no longer present, the method
        // returns before persisting, closing the editor or stopping the preview.
        if (action.existingId != null) {
            val existing = findAlarmItem(action.existingId) ?: return
            // A null, empty or "alarm_dalsatro" sound is stored as "alarm_dalsatro_male".
            // previewSound uses the same mapping.
            val finalSound = sound.let { s ->
                if (s == null || s == "" || s == "alarm_dalsatro") "alarm_dalsatro_male" else s
            }
            // copy keeps the existing id, the enabled flag and the surprise fields. Only the
            // edited fields change.
            val updated = existing.copy(
                hour = action.hour,
                minute = action.minute,
                daysMask = action.daysMask,
                sound = finalSound,
                vibrate = vibrate,
                label = label,
                snoozeDurationMinutes = action.snoozeDurationMinutes,
            )
            appStateManager.dispatch(UpdateAlarm(updated))
            // A disabled alarm is neither scheduled nor cancelled here.
            if (updated.enabled) {
                onScheduleAlarm?.invoke(updated)
            }

        } else {
            // New alarms use AlarmHelper.normalizeSound rather than the inline mapping used for
            // existing alarms.
            val finalSound = AlarmHelper.normalizeSound(sound)
            // The id is the low 32 bits of the current epoch milliseconds, so it can be negative.
            // New alarms always start enabled, with an empty surprise order.
            val newAlarm = AlarmItem(
                id = System.currentTimeMillis().toInt(),
                hour = action.hour,
                minute = action.minute,
                daysMask = action.daysMask,
                enabled = true,
                sound = finalSound,
                surpriseOrder = emptyList(),
                surpriseIndex = 0,
                vibrate = vibrate,
                label = label,
                snoozeDurationMinutes = action.snoozeDurationMinutes,
            )
            appStateManager.dispatch(AddAlarm(newAlarm))
            onScheduleAlarm?.invoke(newAlarm)

            // Tell the UI how long it is until the alarm fires
            val calculatedTime = AlarmHelper.nextTriggerTime(newAlarm, System.currentTimeMillis())
            // currentTimeMillis is read again here, so the difference is measured from slightly
            // later than the trigger calculation.
            val diffMillis = calculatedTime - System.currentTimeMillis()
            // Integer division truncates. For example, 9,000,000 ms gives 2 hours, and (150 % 60)
            // gives 30 minutes.
            val hours = (diffMillis / 3600000).toInt()
            val minutes = ((diffMillis / 60000) % 60).toInt()

            // With 2 h 30 m this gives "2 hours 30 minutes". Exactly 3,600,000 ms gives "1 hours
            // from now". Anything under 60,000 ms falls to the last branch.
            val toastMessage = when {
                hours > 0 && minutes > 0 -> "Alarm set for $hours hours $minutes minutes from now"
                hours > 0 -> "Alarm set for $hours hours from now"
                minutes > 0 -> "Alarm set for $minutes minutes from now"
                else -> "Alarm set for less than 1 minute from now"
            }

            _events.tryEmit(AlarmScheduled(toastMessage))
        }

        // Both branches finish by persisting, closing the editor and stopping any preview.
        persistAlarms()
        _editorState.value = EditorClosed
        previewManager.stop()
    }

    /**
     * Selected ids come from uiState. Ids that no longer match an alarm are skipped, and each
     * matching alarm is cancelled before DeleteSelectedAlarms removes them from state.
     */
    private fun confirmBatchDelete() {
        val selectedIds = uiState.value.selectedForDeleteIds
        val toDelete = appStateManager.appState.value.alarm.alarms.filter { it.id in selectedIds }
        toDelete.forEach { onCancelAlarm?.invoke(it) }
        appStateManager.dispatch(DeleteSelectedAlarms)
        persistAlarms()
    }

    /**
     * Writes the current alarms to SharedPreferences under [ALARMS_LIST_KEY].
     */
    private fun persistAlarms() {
        // The list is read when the coroutine runs, not when persistAlarms is called, so it
        // reflects the state after the dispatch that preceded the call. The whole list is
        // rewritten each time, and apply() finishes the disk write asynchronously.
        viewModelScope.launch {
            val items = appStateManager.appState.value.alarm.alarms
            withContext(Dispatchers.IO) {
                getApplication<Application>()
                    .getSharedPreferences(ALARMS_PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(ALARMS_LIST_KEY, Gson().toJson(items))
                    .apply()
            }
        }
    }

    /**
     * A missing key is passed to parseAlarms as an empty string. The result is used as-is for
     * AlarmsLoaded.
     */
    suspend fun readAlarmsFromPrefs(): List<AlarmItem> = withContext(Dispatchers.IO) {
        val stored = getApplication<Application>()
            .getSharedPreferences(ALARMS_PREFS_NAME, Context.MODE_PRIVATE)
            .getString(ALARMS_LIST_KEY, null)
        AlarmHelper.parseAlarms(stored ?: "").alarms
    }

    /**
     * An exact key match is tried first. Only if that fails is the default mapping applied: for
     * example, "alarm_dalsatro" that is not in the list is looked up as "alarm_dalsatro_male". If
     * neither matches, nothing plays.
     */
    private fun previewSound(soundName: String?) {
        val sounds = uiState.value.availableSounds
        val sound = sounds.find { it.key == soundName }
            ?: sounds.find {
                it.key == if (soundName == null || soundName == "" || soundName == "alarm_dalsatro") {
                    "alarm_dalsatro_male"
                } else soundName
            }
            ?: return

        viewModelScope.launch { previewManager.play(sound) }
    }

    /**
     * The premium check runs inside the coroutine, and emit suspends rather than drops if the
     * buffer is full.
     */
    private fun handleRecordYourOwnTapped() {
        viewModelScope.launch {
            _events.emit(
                if (premiumManager.isPremium()) AlarmEffect.OpenRecorder else AlarmEffect.ShowPaywall
            )
        }
    }

    /**
     * The "rec:" key format matches the prefix that deleteAlarmRecording strips.
     */
    private fun handleAlarmRecordingCaptured(recordingId: String) {
        // Preselect the new recording, then reload the list so it shows up.
        _preselect.value = "rec:$recordingId"
        loadUserAlarmSounds()
    }

    /**
     * For example, "rec:abc" deletes recording "abc". A bare "rec:" or a key without the prefix is
     * ignored.
     */
    private fun deleteAlarmRecording(soundKey: String) {
        if (!soundKey.startsWith("rec:")) return
        val recordingId = soundKey.removePrefix("rec:")
        if (recordingId.isBlank()) return

        // The sound list is reloaded only after the file deletion returns, so the removed
        // recording disappears from availableSounds.
        viewModelScope.launch {
            userRepository.deleteRecordingFile(recordingId)
            loadUserAlarmSounds()
        }
    }

    private fun loadAlarms() {
        viewModelScope.launch {
            // readAlarmsFromPrefs switches to IO, and the dispatch happens back on the ViewModel
            // scope's dispatcher.
            appStateManager.dispatch(AlarmsLoaded(readAlarmsFromPrefs()))
        }
    }

    // ── Sound discovery ────────────────────────────────────────────────

    private fun discoverSounds() {
        viewModelScope.launch { previewManager.discoverSounds() }
    }

    /**
     * Called at init, after a recording is captured, and after a recording is deleted. The loading
     * work is done by loadSounds.
     */
    fun loadUserAlarmSounds() {
        viewModelScope.launch {
            loadSounds(this@AlarmComposeViewModel)
        }
    }

    // ── Mapping: Domain Model (AlarmItem) to UI Model (AlarmUiModel) ──────────────────────────────────────────────
    fun AlarmItem.toUiModel(): AlarmUiModel = AlarmUiModel(
        id = id,
        hour = hour,
        minute = minute,
        timeLabel = String.format("%02d:%02d", hour, minute),
        enabled = enabled,
        label = label,
        soundName = sound,
        soundDisplayName = AlarmHelper.soundLabel(sound),
        daysMask = daysMask,
        daysLabel = AlarmHelper.describeDays(daysMask).ifEmpty { "One-time" },
        vibrate = vibrate,
        snoozeDurationMinutes = snoozeDurationMinutes,
        // The mask bits of the active days, Sun..Sat (bit 6 is Sunday, as AlarmHelper.describeDays
        // reads them). For example, mask 5 gives [0, 2].
        activeDays = ArrayList(intArrayOf(6, 0, 1, 2, 3, 4, 5).filter { bit -> (daysMask and (1 shl bit)) != 0 }),
    )

    /** Formats milliseconds as minutes:seconds. */
    fun formatDuration(ms: Long): String {
        // Negative input is clamped to zero and sub-second remainders are dropped. For example,
        // 125,000 ms gives "2:05".
        val totalSeconds = (ms / 1000L).coerceAtLeast(0L)
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    companion object {
        /**
         * The same file name and key are used by persistAlarms and readAlarmsFromPrefs. Changing
         * either one makes previously stored alarms unreadable by this class.
         */
        private const val ALARMS_PREFS_NAME = "alarms"
        private const val ALARMS_LIST_KEY = "alarmList"
        private const val TAG = "AlarmComposeViewModel"
    }
}
