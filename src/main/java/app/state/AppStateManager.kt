/*
 * Holds the whole app state in one StateFlow and changes it only through dispatch. Each action is
 * first recorded in a bounded history, then turned into a new AppState by the pure reduce
 * function, and finally handed to handleEffect in a new coroutine on the given scope. handleEffect
 * drives the audio engine taken from audioRepository and reports failures by dispatching further
 * actions, so one action can lead to a second state change. Engine progress comes in through
 * observeAudioEngine, which init starts and which collects the orchestrator's state view. The
 * reduce step runs on the caller's thread and effects run later, so the state already reflects an
 * action before its effect begins.
 */
package app.state

import android.content.Context
import android.media.AudioManager
import android.util.Log
import app.audio.playback.PlaybackFailed
import app.audio.playback.PlaybackMode
import app.audioservice.AudioServiceOrchestrator
import affirmation.UserRepository
import app.security.EncryptedFileManager
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The scope owns every coroutine this class starts: the engine observer from init and one effect
 * coroutine per dispatch. Cancelling the scope stops both.
 */
class AppStateManager(
    private val context: Context,
    internal val audioRepository: AudioRepository,
    userRepository: UserRepository,
    encryptedFileManager: EncryptedFileManager,
    val orchestrator: AudioServiceOrchestrator,
    private val scope: CoroutineScope
) {
    /**
     * Starts from a default AppState. Inside this class only dispatch writes it, and outside code
     * reads it through appState.
     */
    private val _appState = MutableStateFlow(AppState())
    /**
     * StateFlow conflates, so a slow collector may skip intermediate states when dispatches come
     * quickly. A new state equal to the current one, such as the unchanged state from the else
     * branch of reduce, does not reach collectors.
     */
    val appState: StateFlow<AppState> = _appState.asStateFlow()
    
    /**
     * Synchronized so that dispatches from several threads can add entries at the same time. Code
     * that iterates it must still hold the list's own lock, as with any
     * Collections.synchronizedList.
     */
    val actionHistory = Collections.synchronizedList(mutableListOf<TimestampedAction>())
    
    /**
     * Volatile so that the value written in init is seen by threads that later call dispatch.
     */
    @Volatile
    private var isInitialized = false
    
    init {
        // launch returns at once and the collector runs when the scope's dispatcher schedules it,
        // so the flag below may be set before collection begins.
        scope.launch { observeAudioEngine() }
        isInitialized = true
    }
    
    fun dispatch(action: AppAction) {
        // The check only logs. The action is still recorded, reduced and handed to its effect.
        if (!isInitialized) Log.e("AppStateManager", "⚠️ Dispatch called before initialization complete: ${action::class.simpleName}")
        // A failure to record history is only logged, so the state update still happens. The list
        // gains one entry per dispatch and keeps only the latest 100.
        try { actionHistory.add(TimestampedAction(action)) } catch (e: Exception) { Log.e("AppStateManager", "Failed to record action in history: ${e.message}") }
        // Worked number: the 101st dispatch brings the size to 101, and removeAt(0) drops the
        // oldest entry to leave 100.
        if (actionHistory.size > 100) actionHistory.removeAt(0)
        
        // The effect dispatches inside handleEffect, such as AlarmError, re-enter this same method
        // and go through history, reduce and publish again.
        val currentState = _appState.value
        val newState = reduce(currentState, action)
        // Publishes the new state before the effect below is launched, so collectors see, for
        // example, LOADING while the track is still being loaded.
        _appState.value = newState
        
        // dispatch returns without waiting for engine calls. An effect's outcome shows up only
        // through later dispatches.
        scope.launch { handleEffect(action) }
    }

    /**
     * Each branch copies only the slice the action concerns (playback, alarm, affirmationEdit,
     * notificationScheduling or ui) and leaves the other slices as they are.
     */
    private fun reduce(state: AppState, action: AppAction): AppState = when (action) {
        is PlayTrack -> state.copy(
            playback = state.playback.copy(
                status = KindSingletons.LOADING,
                currentTrack = action.track,
                volumeScale = action.volumeScale,
                owner = action.owner,
                error = null
            )
        )
        // Display states act as playback commands. Dim sets PAUSED and Loud sets PLAYING here,
        // before handleEffect pauses or resumes the engine.
        DisplayState.Dim -> state.copy(playback = state.playback.copy(status = KindSingletons.PAUSED))
        DisplayState.Loud -> state.copy(playback = state.playback.copy(status = KindSingletons.PLAYING))
        // Replaces the playback slice with a fresh PlaybackState, which drops track, owner,
        // position and error together. handleEffect then stops the engine.
        DisplayState.Locked -> state.copy(playback = PlaybackState())
        is SeekTo -> state.copy(playback = state.playback.copy(currentPosition = action.positionMs))
        is SetVolume -> state.copy(playback = state.playback.copy(volumeScale = action.volumeScale))
        is UpdatePlaybackPosition -> state.copy(
            playback = state.playback.copy(
                // The first progress update after loading marks playback as started
                status = if (state.playback.status != KindSingletons.LOADING) state.playback.status else KindSingletons.PLAYING,
                currentPosition = action.positionMs,
                duration = action.durationMs
            )
        )
        // Completion rewinds the position to 0 but keeps currentTrack and duration, so the
        // finished track stays shown.
        AlarmAction.PlaybackCompleted -> state.copy(
            playback = state.playback.copy(status = KindSingletons.COMPLETED, currentPosition = 0L)
        )
        is AlarmError -> state.copy(
            playback = state.playback.copy(status = ErrorState(action.message), error = action.message)
        )
        // Only raises the loading flag, since handleEffect has no branch for this action. The flag
        // is cleared again by AlarmsLoaded or AlarmsLoadFailed.
        AlarmAction.LoadScheduledAlarms -> state.copy(alarm = state.alarm.copy(isLoading = true))
        is LoadAffirmationForEdit -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isLoading = true, error = null)
        )
        is CreateAffirmationForEdit -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isLoading = true, error = null)
        )
        // Resetting the duration to 0 keeps a new recording from showing the length of the
        // previous one.
        AffirmationAction.StartRecording -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isRecording = true, recordingDuration = 0L)
        )
        AffirmationAction.StopRecording -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isRecording = false)
        )
        is UpdateRecordingDuration -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(recordingDuration = action.durationMs)
        )
        // Flips the current flag and leaves playbackPosition alone, so two toggles in a row return
        // to the starting value.
        AffirmationAction.TogglePlayback -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isPlaying = !state.affirmationEdit.isPlaying)
        )
        is UpdateAffirmationPlaybackPosition -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(playbackPosition = action.positionMs)
        )
        // Unlike TogglePlayback, this also rewinds playbackPosition to 0.
        AffirmationAction.StopPlayback -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isPlaying = false, playbackPosition = 0L)
        )
        is AffirmationEditError -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isLoading = false, error = action.message)
        )
        is AffirmationAction.AffirmationLoaded -> state.copy(
            affirmationEdit = state.affirmationEdit.copy(isLoading = false)
        )
        is EmptyState -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(isLoading = true)
        )
        is NotificationSettingsLoaded -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = action.settings,
                customTimes = action.customTimes,
                isLoading = false
            )
        )
        is NotificationPermissionUpdated -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(hasPermission = action.hasPermission)
        )
        is SetNotificationSchedulingEnabled -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(enabled = action.enabled)
            )
        )
        is SetNotificationFrequencyMode -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(mode = action.mode)
            )
        )
        is SetNotificationTimesPerDay -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(timesPerDay = action.times)
            )
        )
        is SetNotificationIntervalHours -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(intervalHours = action.hours)
            )
        )
        is AddNotificationCustomTime -> {
            // Worked example: adding a time already in the list leaves it unchanged after
            // distinct, and adding an earlier time puts it first after sorting. The settings keep
            // the same list as strings, so both copies stay in step.
            val times = (state.notificationScheduling.customTimes + action.time).distinct().sorted()
            state.copy(
                notificationScheduling = state.notificationScheduling.copy(
                    settings = state.notificationScheduling.settings.copy(customTimes = times.map { it.toString() }),
                    customTimes = times
                )
            )
        }
        is RemoveNotificationCustomTime -> {
            // Drops every entry equal to the given time. Order is kept, so a sorted list stays
            // sorted, and a time not in the list leaves it unchanged.
            val times = state.notificationScheduling.customTimes.filter { it != action.time }
            state.copy(
                notificationScheduling = state.notificationScheduling.copy(
                    settings = state.notificationScheduling.settings.copy(customTimes = times.map { it.toString() }),
                    customTimes = times
                )
            )
        }
        is SetNotificationQuietHoursEnabled -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(quietHoursEnabled = action.enabled)
            )
        )
        is SetNotificationQuietStart -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(
                    quietStart = String.format("%02d:%02d", action.time.hour, action.time.minute)
                )
            )
        )
        is SetNotificationQuietEnd -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(
                    quietEnd = String.format("%02d:%02d", action.time.hour, action.time.minute)
                )
            )
        )
        is SetNotificationRandomSoundsEnabled -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                settings = state.notificationScheduling.settings.copy(randomSoundsEnabled = action.enabled)
            )
        )
        is ToggleNotificationSound -> {
            // Enabling adds the file name and disabling removes it. Removing a name that is not
            // present changes nothing.
            val soundIds = state.notificationScheduling.settings.enabledSoundIds
            state.copy(
                notificationScheduling = state.notificationScheduling.copy(
                    settings = state.notificationScheduling.settings.copy(
                        enabledSoundIds = if (action.enabled) soundIds + action.soundFileName else soundIds - action.soundFileName
                    )
                )
            )
        }
        is UpdateNotificationSchedulePreview -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(schedulePreview = action.preview)
        )
        is UpdateNotificationValidation -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                validationErrors = action.errors,
                validationWarnings = action.warnings
            )
        )
        is DefaultState -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(isSaving = true)
        )
        is NotificationAction.SettingsSaved -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(isSaving = false)
        )
        is NotificationSettingsSaveError -> state.copy(
            notificationScheduling = state.notificationScheduling.copy(
                isSaving = false,
                validationErrors = state.notificationScheduling.validationErrors + action.message
            )
        )
        is AlarmsLoading -> state.copy(alarm = state.alarm.copy(isLoading = true))
        is AlarmsLoaded -> state.copy(
            alarm = state.alarm.copy(alarms = action.alarms, isLoading = false, error = null)
        )
        is AddAlarm -> state.copy(
            alarm = state.alarm.copy(alarms = state.alarm.alarms + action.alarm)
        )
        is UpdateAlarm -> {
            // UpdateAlarm replaces the alarm with the same id in place and keeps the list order.
            // An unknown id leaves the list unchanged; new alarms come in through AddAlarm.
            val alarms = state.alarm.alarms.toMutableList()
            val index = alarms.indexOfFirst { it.id == action.alarm.id }
            if (index >= 0) alarms[index] = action.alarm
            state.copy(alarm = state.alarm.copy(alarms = alarms))
        }
        // The alarm screens dispatch this before they save the list, so the save keeps the new flag.
        is ToggleAlarmEnabled -> state.copy(
            alarm = state.alarm.copy(
                alarms = state.alarm.alarms.map { if (it.id == action.alarm.id) it.copy(enabled = action.enabled) else it }
            )
        )
        is DeleteAlarm -> state.copy(
            alarm = state.alarm.copy(
                alarms = state.alarm.alarms.filter { it != action.alarm }
            )
        )
        // IdleState is what AlarmViewModel.deleteSelectedAlarms dispatches (AlarmResetCoroutine).
        is AlarmAction.DeleteSelectedAlarms, is IdleState -> {
            // Removes every alarm whose id is selected and then empties the selection. With
            // nothing selected, no alarm is removed.
            val selected = state.alarm.selectedForDeleteIds
            state.copy(
                alarm = state.alarm.copy(
                    alarms = state.alarm.alarms.filter { !selected.contains(it.id) },
                    selectedForDeleteIds = emptySet()
                )
            )
        }
        is AlarmAction.RenameAlarm -> {
            // Copies the alarm carried by the action, not the stored one. Any other field that
            // differs in the action's copy also overwrites the stored alarm.
            val renamed = action.alarm.copy(label = action.label)
            val alarms = state.alarm.alarms.toMutableList()
            val index = alarms.indexOfFirst { it.id == action.alarm.id }
            if (index >= 0) alarms[index] = renamed
            state.copy(alarm = state.alarm.copy(alarms = alarms))
        }
        is ToggleAlarmDeleteSelection -> {
            // A present id is removed and an absent one is added, so toggling the same alarm twice
            // restores the selection.
            val selected = state.alarm.selectedForDeleteIds.toMutableSet()
            if (selected.contains(action.alarmId)) selected.remove(action.alarmId) else selected.add(action.alarmId)
            state.copy(alarm = state.alarm.copy(selectedForDeleteIds = selected))
        }
        // ReadyState is how AlarmViewModel.exitDeleteMode leaves delete mode.
        is AlarmAction.ClearAlarmSelection, is ReadyState -> state.copy(
            alarm = state.alarm.copy(selectedForDeleteIds = emptySet())
        )
        is AlarmAction.SyncAlarms -> state
        is AlarmSoundsDiscovered -> state.copy(
            alarm = state.alarm.copy(availableSounds = action.sounds)
        )
        is AlarmAction.SetAffirmTracks -> state.copy(
            alarm = state.alarm.copy(availableSounds = action.tracks)
        )
        is AlarmAction.AlarmsLoadFailed -> state.copy(
            alarm = state.alarm.copy(isLoading = false, error = action.error)
        )
        is ShowSnackbar -> state.copy(ui = state.ui.copy(snackbarMessage = action.message))
        // Clears only the message. The other UI fields stay as they are.
        UiAction.DismissSnackbar -> state.copy(ui = state.ui.copy(snackbarMessage = null))
        // Takes the ui slice from a fresh default AppState, which resets every UI field at once,
        // the snackbar included.
        UiAction.ResetUi -> state.copy(ui = AppState().ui)
        // The action groups are open interfaces (half of the actions are Java classes), so an
        // action with no branch here leaves the state as it is.
        else -> state
    }
    
    /**
     * collect suspends for as long as the flow is active. AudioEngineBindingCollector turns a
     * failed binding into PlaybackError and, once bound, the engine's progress into
     * UpdatePlaybackPosition.
     */
    private suspend fun observeAudioEngine() {
        // Runs in the coroutine started from init and keeps that coroutine busy until the flow
        // ends or the scope is cancelled.
        orchestrator.stateView.collect(AudioEngineBindingCollector(this, 1))
    }
    
    /**
     * Runs after reduce has already published the new state. The engine is read once here, so a
     * whole branch uses the same instance. A null engine means PlayTrack reports an error and the
     * other commands do nothing through the safe calls.
     */
    private suspend fun handleEffect(action: AppAction) {
        val engine = audioRepository.engine
        when (action) {
            is PlayTrack -> {
                // The extra is parsed through toString. A missing or non-numeric value gives 0 and
                // no seek, while "1500" seeks to 1500 ms after loading.
                val skipIntroMs = action.track.metadata.extras["skipIntroMs"]?.toString()?.toLongOrNull() ?: 0L
                // toBoolean is true only for "true" in any letter case. Any other text, or a
                // missing extra, gives false, and the result is passed to load with the volume.
                val isAlarmTrack = action.track.metadata.extras["loop"]?.toString()?.toBoolean() ?: false
                
                val context = this.context
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    ?: throw IllegalStateException("AudioManager not available")
                
                val prefixedTracks = listOf(action.track)
                require(prefixedTracks.size == 1) { "Single mode requires exactly 1 track, got ${prefixedTracks.size}" }
                // With no engine bound yet, this fails at once with a retry message instead of
                // waiting for the binding.
                val result = if (engine == null) {
                    app.audio.playback.FailureResult(PlaybackFailed("Audio service is still binding. Please wait and retry.", null))
                } else try {
                    // load reports success as a boolean, and the seek below runs only when it is
                    // true.
                    val success = engine.load(
                        prefixedTracks,
                        PlaybackMode.SINGLE,
                        action.owner,
                        0,
                        isAlarmTrack,
                        action.volumeScale
                    )
                    // The engine starts at 0; an intro to skip is a seek once the track plays.
                    if (success && skipIntroMs > 0L) engine.seekTo(skipIntroMs)
                    // Mapping the boolean to Success or FailureResult lets this path and the catch
                    // below meet in the single when that follows.
                    if (success) app.audio.playback.Success(true) else app.audio.playback.FailureResult(PlaybackFailed("Failed to initialize playback with ${prefixedTracks.size} tracks", null))
                } catch (e: Exception) {
                    // An exception from load or seekTo becomes a failure, so it reaches the state
                    // as an error instead of escaping the effect coroutine.
                    app.audio.playback.FailureResult(PlaybackFailed("Exception during initialization: ${e.message}", e))
                }
                
                // A Failure moves status from Loading to Error through AlarmError; every Failure
                // built above wraps a PlaybackFailed.
                when (result) {
                    is app.audio.playback.Success -> android.util.Log.d("AppStateManager", "✅ Playback started")
                    is app.audio.playback.FailureResult -> dispatch(AlarmError(result.error.message))
                }
            }
            // If pause throws, the state still shows PAUSED, since reduce set it before this ran.
            DisplayState.Dim -> {
                try {
                    engine?.pause()
                } catch (e: Exception) {
                    // Engine failures are not propagated
                }
            }
            // If resume throws, the state still shows PLAYING as set by reduce.
            DisplayState.Loud -> {
                try {
                    engine?.resume()
                } catch (e: Exception) {
                    // Engine failures are not propagated
                }
            }
            // Stopping follows the state reset already done in reduce.
            DisplayState.Locked -> {
                try {
                    engine?.stop()
                } catch (e: Exception) {
                    // Engine failures are not propagated
                }
            }
            is SeekTo -> {
                // The position goes to the engine unchanged. reduce has already stored it as
                // currentPosition.
                val positionMs = action.positionMs
                try {
                    engine?.seekTo(positionMs)
                } catch (e: Exception) {
                    // Engine failures are not propagated
                }
            }
            is SetVolume -> {
                // The bounds are inclusive: 0.0 and 1.0 both reach the engine, while 1.01 does
                // not.
                val volume = action.volumeScale
                // Out-of-range volumes are ignored
                if (!(volume < 0f || volume > 1f)) {
                    try {
                        engine?.setVolume(volume)
                    } catch (e: Exception) {
                        // Engine failures are not propagated
                    }
                }
            }
            is LoadAffirmationForEdit -> {
                android.util.Log.w("AppStateManager", "⚠️ GREENFIELD STUB: LoadAffirmationForEdit not yet implemented")
                dispatch(AffirmationEditError("Affirmation editing not yet available"))
            }
            is CreateAffirmationForEdit -> {
                android.util.Log.w("AppStateManager", "⚠️ GREENFIELD STUB: CreateAffirmationForEdit not yet implemented")
                dispatch(AffirmationEditError("Affirmation creation not yet available"))
            }
            else -> Unit
        }
    }
}
