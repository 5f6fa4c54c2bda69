package com.dalsatro.app.recording.ui

import affirmation.ContentRepository
import affirmation.UserRepository
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.affirmation.sync.AffirmationRepository
import app.affirmation2.SuggestionCollector
import app.backup.RecordingStorage
import app.content.BundlePreferences
import app.content.BundleRepository
import app.flow.AtomicCounter
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.premium.PremiumManager
import app.recording.RecordingManager
import app.recording.ui.CelebrationButtonLabel
import app.recording.ui.SinewaveRecordingUiState
import app.recording2.NoiseProfileStore
import app.recording2.VolumeCalibrationStore
import app.retention.RetentionOrchestrator
import app.security.EncryptedFileManager
import app.telemetry.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import gamification.AnalyticsCollector
import gamification.MilestoneUnlockRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The sinewave recording flow (record, trim, save, re-record, alarm-voice and blitz queue modes).
 * It holds the flow's state and the paths of the take in progress; the steps of the flow live in
 * the files of app.recording.ui, which read and write these members. The launch extras of
 * [SinewaveRecordingActivity] arrive through [savedStateHandle].
 */
@HiltViewModel
class SinewaveRecordingViewModel @Inject constructor(
    val recordingManager: RecordingManager,
    val analyticsCollector: AnalyticsCollector,
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: AffirmationRepository,
    val suggestionCollector: SuggestionCollector,
    val premiumManager: PremiumManager,
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val retentionOrchestrator: RetentionOrchestrator,
    val volumeCalibrationStore: VolumeCalibrationStore,
    val noiseProfileStore: NoiseProfileStore,
    val analyticsTracker: AnalyticsTracker,
    val milestoneUnlockRepository: MilestoneUnlockRepository,
    val bundleRepository: BundleRepository,
    val bundlePreferences: BundlePreferences,
    val affirmationAccessGate: AffirmationAccessGate,
    val recordingPicker: RecordingPicker,
    val recordingStorage: RecordingStorage,
    val encryptedFileManager: EncryptedFileManager,
    val atomicCounter: AtomicCounter,
) : ViewModel() {

    /** The flow's steps check recording access through the affirmation access gate. */
    val recordingAccessGate: AffirmationAccessGate
        get() = affirmationAccessGate

    val _uiState = MutableStateFlow(SinewaveRecordingUiState())
    val uiState: StateFlow<SinewaveRecordingUiState> = _uiState.asStateFlow()

    val _events = MutableSharedFlow<CelebrationButtonLabel>(extraBufferCapacity = 8)
    val events: SharedFlow<CelebrationButtonLabel> = _events.asSharedFlow()

    /** Where the launch came from (EXTRA_SOURCE), e.g. "challenge_notification" or "recording_nudge". */
    val inputSource: String?
        get() = savedStateHandle.get<String>(SinewaveRecordingActivity.EXTRA_SOURCE)

    /** The favourited affirmation ids a blitz queue is built from (EXTRA_FAVOURITED_IDS). */
    val inputFavouritedIds: Array<String>?
        get() = savedStateHandle.get<Array<String>>(SinewaveRecordingActivity.EXTRA_FAVOURITED_IDS)

    // ── The take in progress ────────────────────────────────────────
    var recordingFilePath: String? = null
    var rawFilePath: String? = null
    var processedFilePath: String? = null
    var dspJob: Job? = null

    // ── Reference voice segments of the preview ─────────────────────
    var pmSegmentPath: String? = null
    var pfSegmentPath: String? = null
    var sfSegmentPath: String? = null
    var ffSegmentPath: String? = null

    // ── Session bookkeeping ─────────────────────────────────────────
    var previousUiState: SinewaveRecordingUiState? = null
    var saveStartedAt: Long? = null
    var hasStartedRecordingThisSession = false
    var showExitConfirmation = false
    var lastSkippedAffirmationId: String? = null
    var lastSavedRecordingId: String? = null

    /** Priming affirmation ids, computed once per view model; an empty set is cached too. */
    var pmAffirmationIdsCache: Set<String>? = null
}
