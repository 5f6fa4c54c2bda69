// AbortFlowException is internal to kotlinx.coroutines but is needed to stop upstream collection.
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.backgroundmusic.BackgroundMusicRepository
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.billing.AccessTier
import app.billing.CachedEntitlement
import app.dashboard.HomeViewModel
import app.home.HomeArgs
import app.player.StreamingPlayerState
import app.plan.PlanFormatter
import app.prefs.BooleanPreference
import app.promo.PromoBanners
import app.journey3.StopReason
import app.settings.AppSettings
import app.settings.SpeechEngine
import app.subscription.SubscriptionUiState
import app.ui.model.PlaybackState
import com.velroren.sdk.android.data.db.MusicInstallEntity
import com.dalsatro.app.SettingsActivity
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import com.dalsatro.app.privacy.PrivacyHubViewModel
import com.dalsatro.app.viewmodel.AlarmViewModel
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import com.dalsatro.app.viewmodel.ReadingTimeViewModel
import com.dalsatro.app.viewmodel.ReminderViewModel
import com.dalsatro.app.viewmodel.VoiceMessagesViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update

/**
 * Flow collector whose behaviour is selected by [kind]; [target] and
 * [argument] hold the objects that behaviour works on.
 */
class MultiFlowCollector(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : FlowCollector<Any?> {

    /**
     * Argument order is swapped here, so the downstream collector ends up in target and the
     * argument in argument.
     */
    constructor(kind: Int, argument: Any?, downstream: FlowCollector<*>) : this(kind, downstream, argument)

    /**
     * Kind 20 runs the action on each value before emitting it downstream.
     */
    constructor(downstream: FlowCollector<*>, action: suspend (Any?) -> Any?) : this(20, downstream, action)

    /**
     * The predicate goes in target and the result holder in argument, the reverse of the other
     * constructors.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(18, predicate, result)

    /** Sends [SharingCommand.START] once, on the first positive subscription count. */
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero or below send nothing. Once started is set, later counts never resend
        // START, even after the count drops to zero and rises again.
        if (count > 0) {
            val started = argument as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /** Mirrors the streaming player's state into the static journey player's UI state. */
    suspend fun onPlayerState(state: StreamingPlayerState) {
        val viewModel = target as StaticJourneyPlayerViewModel
        // Branches are chosen by ordinal, so reordering the StreamingPlayerState constants changes
        // which branch handles each state.
        when (state.ordinal) {
            0 -> Unit
            1 -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    status = PlaybackState.RESOLVING,
                    isLoading = true
                )
            }
            2 -> {
                // The rotation is stopped before humourLine is cleared, so the ready state is left
                // with an empty line.
                viewModel.stopHumourRotation()
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    status = PlaybackState.READY,
                    isLoading = false,
                    humourLine = ""
                )
                viewModel.autoStartPlayback()
            }
            3 -> {
                // The ledger session starts only on the first PLAYING state. Resuming after a
                // pause does not start another one.
                if (!viewModel.playbackEverStarted) {
                    viewModel.playbackEverStarted = true
                    viewModel.startLedgerSession()
                }
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    status = PlaybackState.PLAYING,
                    isLoading = false
                )
            }
            4 -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(status = PlaybackState.PAUSED)
            }
            5 -> {
                // A stop counts as completion only when the player reached the end. Otherwise the
                // UI keeps its current status.
                if (viewModel.streamingPlayer.reachedEnd) {
                    viewModel._uiState.value = viewModel._uiState.value.copy(status = PlaybackState.COMPLETED)
                    viewModel.handleSessionEnd(StopReason.JOURNEY_COMPLETE)
                }
            }
            6 -> {
                viewModel.stopHumourRotation()
                // The message may be null. The same fallback text goes to the reporter and to the
                // UI.
                val message = viewModel.streamingPlayer.errorState.message.value as String?
                // The failure is reported at most once per session; reporting errors are ignored.
                if (viewModel.playbackFailureEmitted.compareAndSet(false, true)) {
                    runCatching {
                        viewModel.playbackFailureReporter.report(message ?: "Playback error", "STATIC")
                    }
                }
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    status = PlaybackState.ERROR,
                    errorMessage = message ?: "Playback error"
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Kinds 0 to 21 have their own branches. Any other kind treats the value as a
     * StreamingPlayerState.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val transformed = (argument as ListTransformer).transform(value as List<*>)
                (target as FlowCollector<Any?>).emit(transformed)
            }
            1 -> {
                val installs = value as List<MusicInstallEntity>
                val repository = argument as BackgroundMusicRepository
                val tier = repository.entitlements.currentTier()
                // If two installs share a trackId, the later one in the list wins.
                val installsByTrackId = installs.associateBy { it.trackId }
                val tracks = BackgroundMusicRepository.CATALOG.map { track ->
                    val install = installsByTrackId[track.id]
                    // Bundled tracks always show INSTALLED, whatever the install row says. Other
                    // tracks with no row show PENDING with progress 0.
                    val status = if (track.bundled) "INSTALLED" else install?.status ?: "PENDING"
                    val progress = install?.progressPercent ?: 0
                    // A track is unlocked when the tier meets its required tier. A FREE tier also
                    // needs the track id in FREE_TRACK_IDS, so a FREE-tier track missing from that
                    // list stays locked for free users.
                    val unlocked = tier >= track.requiredTier &&
                        (tier != AccessTier.FREE || BackgroundMusicRepository.FREE_TRACK_IDS.contains(track.id))
                    BackgroundMusicTrackWithStatus(track, status, unlocked, progress)
                }
                (target as FlowCollector<Any?>).emit(tracks)
            }
            2 -> {
                val entitlement = value as CachedEntitlement
                val state = target as MutableStateFlow<SubscriptionUiState>
                // update may run this lambda more than once when it races with other writers, so
                // the preference read can repeat.
                state.update {
                    val formatter = argument as PlanFormatter
                    it.copy(
                        tier = entitlement.tier,
                        planLabel = PlanFormatter.planLabel(entitlement),
                        trialUsed = formatter.store.prefs().getBoolean("trial_used", false)
                    )
                }
            }
            3 -> {
                val mapped = (argument as (Any?) -> Any?).invoke(value)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            4 -> {
                val alarm = (value as AppSettings).alarm
                val uiState = (argument as AlarmViewModel).toUiState(alarm)
                (target as FlowCollector<Any?>).emit(uiState)
            }
            5 -> {
                val notifications = (value as AppSettings).notifications
                val uiState = (argument as NotificationSchedulingViewModel).toUiState(notifications)
                (target as FlowCollector<Any?>).emit(uiState)
            }
            6 -> {
                val settings = value as AppSettings
                val viewModel = argument as ReadingTimeViewModel
                val current = viewModel._uiState.value
                val usingDefaultEngine = settings.speech.engine == SpeechEngine.DEFAULT
                val speech = settings.speech
                val voice = speech.voice
                val selectedVoiceIndex = if (voice != null) {
                    // Voices come from the current UI state, not from settings. A voice missing
                    // from that list gives -1, the same as having no voice.
                    viewModel._uiState.value.voices.indexOfFirst { it.id == voice.id }
                } else {
                    -1
                }
                val uiState = current.copy(
                    usingDefaultEngine = usingDefaultEngine,
                    selectedVoiceIndex = selectedVoiceIndex,
                    rate = speech.rate.toInt(),
                    pitch = speech.pitch.toInt(),
                    volume = speech.volume
                )
                (target as FlowCollector<Any?>).emit(uiState)
            }
            7 -> {
                // The reminder playlist's view of the app state's player: the playing track's
                // place in the list (-1 when it is not in it), the play flag, position and error.
                val playback = (value as app.state.AppState).playback
                val viewModel = argument as ReminderViewModel
                val current = viewModel._uiState.value
                val uiState = current.copy(
                    isPlaying = playback.status == app.state.KindSingletons.PLAYING,
                    currentTrackIndex = current.tracks.indexOfFirst { it.id == playback.currentTrack?.id },
                    currentPositionMs = playback.currentPosition.toInt(),
                    durationMs = playback.duration.toInt(),
                    error = playback.error
                )
                (target as FlowCollector<Any?>).emit(uiState)
            }
            8 -> {
                val settings = value as AppSettings
                val viewModel = argument as VoiceMessagesViewModel
                val current = viewModel._uiState.value
                val usingDefaultEngine = settings.speech.engine == SpeechEngine.DEFAULT
                val speech = settings.speech
                val voice = speech.voice
                val selectedVoiceIndex = if (voice != null) {
                    viewModel._uiState.value.voices.indexOfFirst { it.id == voice.id }
                } else {
                    -1
                }
                val uiState = current.copy(
                    usingDefaultEngine = usingDefaultEngine,
                    selectedVoiceIndex = selectedVoiceIndex,
                    rate = speech.rate.toInt(),
                    pitch = speech.pitch.toInt(),
                    volume = speech.volume
                )
                (target as FlowCollector<Any?>).emit(uiState)
            }
            9 -> {
                val payload = (argument as PrivacyHubViewModel).buildSamplePayload(value as String)
                (target as FlowCollector<Any?>).emit(payload)
            }
            10 -> {
                // A missing key reads as false.
                val enabled = (value as Preferences)[(argument as BooleanPreference).key] ?: false
                (target as FlowCollector<Any?>).emit(enabled)
            }
            11 -> {
                val invalidated = value as Set<String>
                // Only the observed tables that were invalidated are emitted; nothing when none match.
                val matched = buildSet {
                    for (table in argument as Array<String>) {
                        for (name in invalidated) {
                            // Matching ignores case, but the observed table's own spelling is what
                            // gets emitted. For example, "users" invalidated while "Users" is
                            // observed emits "Users".
                            if (table.equals(name, ignoreCase = true)) {
                                add(table)
                            }
                        }
                    }
                }.takeIf { it.isNotEmpty() }
                if (matched != null) {
                    (target as FlowCollector<Any?>).emit(matched)
                }
            }
            12 -> {
                val state = value as ConstraintsState
                val workSpec = argument as WorkSpec
                (target as OnConstraintsStateChangedListener).onConstraintsStateChanged(workSpec, state)
            }
            13 -> {
                val enabled = value as Boolean
                val activity = target as SettingsActivity
                // The switch is written only when its state differs, so an equal value triggers no
                // change.
                if (activity.encryptionSwitch.isChecked != enabled) {
                    // Marks the switch change as programmatic while it is applied.
                    val updating = argument as Ref.BooleanRef
                    updating.element = true
                    activity.encryptionSwitch.isChecked = enabled
                    updating.element = false
                }
            }
            14 -> {
                // Finds the most recently used entry among the "<name>_last_used" timestamps.
                for ((key, entry) in (value as Preferences).asMap()) {
                    // Only Long values count. An entry must beat the current latest strictly, so
                    // ties keep the first one seen, and values not above the starting value are
                    // ignored.
                    if (key.name.endsWith("_last_used") && entry is Long) {
                        val latest = target as Ref.LongRef
                        if (entry > latest.element) {
                            latest.element = entry
                            (argument as Ref.ObjectRef<String?>).element = key.name.removeSuffix("_last_used")
                        }
                    }
                }
            }
            15 -> {
                val entitlement = value as CachedEntitlement
                val offer = PromoBanners.offerFor(entitlement)
                val viewModel = target as HomeViewModel
                // The invite prompt needs all four conditions: free tier, not referred, no
                // attributed code and not dismissed.
                val showInvitePrompt = entitlement.tier == AccessTier.FREE &&
                    !entitlement.isReferred &&
                    viewModel.inviteStore.prefs().getString("attributed_code", null) == null &&
                    !viewModel.inviteStore.prefs().getBoolean("invite_prompt_dismissed", false)
                viewModel._uiState.update {
                    it.copy(
                        promoOffer = if (offer.isActive) offer else null,
                        showInvitePrompt = showInvitePrompt
                    )
                }
                // Refresh runs only after the UI state has been updated for this entitlement.
                viewModel.refresh(argument as HomeArgs)
            }
            16 -> {
                // Records an exception thrown downstream before rethrowing it.
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (argument as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the flow failing. The holder only records which exception
                    // passed through.
                    throw e
                }
            }
            17 -> {
                if ((argument as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value that fails the predicate ends collection: AbortFlowException
                    // carries this collector as its owner, so the abort is tied to this collector.
                    // Values after it are never emitted.
                    throw AbortFlowException(this)
                }
            }
            18 -> {
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (argument as Ref.ObjectRef<Any?>).element = value
                    // Only the first matching value is kept, because the abort stops upstream
                    // collection. If nothing matches, the result keeps whatever it held before.
                    throw AbortFlowException(this)
                }
            }
            19 -> {
                if ((target as suspend (Any?) -> Boolean).invoke(value)) {
                    (argument as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            20 -> {
                val downstream = target as FlowCollector<Any?>
                (argument as suspend (Any?) -> Any?).invoke(value)
                // The action finishes before the value is passed on. If the action throws, the
                // value is not emitted.
                downstream.emit(value)
            }
            // Any Number is accepted and narrowed with toInt.
            21 -> onSubscriptionCount((value as Number).toInt())
            else -> onPlayerState(value as StreamingPlayerState)
        }
    }
}
