/*
 * Runs a ten-step onboarding wizard as one state flow plus a stream of one-shot events. The UI
 * sends OnboardingAction values to onAction, which updates the state, saves the current and
 * furthest step to SharedPreferences, and emits events for the screen to act on. Reaching the
 * content prep step enqueues WorkManager jobs: a content sync download, then an audio warmup
 * scoped to this ViewModel's session id. observeContentPrep merges those workers into a weighted
 * progress value, a phase and an ETA, and retries a parked download once before it flags the wait
 * for network. A network callback and a MediaPlayer used for voice previews are both released in
 * onCleared.
 */
package com.dalsatro.app.features.onboarding

import app.telemetry.AnalyticsTracker
import app.telemetry.ContentInstallRequiredEvent
import app.telemetry.OnboardingPrivacySkippedEvent
import app.telemetry.PrivacyLevel
import app.telemetry.PrivacyManager
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.os.StatFs
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.content.ApkStagedBundleInstaller
import app.content.BundlePreferences
import app.content.BundleRepository
import app.content.ContentPackToggle
import com.dalsatro.app.data.sync.ContentSyncWorker
import com.dalsatro.app.workers.AudioWarmupWorker
import com.dalsatro.app.workers.BrandPrebakeWorker
import app.journey.JourneyCustomisationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.education.EducationProgressRepository
import java.util.UUID
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import bundle.MediaSources
import app.config.CurrencyRepository
import probe.ProbeHolder
import app.journey3.Worldview
import app.ui2.ReminderRepository
import affirmation.ContentRepository
import affirmation.UserRepository
import app.onboarding.LoadFreeSamplerAffirmationsJob
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.onboarding.ContentPrepResult
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingWizardState
import app.onboarding.PrepStep
import app.onboarding.PlayVoiceSample
import app.onboarding.SelectGender
import app.onboarding.SelectWorldview
import app.onboarding.SetBatteryOptimizationExempt
import app.onboarding.SetDailyReminderTime
import app.onboarding.syncReminderToggleInternal
import app.onboarding.SetMicPermissionGranted
import app.onboarding.SetNotificationsGranted

/**
 * Drives the onboarding wizard: step navigation and persistence, permission and consent
 * choices, voice previews and the background content preparation shown on the last step.
 */
@HiltViewModel
class OnboardingWizardViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val userRepository: UserRepository,
    val customisationRepository: JourneyCustomisationRepository,
    val reminderSettingsRepository: ReminderRepository,
    val analyticsCollector: AnalyticsTracker,
    private val privacyManager: PrivacyManager,
    val bundleRepository: BundleRepository,
    val contentRepository: ContentRepository,
    val bundlePreferences: BundlePreferences,
    val contentPackToggleService: ContentPackToggle,
    val educationProgress: EducationProgressRepository,
    val userPreferencesRepository: CurrencyRepository,
    val workManager: WorkManager,
    val retentionStateStore: RetentionStateStore,
    val retentionOrchestrator: RetentionOrchestrator,
    val retentionNudgeTelemetry: RetentionNudgeTracker,
    val greenfieldProbe: ProbeHolder
) : ViewModel() {

    /**
     * Steps run from 0 to 9, so TOTAL_STEPS is LAST_STEP + 1. The step constants double as the
     * values saved under KEY_ONBOARDING_STEP.
     */
    companion object {
        private const val KEY_ONBOARDING_COMPLETE = "onboarding_complete"
        private const val KEY_ONBOARDING_STEP = "onboarding_step"
        private const val KEY_ONBOARDING_FURTHEST = "onboarding_furthest_step"
        private const val PREFS_NAME = "dalsatro_onboarding"
        /**
         * Wizard progress and the completion flag live in the PREFS_NAME preference file, keyed by
         * the three KEY_ constants above.
         */
        private const val TAG = "OnboardingVM"
        // Wizard steps 0–9.
        const val STEP_DISCLAIMER = 0
        const val STEP_EXPERIENCE = 1
        const val STEP_PRIVACY = 2
        const val STEP_PROFILE = 3
        const val STEP_CONTROL = 4
        const val STEP_MIC_PERMISSION = 5
        const val STEP_NOTIFICATION_PERMISSION = 6
        const val STEP_DAILY_REMINDER = 7
        const val STEP_HEADPHONES = 8
        const val STEP_CONTENT_PREP = 9
        const val LAST_STEP = 9
        const val TOTAL_STEPS = 10

        const val FIRST_INSTALL_DOWNLOAD_MB = 155

        // Progress weights of the content preparation phases; they add up to 1.0.
        private const val WEIGHT_DOWNLOAD_SEGMENTS = 0.35f
        /**
         * Worked example: segments fully downloaded, music half downloaded, install and warmup not
         * started gives 0.35·1 + 0.15·0.5 = 0.425.
         */
        private const val WEIGHT_DOWNLOAD_MUSIC = 0.15f
        private const val WEIGHT_INSTALL = 0.25f
        private const val WEIGHT_WARMUP = 0.25f
        // Fallback clip count until the warmup worker reports its own total.
        const val WARMUP_CLIPS_TOTAL = 2423
        /**
         * How long a parked download may sit untouched before handleParkedDownload steps in.
         */
        private const val PARKED_DOWNLOAD_GRACE_MS = 20_000L
    }

    /**
     * Holds the completion flag and the current and furthest step, which together decide where a
     * new ViewModel resumes.
     */
    val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val wizardPrefs = appContext.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)

    /**
     * Arguments are positional. Battery exemption is read from PowerManager once at construction
     * and falls back to false if the service cannot be cast. Connectivity and mic fields are
     * filled in by init.
     */
    val _uiState = MutableStateFlow(
        // Resume at the persisted wizard step unless onboarding was already completed.
        OnboardingWizardState(
            initialResumeStep(),
            false,
            "male",
            Worldview.SECULAR,
            false,
            false,
            false,
            false,
            appContext.getSystemService(Context.POWER_SERVICE)
                .let { pm ->
                    (pm as? PowerManager)?.isIgnoringBatteryOptimizations(appContext.packageName)
                        ?: false
                },
            false,
            "EUR",
            emptyList(),
            0f,
            false,
            PrepStep.DOWNLOAD_SEGMENTS,
            null,
            0,
            WARMUP_CLIPS_TOTAL,
            null,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            "19:00",
        )
    )
    /**
     * A read-only view for the UI. Every mutation goes through _uiState.update, so concurrent
     * writers from coroutines and callbacks do not overwrite each other's fields.
     */
    val uiState: StateFlow<OnboardingWizardState> = _uiState.asStateFlow()

    /**
     * A SharedFlow with no replay delivers an event only to collectors active at emit time. The
     * buffer of 4 lets a few events queue up without suspending the emitting coroutine.
     */
    val _events = MutableSharedFlow<OnboardingEvent>(extraBufferCapacity = 4)
    val events: SharedFlow<OnboardingEvent> = _events.asSharedFlow()

    /**
     * Holds the voice key of the preview that is playing, or null. It is cleared on stop, on
     * completion and on playback errors.
     */
    private val _playingVoice = MutableStateFlow<String?>(null)
    val playingVoice: StateFlow<String?> = _playingVoice.asStateFlow()

    // Session id passed to the workers enqueued by this wizard run.
    val contentPrepSessionId = UUID.randomUUID().toString()

    // Prevents a second content prep kickoff in the same session.
    private var contentPrepKickoffRequested = false

    /**
     * Kept so onCleared can unregister the same callback object that observeConnectivity
     * registered.
     */
    private var connectivityCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * These guard flags live only in memory, so a new ViewModel instance starts with all of them
     * cleared.
     */
    private var musicDownloadKickoffRequested = false
    /**
     * Set once the single forced retry for a parked download has been used. After that, a further
     * parked episode marks the state as awaiting network instead.
     */
    var parkedDownloadRecoveryAttempted = false
    private var parkedDownloadWatchJob: Job? = null
    var warmupEnqueueRequested = false

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so everything
     * declared above is ready here, while voiceAssetPaths below is not yet assigned.
     */
    init {
        viewModelScope.launch {
            // Refreshes the mic flag from the real permission state, because the initial state
            // always starts with it false.
            _uiState.update { it.copy(micPermissionGranted = hasMicPermission()) }
        }
        loadFreeSamplerAffirmations()
        observeContentPrep()
        observeConnectivity()
    }

    private val voiceAssetPaths: Map<String, String> = mapOf(
        "ogma"  to "voice_previews/ogma_preview.ogg",
        "macha" to "voice_previews/macha_preview.ogg",
    )

    /**
     * Checks free space on external app storage, stores the result in the UI state and
     * returns whether the space is insufficient.
     */
    fun checkInsufficientStorage(): Boolean {
        return try {
            // No external files directory means the check is skipped and reports enough space.
            val path = appContext.getExternalFilesDir(null)?.absolutePath ?: return false
            val availableBytes = StatFs(path).availableBytes
            // The threshold is 350 MiB, which is 367,001,600 bytes. For example, 300 MiB free is
            // flagged as insufficient.
            val requiredBytes = 350L * 1024L * 1024L
            val isInsufficient = availableBytes < requiredBytes
            _uiState.update { current ->
                current.copy(insufficientStorage = isInsufficient)
            }
            if (isInsufficient) {
                Log.w(TAG, "TD-9: Insufficient storage — free=${availableBytes / 1024 / 1024} MB, required=${requiredBytes / 1024 / 1024} MB")
            }
            isInsufficient
        } catch (e: Exception) {
            androidx.compose.ui.text.font.a_2.x("TD-9: Could not check free space: ", e.message, TAG)
            // If the free-space query throws, storage is treated as sufficient, so content prep
            // still goes ahead.
            false
        }
    }

    /**
     * The flag is written before the Completed event is emitted, so any new ViewModel built after
     * that resumes at step 0 (see initialResumeStep). apply() writes to disk asynchronously.
     */
    private fun completeOnboarding() {
        viewModelScope.launch {
            prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETE, true).apply()
            enqueueBrandPrebake()
            _events.emit(OnboardingEvent.Completed)
        }
    }

    fun isOnboardingComplete(): Boolean = prefs.getBoolean(KEY_ONBOARDING_COMPLETE, false)

    /**
     * Moves the wizard to [step] and persists it, so the user resumes from there if the
     * process is killed mid-wizard.
     */
    fun setStep(step: Int) {
        // Out-of-range input is clamped, so 12 becomes 9 and -1 becomes 0.
        val s = step.coerceIn(STEP_DISCLAIMER, LAST_STEP)
        // Show the analytics consent sheet when the privacy step is reached before consent was asked.
        val shouldShowConsent = s == STEP_PRIVACY && !privacyManager.prefs.getBoolean("has_prompted_consent", false)
        _uiState.update {
            // The OR keeps the consent sheet visible once shown. Only the consent actions in
            // onAction set it back to false.
            it.copy(currentStep = s, showAnalyticsConsent = it.showAnalyticsConsent || shouldShowConsent)
        }
        // The furthest step only grows. For example, a stored furthest of 6 stays 6 when the user
        // goes back to step 3.
        val furthestSeen = max(s, prefs.getInt(KEY_ONBOARDING_FURTHEST, 0))
        prefs.edit()
            .putInt(KEY_ONBOARDING_STEP, s)
            .putInt(KEY_ONBOARDING_FURTHEST, furthestSeen)
            .apply()
        // Every entry to the last step calls the kickoff, and maybeKickoffContentPrep's own guards
        // keep it from enqueuing work twice.
        if (s == STEP_CONTENT_PREP) {
            maybeKickoffContentPrep()
        }
    }

    /**
     * The early return makes repeated calls harmless. Setting contentInstallOnly before setStep
     * makes maybeKickoffContentPrep return early, so here the download is started directly by
     * kickoffMissingMusicDownload instead.
     */
    fun enterContentInstallOnlyMode() {
        if (_uiState.value.contentInstallOnly) return
        _uiState.update { it.copy(contentInstallOnly = true) }
        setStep(STEP_CONTENT_PREP)
        analyticsCollector.track(ContentInstallRequiredEvent.contentInstallRequired)
        viewModelScope.launch {
            kickoffMissingMusicDownload()
        }
    }

    /**
     * In install-only mode this event replaces normal completion: the onboarding flag is not
     * written and no brand prebake is enqueued.
     */
    private fun finishContentInstallOnly() {
        viewModelScope.launch {
            _events.emit(OnboardingEvent.ContentInstallFinished)
        }
    }

    /**
     * Actions that only need the screen to do something (open settings, request a permission, play
     * a demo) are forwarded as events. The others change state, preferences, consent or work
     * directly.
     */
    fun onAction(action: OnboardingAction) {
        when (action) {
            is SelectGender ->
                _uiState.update { it.copy(gender = action.gender) }

            is SelectWorldview ->
                _uiState.update { it.copy(worldview = action.worldview) }

            is SetNotificationsGranted -> {
                _uiState.update { it.copy(notificationsGranted = action.granted) }
                // Only a grant triggers the reminder sync. A denial just records the flag.
                if (action.granted) enableInAppNotifications()
            }

            is SetMicPermissionGranted -> {
                _uiState.update { it.copy(micPermissionGranted = action.granted) }
            }

            OnboardingAction.OpenSystemCalmControl -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.OpenSystemCalmControl) }
            }

            OnboardingAction.PlayDemoEvent -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.PlayDemoEvent) }
            }

            OnboardingAction.EmitPrimaryEvent -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.EmitPrimaryEvent) }
            }

            is SetBatteryOptimizationExempt ->
                _uiState.update { it.copy(batteryOptimizationExempt = action.exempt) }

            OnboardingAction.RequestBatteryExemption -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.RequestBatteryExemption) }
            }

            OnboardingAction.OpenBatterySettings -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.OpenBatterySettings) }
            }

            is SetDailyReminderTime -> {
                // Zero-padded 24-hour text, so hour 7 and minute 5 become "07:05". String.format
                // here uses the default locale.
                val time = String.format("%02d:%02d", action.hour, action.minute)
                _uiState.update { it.copy(dailyReminderEnabled = true, dailyReminderTimeHHMM = time) }
                retentionNudgeTelemetry.eventPoster.trackEvent("onboarding_reminder_set", mapOf("time" to time))
                // Setting a reminder both saves the time and moves one step forward, so the UI
                // does not need to send NextStep as well.
                setStep(_uiState.value.currentStep + 1)
            }

            OnboardingAction.SkipReminder, OnboardingAction.SkipReminderStep -> {
                retentionNudgeTelemetry.eventPoster.trackEvent("onboarding_reminder_skipped", emptyMap())
                // Both skip variants jump straight to the headphones step (8), whichever step they
                // came from.
                setStep(STEP_HEADPHONES)
            }

            OnboardingAction.BatteryPromptShown -> {
                // Writes to a separate "battery_opt" preference file so the battery prompt is
                // recorded as shown once.
                appContext.getSharedPreferences("battery_opt", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("has_prompted_once", true)
                    .apply()
            }

            OnboardingAction.NextStep, OnboardingAction.CompleteVoiceStep, OnboardingAction.CompleteFrequencyStep,
            OnboardingAction.CompleteLaunchStep -> {
                val current = _uiState.value.currentStep
                // In install-only mode every forward action ends the flow instead of moving a
                // step, whatever the current step is.
                if (_uiState.value.contentInstallOnly) {
                    finishContentInstallOnly()
                } else if (current < LAST_STEP) {
                    setStep(current + 1)
                } else {
                    completeOnboarding()
                }
            }

            OnboardingAction.CompleteOnboarding -> completeOnboarding()

            OnboardingAction.BackStep -> {
                val current = _uiState.value.currentStep
                // Back does nothing on step 0.
                if (current > STEP_DISCLAIMER) setStep(current - 1)
            }

            OnboardingAction.SkipStep, OnboardingAction.SkipVoiceStep, OnboardingAction.SkipFrequencyStep -> {
                val current = _uiState.value.currentStep
                // Every skip action is tracked with the step it was sent from, not only skips on
                // the privacy step.
                analyticsCollector.track(OnboardingPrivacySkippedEvent(current))
                // Steps 2 to 7 move forward one step. A skip sent from steps 0, 1, 8 or 9
                // completes onboarding at once.
                if (current in STEP_PRIVACY until STEP_HEADPHONES) {
                    setStep(current + 1)
                } else {
                    completeOnboarding()
                }
            }

            OnboardingAction.OpenPrivacyPolicy -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.OpenPrivacyPolicy) }
            }

            OnboardingAction.AcceptDiagnostics -> {
                // Each of the three consent branches marks the prompt as done, which stops setStep
                // from raising the sheet again. Only the accept and essential branches also change
                // the consent level.
                privacyManager.setConsentLevel(PrivacyLevel.DIAGNOSTICS, "onboarding")
                privacyManager.markConsentPrompted()
                _uiState.update { it.copy(showAnalyticsConsent = false) }
            }

            OnboardingAction.ChooseEssentialOnly -> {
                privacyManager.setConsentLevel(PrivacyLevel.ESSENTIAL_ONLY, "onboarding")
                privacyManager.markConsentPrompted()
                _uiState.update { it.copy(showAnalyticsConsent = false) }
            }

            OnboardingAction.DismissConsent -> {
                // Dismissing keeps whatever consent level was already set and only records that
                // the user was asked.
                privacyManager.markConsentPrompted()
                _uiState.update { it.copy(showAnalyticsConsent = false) }
            }

            OnboardingAction.OpenTerms -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.OpenTerms) }
            }

            OnboardingAction.RequestMicPermission -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.RequestMicPermission) }
            }

            OnboardingAction.RequestNotificationPermission -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.RequestNotificationPermission) }
            }

            OnboardingAction.TestHeadphones -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.TestHeadphones) }
            }

            OnboardingAction.OpenSupport -> {
                viewModelScope.launch { _events.emit(OnboardingEvent.OpenSupport) }
            }

            is PlayVoiceSample -> playVoiceSample(action.voiceKey)

            // Every action type is handled here. Some share one branch.
            OnboardingAction.RetryContentPrep -> retryContentPrep()
        }
    }

    /**
     * Re-enqueues the [ContentSyncWorker] download after a failed or stalled content prep.
     */
    fun retryContentPrep() {
        viewModelScope.launch {
            // force = true bypasses the once-per-session guard and replaces any existing unique
            // work.
            kickoffMissingMusicDownload(force = true)
        }
    }

    fun kickoffMissingMusicDownload(force: Boolean = false) {
        // Without force, only the first call in a ViewModel's lifetime enqueues anything. Later
        // calls return straight away.
        if (musicDownloadKickoffRequested && !force) return
        musicDownloadKickoffRequested = true
        val inputData = workDataOf(
            "is_first_install" to true,
            "session_id" to contentPrepSessionId,
        )
        // The CONNECTED constraint makes WorkManager hold the sync until a network is available,
        // which is what can leave it enqueued and parked.
        val syncReq = OneTimeWorkRequestBuilder<ContentSyncWorker>()
            .addTag("bundle_download_retry")
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // KEEP leaves any pending or running work under the unique name untouched. REPLACE cancels
        // it and enqueues this request instead.
        workManager.enqueueUniqueWork(
            "content_sync_music_ensure",
            if (force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            syncReq,
        )
    }

    fun handleParkedDownload(result: ContentPrepResult) {
        // A parked download only counts as retryable while the device is online. When offline, the
        // CONNECTED constraint already explains the wait.
        val retryableParked = result.downloadParked && !result.complete && !result.failed && !_uiState.value.isOffline
        if (retryableParked) {
            // Repeated parked emissions must not restart the 20 s grace timer, so a watch job that
            // is still running is kept.
            if (parkedDownloadWatchJob?.isActive == true) return
            parkedDownloadWatchJob = viewModelScope.launch {
                delay(PARKED_DOWNLOAD_GRACE_MS)
                // The first parked episode after the grace period gets one forced re-enqueue. A
                // second parked episode only sets contentPrepAwaitingNetwork.
                if (!parkedDownloadRecoveryAttempted) {
                    parkedDownloadRecoveryAttempted = true
                    kickoffMissingMusicDownload(force = true)
                } else {
                    _uiState.update { it.copy(contentPrepAwaitingNetwork = true) }
                }
            }
            return
        }
        // Any result that is not parked cancels a pending watch and clears the awaiting-network
        // flag. parkedDownloadRecoveryAttempted stays set.
        parkedDownloadWatchJob?.cancel()
        parkedDownloadWatchJob = null
        if (_uiState.value.contentPrepAwaitingNetwork) {
            _uiState.update { it.copy(contentPrepAwaitingNetwork = false) }
        }
    }

    private fun observeContentPrep() {
        viewModelScope.launch {
            // Downloads and installs are matched by shared tags, so work enqueued elsewhere with
            // those tags also shows up. Warmup is matched by this session's tag only.
            val downloadsFlow = workManager
                .getWorkInfosByTagFlow("bundle_download")
            val installsFlow = workManager
                .getWorkInfosByTagFlow("bundle_install")
            val warmupFlow = workManager
                .getWorkInfosByTagFlow("audio_warmup_$contentPrepSessionId")
            // combine emits again whenever any of the three lists changes, after the first
            // emission from each. Cancelled workers are dropped before anything is computed.
            combine(downloadsFlow, installsFlow, warmupFlow) { downloads, installs, warmups ->
                Triple(downloads.notCancelled(), installs.notCancelled(), warmups.notCancelled())
            }.collect { (downloads, installs, warmups) ->
                val result = computeContentPrepResult(downloads, installs, warmups)
                _uiState.update {
                    it.copy(
                        contentPrepProgress = result.progress,
                        contentPrepPhase = result.phase,
                        contentPrepEtaSeconds = result.etaSeconds,
                        contentPrepWarmupClipsDone = result.warmupClipsDone,
                        contentPrepWarmupClipsTotal = result.warmupClipsTotal,
                        contentPrepWarmupTierId = result.warmupTierId,
                    )
                }
                // Warmup is only enqueued once segment install is reported complete, which is what
                // moves the phase to WARMING_AUDIO.
                if (result.phase == PrepStep.WARMING_AUDIO) {
                    maybeEnqueueAudioWarmup(warmups)
                }
                handleParkedDownload(result)
            }
        }
    }

    /**
     * Combines the download, install and warmup workers into one progress result for the
     * content prep step.
     */
    fun computeContentPrepResult(
        downloads: List<WorkInfo>,
        installs: List<WorkInfo>,
        warmups: List<WorkInfo>,
    ): ContentPrepResult {
        // With no download or install workers, the result depends only on whether staged content
        // exists: fully ready, or zero progress waiting for the segment download.
        if (downloads.isEmpty() && installs.isEmpty()) {
            val hasInstalledBase = try {
                ApkStagedBundleInstaller.isStagedContentPresent(appContext)
            } catch (_: Throwable) {
                false
            }
            if (hasInstalledBase) {
                return ContentPrepResult(
                    1f, true, false, PrepStep.READY, null,
                    WARMUP_CLIPS_TOTAL, WARMUP_CLIPS_TOTAL, "opposite_i", false,
                )
            }
            return ContentPrepResult(
                0f, false, false, PrepStep.DOWNLOAD_SEGMENTS, null,
                0, WARMUP_CLIPS_TOTAL, null, false,
            )
        }
        // Workers are told apart by tag substrings. If several match, firstOrNull takes the first
        // one in the list.
        val segmentsDownload = downloads.firstOrNull { it.isSegmentsArchive() }
        val musicDownload = downloads.firstOrNull { it.isMusicArchive() }
        val segmentsInstall = installs.firstOrNull { it.isSegmentsArchive() }
        val musicInstall = installs.firstOrNull { it.isMusicArchive() }
        val voiceReady = ApkStagedBundleInstaller.isStagedContentPresent(appContext)

        val segmentsDownloadFailed = segmentsDownload?.state == WorkInfo.State.FAILED ||
            segmentsDownload?.state == WorkInfo.State.CANCELLED
        val musicDownloadFailed = musicDownload?.state == WorkInfo.State.FAILED ||
            musicDownload?.state == WorkInfo.State.CANCELLED
        // A failed music part only counts when the voice content is not ready yet.
        val downloadFailed = segmentsDownloadFailed || (musicDownloadFailed && !voiceReady)
        val installFailed = segmentsInstall?.state == WorkInfo.State.FAILED ||
            (musicInstall?.state == WorkInfo.State.FAILED && !voiceReady)

        if (downloadFailed || installFailed) {
            // Reports failure while reusing the progress value already shown, so the bar keeps its
            // last position instead of resetting.
            return ContentPrepResult(
                _uiState.value.contentPrepProgress, false, true, PrepStep.FAILED, null,
                0, WARMUP_CLIPS_TOTAL, null, false,
            )
        }

        val segDlFrac = downloadFraction(segmentsDownload)
        val musDlFrac = downloadFraction(musicDownload)
        val installFrac = installFraction(segmentsInstall, musicInstall, voiceReady)
        // The segments install alone gates warmup and completion. The music install only
        // contributes to the overall install fraction.
        val segmentsInstallFrac = singleInstallFraction(segmentsInstall, true, voiceReady)

        val warmup = warmups.firstOrNull()
        val warmupProgress = warmup?.progress ?: Data.EMPTY
        val warmupOutput = warmup?.outputData ?: Data.EMPTY
        // The skipped flag is accepted from either progress or output data, because progress data
        // is only reported while the worker is running.
        val warmupSkipped = warmupProgress.getBoolean("skipped", false) ||
            warmupOutput.getBoolean("skipped", false)
        val warmupSucceeded = warmup?.state == WorkInfo.State.SUCCEEDED
        val warmupFailed = warmup?.state == WorkInfo.State.FAILED
        // Once the worker has succeeded, output counts take precedence, then progress counts, then
        // the 2423 fallback. coerceAtLeast(1) keeps the division below from dividing by zero.
        val clipsTotal = if (warmupSucceeded) {
            warmupOutput.getInt("clips_total", warmupProgress.getInt("clips_total", WARMUP_CLIPS_TOTAL))
                .coerceAtLeast(1)
        } else {
            warmupProgress.getInt("clips_total", WARMUP_CLIPS_TOTAL).coerceAtLeast(1)
        }
        val clipsDone = if (warmupSucceeded) {
            warmupOutput.getInt("clips_done", clipsTotal)
        } else {
            warmupProgress.getInt("clips_done", 0)
        }
        val tierId = warmupProgress.getString("tier_id") ?: warmupOutput.getString("tier_id")

        // The gate stays closed until staged content exists and the segments install is at 1.
        // After that, any finished warmup (skipped, succeeded or failed) opens it. Otherwise the
        // worker's own "gate_met" flag decides.
        val gateMet = when {
            !ApkStagedBundleInstaller.isStagedContentPresent(appContext) || segmentsInstallFrac < 1f -> false
            warmupSkipped || warmupSucceeded || warmupFailed -> true
            else -> warmupProgress.getBoolean("gate_met", false)
        }
        val warmupFrac = when {
            segmentsInstallFrac < 1f -> 0f
            warmupSkipped || warmupSucceeded -> 1f
            warmupFailed -> 1f
            // For example, 600 of 2400 clips done gives a warmup fraction of 0.25.
            clipsTotal > 0 -> (clipsDone.toFloat() / clipsTotal).coerceIn(0f, 1f)
            else -> 0f
        }
        // When complete, progress snaps to 1 even if the music parts are still unfinished.
        val complete = voiceReady && segmentsInstallFrac >= 1f && gateMet && !installFailed
        val progress = if (complete) {
            1f
        } else {
            (warmupFrac * WEIGHT_WARMUP +
                (installFrac * WEIGHT_INSTALL +
                    (WEIGHT_DOWNLOAD_MUSIC * musDlFrac + WEIGHT_DOWNLOAD_SEGMENTS * segDlFrac)))
                .coerceIn(0f, 1f)
        }
        // The first matching case wins. For example, segments downloaded (1.0) with music at 0.4
        // gives DOWNLOAD_MUSIC, and segments installed gives WARMING_AUDIO whatever the warmup
        // state.
        val stage = when {
            installFailed -> PrepStep.FAILED
            complete -> PrepStep.READY
            warmupSucceeded -> PrepStep.READY
            segmentsInstallFrac >= 1f -> PrepStep.WARMING_AUDIO
            segDlFrac >= 1f && musDlFrac >= 1f -> PrepStep.INSTALLING
            segDlFrac >= 1f -> PrepStep.DOWNLOAD_MUSIC
            else -> PrepStep.DOWNLOAD_SEGMENTS
        }
        val etaSeconds = if (complete) null else computeDownloadEtaSeconds(segmentsDownload, musicDownload, segDlFrac, musDlFrac)
        val anyRunning = downloads.any { it.state == WorkInfo.State.RUNNING } ||
            installs.any { it.state == WorkInfo.State.RUNNING }
        // Parked: nothing runs and a download is still waiting for its first attempt.
        val downloadParked = !voiceReady && !anyRunning &&
            downloads.any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 0 }
        return ContentPrepResult(progress, complete, installFailed, stage, etaSeconds, clipsDone, clipsTotal, tierId, downloadParked)
    }

    private fun computeDownloadEtaSeconds(
        segmentsDownload: WorkInfo?,
        musicDownload: WorkInfo?,
        segDlFrac: Float,
        musDlFrac: Float,
    ): Int? {
        // The ETA follows the segment download until it reaches 1, then the music download. Once
        // both are done, there is no ETA.
        val activeDownload = when {
            segDlFrac < 1f -> segmentsDownload
            musDlFrac < 1f -> musicDownload
            else -> null
        } ?: return null
        if (activeDownload.state != WorkInfo.State.RUNNING && activeDownload.state != WorkInfo.State.ENQUEUED) {
            return null
        }
        val progress = activeDownload.progress
        val speedBps = progress.getLong("progress_speed_bps", 0L)
        val bytesDownloaded = progress.getLong("progress_bytes_downloaded", 0L)
        val totalBytes = progress.getLong("progress_total_bytes", 0L)
        if (speedBps > 0L && totalBytes > 0L) {
            // Integer division, at least 1 second. For example, 150,000,000 total bytes,
            // 90,000,000 downloaded and 2,000,000 bytes per second give 30 seconds.
            return ((totalBytes - bytesDownloaded).coerceAtLeast(0L) / speedBps).toInt().coerceAtLeast(1)
        }
        return null
    }

    private fun downloadFraction(worker: WorkInfo?): Float {
        // A missing download worker counts as done exactly when staged content is already present.
        if (worker == null) {
            val hasInstalledBase = try {
                ApkStagedBundleInstaller.isStagedContentPresent(appContext)
            } catch (_: Throwable) {
                false
            }
            return if (hasInstalledBase) 1f else 0f
        }
        if (worker.state == WorkInfo.State.SUCCEEDED) return 1f
        if (worker.state == WorkInfo.State.FAILED || worker.state == WorkInfo.State.CANCELLED) return 0f
        val progress = worker.progress
        val bytesDownloaded = progress.getLong("progress_bytes_downloaded", 0L)
        val totalBytes = progress.getLong("progress_total_bytes", 0L)
        // Byte counts take precedence over the percentage. Without a total, a percentage of 45
        // gives 0.45, and a missing or zero percentage gives 0.
        if (totalBytes > 0L) {
            return (bytesDownloaded.toFloat() / totalBytes).coerceIn(0f, 1f)
        }
        val percentage = progress.getInt("progress_percentage", 0)
        return if (percentage > 0) (percentage / 100f).coerceIn(0f, 1f) else 0f
    }

    /**
     * The average of the two installs. For example, segments running with no "install_frac" value
     * (0.5) and no music worker without staged content (0) gives 0.25.
     */
    private fun installFraction(
        segmentsInstall: WorkInfo?,
        musicInstall: WorkInfo?,
        voiceReady: Boolean,
    ): Float =
        ((singleInstallFraction(segmentsInstall, true, voiceReady) +
            singleInstallFraction(musicInstall, false, voiceReady)) / 2f).coerceIn(0f, 1f)

    fun maybeEnqueueAudioWarmup(warmups: List<WorkInfo>) {
        // The flag is set before enqueuing, so later WARMING_AUDIO emissions do nothing, even
        // though the enqueue happens asynchronously in WorkManager.
        if (warmupEnqueueRequested) return
        // An existing warmup in this session that is waiting, running or already succeeded counts
        // as enough. One that failed does not, so a new warmup can be enqueued.
        val alreadyActive = warmups.any {
            it.state == WorkInfo.State.RUNNING ||
                it.state == WorkInfo.State.ENQUEUED ||
                it.state == WorkInfo.State.SUCCEEDED
        }
        if (alreadyActive) {
            warmupEnqueueRequested = true
            return
        }
        warmupEnqueueRequested = true
        val inputData = workDataOf(
            "gender" to _uiState.value.gender,
            "session_id" to contentPrepSessionId,
        )
        // The general "audio_warmup" tag is added alongside the session tag. The gender chosen in
        // the wizard is passed as input data.
        val request = OneTimeWorkRequestBuilder<AudioWarmupWorker>()
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().build())
            .addTag("audio_warmup")
            .addTag("audio_warmup_$contentPrepSessionId")
            .build()
        workManager.enqueueUniqueWork("audio_warmup_$contentPrepSessionId", ExistingWorkPolicy.KEEP, request)
    }

    /**
     * With staged content present, the download is started without setting
     * contentPrepKickoffRequested. kickoffMissingMusicDownload's own flag then prevents a second
     * enqueue.
     */
    fun maybeKickoffContentPrep() {
        if (contentPrepKickoffRequested) return
        if (_uiState.value.contentInstallOnly) return
        val hasInstalledBase = try {
            ApkStagedBundleInstaller.isStagedContentPresent(appContext)
        } catch (_: Throwable) {
            false
        }
        if (hasInstalledBase) {
            kickoffMissingMusicDownload()
            return
        }
        // The flag is set before the storage check, so if storage is short, entering the step
        // again later in this session does not repeat the check or the kickoff.
        contentPrepKickoffRequested = true
        viewModelScope.launch {
            if (checkInsufficientStorage()) return@launch
            kickoffMissingMusicDownload()
        }
    }

    fun List<WorkInfo>.notCancelled(): List<WorkInfo> =
        filter { it.state != WorkInfo.State.CANCELLED }

    /**
     * A substring match, so any tag containing "_segments" counts.
     */
    fun WorkInfo.isSegmentsArchive(): Boolean =
        tags.any { it.contains("_segments") }

    private fun WorkInfo.isMusicArchive(): Boolean =
        tags.any { it.contains("_music") }

    private fun enqueueBrandPrebake() {
        // The prebake waits for a battery that is not low, and KEEP means only one prebake is ever
        // pending under the "brand_prebake" name.
        val request = OneTimeWorkRequestBuilder<BrandPrebakeWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiresBatteryNotLow(true)
                    .build(),
            )
            .addTag("brand_prebake")
            .build()
        workManager.enqueueUniqueWork("brand_prebake", ExistingWorkPolicy.KEEP, request)
    }

    private fun enableInAppNotifications() {
        viewModelScope.launch {
            syncReminderToggleInternal()
        }
    }

    private fun observeConnectivity() {
        // A one-time snapshot sets the initial offline and metered flags, because the callback
        // only reports later changes.
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetwork
        val caps = active?.let { cm.getNetworkCapabilities(it) }
        val initialOffline = !(caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        val initialMetered = caps != null && caps.isMetered()
        _uiState.update {
            it.copy(
                isOffline = initialOffline,
                isMeteredConnection = initialMetered,
            )
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable only clears the offline flag. The metered flag is updated when
                // onCapabilitiesChanged fires.
                _uiState.update { it.copy(isOffline = false) }
            }

            override fun onLost(network: Network) {
                _uiState.update { it.copy(isOffline = true) }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                val offline = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                _uiState.update {
                    it.copy(
                        isOffline = offline,
                        isMeteredConnection = !offline && networkCapabilities.isMetered(),
                    )
                }
            }
        }
        // Tracks the system default network, so switching between Wi-Fi and mobile data shows up
        // as capability changes on the new default.
        cm.registerDefaultNetworkCallback(callback)
        connectivityCallback = callback
    }

    /**
     * A network counts as metered when it has internet access but lacks NOT_METERED.
     */
    fun NetworkCapabilities.isMetered(): Boolean =
        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            !hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)

    fun hasMicPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Skips the mic and notification permission steps that are already granted, starting at [from].
     */
    fun skipSatisfiedPermissionSteps(from: Int, state: OnboardingWizardState): Int {
        // For example, from step 5 with both mic and notifications granted, the loop moves to 7
        // and stops, since step 7 is not a permission step. The LAST_STEP check stops the loop at
        // 9.
        var step = from
        while (
            when (step) {
                STEP_MIC_PERMISSION -> state.micPermissionGranted
                STEP_NOTIFICATION_PERMISSION -> state.notificationsGranted
                else -> false
            } && step < LAST_STEP
        ) {
            step++
        }
        return step
    }

    private fun loadFreeSamplerAffirmations() {
        // The job receives this ViewModel and is invoked once, on viewModelScope, during init.
        viewModelScope.launch { LoadFreeSamplerAffirmationsJob(this@OnboardingWizardViewModel)() }
    }

    override fun onCleared() {
        stopVoiceSample()
        // runCatching keeps an exception thrown by the unregister call from skipping the cleanup
        // and super.onCleared below.
        connectivityCallback?.let { cb ->
            runCatching {
                val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(cb)
            }
        }
        connectivityCallback = null
        super.onCleared()
    }

    /**
     * Plays the preview sample for the given voice key ("ogma" or "macha"); tapping the
     * voice that is already playing stops it.
     */
    fun playVoiceSample(voiceKey: String) {
        // Tapping the key that is already playing acts as a stop toggle.
        if (_playingVoice.value == voiceKey) {
            stopVoiceSample()
            return
        }

        // Release any existing player first.
        mediaPlayer?.release()
        mediaPlayer = null

        val assetPath = voiceAssetPaths[voiceKey] ?: run {
            Log.w(TAG, "RP-09: No preview asset for voice=$voiceKey")
            return
        }

        try {
            val mp = MediaPlayer()
            mediaPlayer = mp
            MediaSources.setPlayerSource(
                appContext,
                assetPath,
                mp,
                assetPath,
            )
            // prepare() is synchronous, so loading the asset blocks the calling thread until the
            // player is ready.
            mp.prepare()
            // When playback finishes on its own, the listener releases the player and clears the
            // playing key, so the UI shows no active voice.
            mp.setOnCompletionListener {
                _playingVoice.value = null
                mp.release()
                mediaPlayer = null
            }
            mp.start()
            mediaPlayer = mp
            _playingVoice.value = voiceKey
        } catch (e: Exception) {
            // Any failure while setting the source, preparing or starting releases the partly
            // built player and clears the playing state.
            Log.e(TAG, "RP-09: Failed to play voice sample for $voiceKey: ${e.message}", e)
            mediaPlayer?.release()
            mediaPlayer = null
            _playingVoice.value = null
        }
    }

    private fun stopVoiceSample() {
        mediaPlayer?.release()
        mediaPlayer = null
        _playingVoice.value = null
    }

    /**
     * Returns the step to resume at: the persisted step clamped to [0, 9], or 0 once
     * onboarding is complete.
     */
    private fun initialResumeStep(): Int {
        if (prefs.getBoolean(KEY_ONBOARDING_COMPLETE, false)) return STEP_DISCLAIMER
        // The saved step is clamped again because the stored value may lie outside 0 to 9.
        return prefs.getInt(KEY_ONBOARDING_STEP, STEP_DISCLAIMER).coerceIn(STEP_DISCLAIMER, LAST_STEP)
    }

    private fun singleInstallFraction(
        worker: WorkInfo?,
        voiceRequired: Boolean,
        voiceReady: Boolean,
    ): Float {
        if (worker == null) {
            // Both parts of the condition reduce to voiceReady, so a missing install worker counts
            // as done exactly when staged content is present, whatever voiceRequired is.
            return if ((voiceRequired && voiceReady) || (!voiceRequired && voiceReady)) 1f else 0f
        }
        return when (worker.state) {
            WorkInfo.State.RUNNING -> {
                // "install_frac" is only used when it is stored as a Float. Any other type falls
                // back to 0.5. The clamp to 0.05–0.99 keeps a running install from showing as
                // untouched or finished.
                val installFrac = (worker.progress.keyValueMap["install_frac"] as? Float) ?: 0.5f
                installFrac.coerceIn(0.05f, 0.99f)
            }
            WorkInfo.State.SUCCEEDED -> 1f
            // Waiting work shows a small 0.1 so the bar moves a little before the install starts.
            // Failed and cancelled states give 0.
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> 0.1f
            else -> 0f
        }
    }
}
