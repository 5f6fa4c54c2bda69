package com.dalsatro.app.social.sharing

import affirmation.ContentRepository
import affirmation.UserRepository
import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affirmation.sync.RecordingPathResolver
import app.affirmation.sync.RoomAffirmationRepository
import app.zendavan.ShareVideoCompositor
import app.pipeline.EchoDepth
import app.pipeline.VoiceResolver
import app.referral.ReferralRegistrar
import app.share.DeviceIdHasher
import app.share.Failed
import app.share.ShareLauncher
import app.share.SharePlatform
import app.share.code
import app.social.sharing.AudioFormat2
import app.social.sharing.ExportState
import app.social.sharing.FileLastModifiedComparator
import app.social.sharing.LazyContextHolder
import app.social.sharing.ShareUiState
import app.social.sharing.ShareStateLoader
import app.social.sharing.ShareableAffirmation
import app.stats.JourneyStatsCalculator
import app.telemetry.AnalyticsTracker
import app.telemetry.VoiceExportShared
import app.affirmation.core.CommonUtils.Companion.buildShareMessage
import com.dalsatro.app.data.db.UserProgressDao
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import share.voice.ClipComposer
import share.voice.ExportFormat
import share.voice.ShareExporter

/**
 * ViewModel for the Share My Voice screen.
 *
 * Owns:
 *  - Available recordings loading (from both voices/ and data/files/ directories)
 *  - Audio shareability check conforming to [ShareableAudio] contract
 *  - Multi-select up to [MAX_SELECTION] recordings
 *  - Format selection (AUDIO, VIDEO_STORIES, VIDEO_FEED)
 *  - Single-recording generation (voice + affirmation text, no music)
 *  - Preview playback
 *  - Share intent dispatch
 *
 * Single-recording MVP: one voice + one affirmation text.
 */
@HiltViewModel
class ShareMyVoiceViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val attestationClipComposer: ClipComposer,
    private val shareVoiceExporter: ShareExporter,
    private val videoCompositor: ShareVideoCompositor,
    internal val userRepository: UserRepository,
    private val contentRepository: ContentRepository,
    internal val userProgressDao: UserProgressDao,
    private val analyticsCollector: AnalyticsTracker,
    internal val gamificationComputeService: JourneyStatsCalculator,
    private val recordingPathResolver: RecordingPathResolver,
    private val shareIntentLauncher: ShareLauncher,
    internal val deviceIdHasher: DeviceIdHasher,
    internal val referralRegistrar: ReferralRegistrar,
    // Lazily resolved SharedPreferences holding the accepted UGC terms version.
    private val ugcShareTermsGate: LazyContextHolder,
) : ViewModel() {

    companion object {
        private const val TAG = "SAV.ViewModel"

        /** Currently single-select only. */
        const val MAX_SELECTION = 1
    }

    internal val _uiState = MutableStateFlow(ShareUiState())
    val uiState: StateFlow<ShareUiState> = _uiState.asStateFlow()

    private var previewPlayer: MediaPlayer? = null

    /** In-flight export job. Stored so [cancelExport] can abort it. */
    private var exportJob: Job? = null

    /**
     * True when the screen was opened from the post-completion full-screen preview.
     * Forces the Instagram/Facebook shortcuts on so the user reaches them in one tap.
     * Reset on [reload].
     */
    private var previewShareMode: Boolean = false

    // ──────────────────────────────────────────────────────────────────
    //  Initialization
    // ──────────────────────────────────────────────────────────────────

    /**
     * Initialize the share screen.
     *
     * Loads ALL audio files (TTS segments from data/files/ and legacy recordings
     * from voices/), marks each shareable or not based on the [ShareableAudio]
     * contract, and builds a **combined timeline of distinct affirmations**.
     *
     * If [preselectRecordingId] is non-null, the matching affirmation is
     * resolved to its ID and auto-selected. Otherwise the first item is
     * selected as fallback.
     *
     * @param preselectRecordingId Recording id to auto-select, or null.
     * @param autoGenerateExport If true, auto-selects the specified affirmation and
     *   immediately starts generating the selected format.
     * @param previewShare When true (opened from the full-screen preview), forces the
     *   Instagram/Facebook shortcut row visible.
     * @param preselectAffirmationId When non-null, used as the affirmation ID directly
     *   (bypasses file-based resolution).
     */
    fun initialize(
        preselectRecordingId: String? = null,
        autoGenerateExport: Boolean = false,
        previewShare: Boolean = false,
        preselectAffirmationId: String? = null,
    ) {
        // Must be set before loading, because an auto-started export reads previewShareMode when
        // it calls the exporter.
        previewShareMode = previewShare
        loadRecordings(preselectRecordingId, autoGenerateExport, preselectAffirmationId)
    }

    // ──────────────────────────────────────────────────────────────────
    //  Data Loading
    // ──────────────────────────────────────────────────────────────────

    private fun loadRecordings(
        preselectRecordingId: String? = null,
        autoGenerateExport: Boolean = false,
        preselectAffirmationId: String? = null,
    ) {
        viewModelScope.launch {
            try {
                // Loads the saved recordings, the progress counts and the referral code into the
                // state, resolves the preselection, and starts the export when asked to.
                ShareStateLoader(this@ShareMyVoiceViewModel, autoGenerateExport, preselectRecordingId, preselectAffirmationId).load()
                _uiState.update { it.copy(isLoading = false) }
            } catch (e: Exception) {
                Log.e(TAG, "loadRecordings failed", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = app.strings.SharingStrings.CAV_COULDNT_LOAD_RECORDINGS_CHECK_A,
                    )
                }
            }
        }
    }

    /**
     * Remove stale exported share files while keeping a small rolling window per output type.
     *
     * The ViewModel exports to app cache under `share_exports/`. This cleanup
     * keeps [keepPerType] files for each extension group and removes the rest.
     */
    private fun pruneShareExports(keepPerType: Int = 3) {
        try {
            // Returns when the folder does not exist or is not a directory. listFiles() returns
            // null on an I/O error, which also ends the cleanup.
            val dir = File(appContext.cacheDir, "share_exports").let { if (it.isDirectory) it else null } ?: return
            val files = dir.listFiles() ?: return
            // Each lowercase extension is pruned on its own. The first keepPerType files in
            // FileLastModifiedComparator order are kept. With 5 mp4 and 2 m4a files and
            // keepPerType = 3, two mp4 files are deleted and the m4a files are untouched. Failed
            // deletes are ignored.
            files.groupBy { it.extension.lowercase() }.forEach { (_, peers) ->
                peers.sortedWith(FileLastModifiedComparator())
                    .drop(keepPerType)
                    .forEach { runCatching { it.delete() } }
            }
        } catch (e: Exception) {
            Log.w(TAG, "pruneShareExports: cleanup failed (non-fatal)", e)
        }
    }

    /**
     * Resolve the artwork category slug for the given [affirmationId] from the
     * content database. Returns `"free_affirmations_50"` when the affirmation
     * is not found, belongs to no category, or is a user-authored (`ua_*`) row.
     */
    private suspend fun resolveArtworkSlug(affirmationId: String?): String {
        // Null, empty and whitespace-only ids all get the default slug without a database query.
        if (affirmationId == null || affirmationId.isBlank()) return "free_affirmations_50"
        // User-authored affirmations have no content category
        if (affirmationId.startsWith("ua_")) return "free_affirmations_50"
        val affirmation = (contentRepository as RoomAffirmationRepository).getAffirmation(affirmationId)
        return affirmation?.uxCategory ?: "free_affirmations_50"
    }

    // ──────────────────────────────────────────────────────────────────
    //  Path resolution — DB / local-index stored path → playable absolute
    // ──────────────────────────────────────────────────────────────────

    /**
     * Resolve [storedPath] to a playable absolute path AND verify the file is
     * present and non-empty. Returns the absolute path on success or throws
     * [IllegalArgumentException] with a descriptive message.
     */
    private fun resolvePlayablePath(storedPath: String): String {
        val resolved = recordingPathResolver.resolve(storedPath)
        val f = File(resolved)
        // isFile rejects directories, and length() > 0 rejects empty files. The
        // IllegalArgumentException from require is caught in previewRecording.
        require(f.isFile && f.exists() && f.length() > 0) {
            "Recording file not found or empty (stored=$storedPath resolved=$resolved)"
        }
        return f.absolutePath
    }

    // ──────────────────────────────────────────────────────────────────
    //  Selection
    // ──────────────────────────────────────────────────────────────────

    /** Toggle an affirmation's selection (single-select when MAX_SELECTION = 1). */
    fun toggleAffirmation(affirmationId: String) {
        _uiState.update {
            // Tapping the selected id clears the selection. Any other id replaces it, so selection
            // stays single no matter what MAX_SELECTION is. Export state is reset so a file made
            // for the old selection cannot be shared.
            val newSelection = if (affirmationId in it.selectedAffirmationIds) {
                emptyList() // Deselect — allow empty state
            } else {
                listOf(affirmationId)
            }
            Log.d(TAG, "toggleAffirmation: id=$affirmationId selection=$newSelection")
            it.copy(
                selectedAffirmationIds = newSelection,
                exportState = ExportState.IDLE,
                exportedFile = null,
            )
        }
    }

    // ──────────────────────────────────────────────────────────────────
    //  Format
    // ──────────────────────────────────────────────────────────────────

    fun setFormat(format: AudioFormat2) {
        _uiState.update {
            // Same reset as on selection: an exported file in the old format is dropped.
            it.copy(shareFormat = format, exportState = ExportState.IDLE, exportedFile = null)
        }
    }

    // ──────────────────────────────────────────────────────────────────
    //  Export
    // ──────────────────────────────────────────────────────────────────

    /**
     * UGC upload terms have been accepted — persist the acceptance, dismiss the
     * dialog, and resume the export that was paused when the gate opened.
     */
    fun onAcceptUgcTerms() {
        val prefs = ugcShareTermsGate.termsPreferences.value
        // Written only when below 1, so an already stored higher version is never lowered. apply()
        // updates the in-memory preferences at once, so the generateExport call below passes the
        // gate.
        if (prefs.getInt("accepted_version", 0) < 1) {
            prefs.edit().putInt("accepted_version", 1).apply()
        }
        _uiState.update { it.copy(showUgcTerms = false, ugcTermsIsReacceptance = false) }
        // Re-enter the export now that the gate is satisfied.
        generateExport()
    }

    /** The user declined / dismissed the upload terms sheet without accepting. */
    fun onDismissUgcTerms() {
        _uiState.update { it.copy(showUgcTerms = false, ugcTermsIsReacceptance = false) }
    }

    fun generateExport() {
        // Snapshot taken before launching. The job exports the selection and format as they were
        // at tap time, so a later setFormat or toggle does not change a running export. It only
        // resets exportState.
        val currentState = _uiState.value
        if (currentState.selectedAffirmationIds.isEmpty()) {
            Log.w(TAG, "generateExport: no selection, ignoring")
            return
        }
        // UGC upload terms consent — must acknowledge before the first export.
        // Gate BEFORE running anything.
        val accepted = ugcShareTermsGate.termsPreferences.value.getInt("accepted_version", 0)
        if (accepted < 1) {
            _uiState.update {
                it.copy(showUgcTerms = true, ugcTermsIsReacceptance = accepted in 1..<1)
            }
            return
        }

        // Stop any playing preview before exporting
        stopPreviewInternal()

        // State is set before launching, so the progress UI shows at once. previewingAffirmationId
        // is cleared here because stopPreviewInternal does not touch state.
        _uiState.update {
            it.copy(
                exportState = ExportState.EXPORTING,
                exportProgress = 0f,
                exportProgressLabel = "Starting…",
                errorMessage = null,
                previewingAffirmationId = null,
            )
        }

        exportJob = viewModelScope.launch {
            try {
                Log.d(TAG, "generateExport: starting generation")

                // first() throws NoSuchElementException when no selected id is in
                // availableAffirmations, for example after a reload dropped it. That lands in the
                // generic catch as an export error.
                val selectedRecording = currentState.selectedAffirmationIds
                    .mapNotNull { id -> currentState.availableAffirmations.find { it.id == id } }
                    .first()
                Log.d(TAG, "generateExport: resolved 1 of 1 selected recordings")

                // affirmationId from the selected recording; the journey is "confidence".
                val affirmationId = selectedRecording.affirmationId ?: selectedRecording.id
                val exportFile = generateExportViaJourneyRender(
                    currentState,
                    selectedRecording,
                    affirmationId = affirmationId,
                    artworkCategorySlug = resolveArtworkSlug(affirmationId),
                )

                // Null means the exporter threw. generateExportViaJourneyRender turns every
                // Exception into null, so the cause is only in the log and the user sees the
                // generic message.
                if (exportFile == null) {
                    _uiState.update {
                        it.copy(
                            exportState = ExportState.IDLE,
                            isExporting = false,
                            exportProgress = 0f,
                            exportProgressLabel = "",
                            errorMessage = app.strings.SharingStrings.CAV_EXPORT_FAILED_CHECK_IF_AFFIRM,
                        )
                    }
                } else {
                    // Prune old share_exports (best-effort).
                    pruneShareExports()

                    _uiState.update {
                        it.copy(
                            exportState = ExportState.READY,
                            isExporting = false,
                            exportProgress = 1f,
                            exportProgressLabel = "Done!",
                            exportedFile = exportFile,
                        )
                    }
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // User tapped Cancel — clean silently back to IDLE (no error message).
                Log.d(TAG, "generateExport: cancelled by user")
                // This branch must stay above catch (e: Exception). CancellationException is
                // itself an Exception, so the generic branch would otherwise catch a cancel and
                // show "Export failed". The rethrow at the end lets the job finish as cancelled
                // rather than as completed.
                _uiState.update {
                    it.copy(
                        exportState = ExportState.IDLE,
                        isExporting = false,
                        exportProgress = 0f,
                        exportProgressLabel = "",
                    )
                }
                throw e  // Re-throw so the coroutine machinery sees the cancellation.
            } catch (e: Exception) {
                Log.e(TAG, "Export generation failed", e)
                _uiState.update {
                    it.copy(
                        exportState = ExportState.IDLE,
                        isExporting = false,
                        exportProgress = 0f,
                        exportProgressLabel = "",
                        errorMessage = "Export failed: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Generate a share export via [shareVoiceExporter].
     * Returns the generated file, or null on failure.
     */
    private suspend fun generateExportViaJourneyRender(
        state: ShareUiState,
        selectedRecording: ShareableAffirmation,
        affirmationId: String,
        artworkCategorySlug: String,
    ): File? {
        // As an expression this when must cover every AudioFormat2 value, so a new format fails to
        // compile until it is mapped here.
        val exportFormat = when (state.shareFormat) {
            AudioFormat2.AUDIO -> ExportFormat.AUDIO
            AudioFormat2.VIDEO_STORIES -> ExportFormat.VIDEO_STORIES
            AudioFormat2.VIDEO_FEED -> ExportFormat.VIDEO_FEED
        }
        return try {
            Log.d(TAG, "generateExportViaJourneyRender: format=$exportFormat")
            val file = shareVoiceExporter.exportForShare(
                affirmationId = affirmationId,
                affirmationText = selectedRecording.text,
                format = exportFormat,
                journeyId = "confidence",
                recordingFilePath = null,
                affirmationRecordingId = selectedRecording.id,
                echoDepth = EchoDepth.STANDARD,
                // Referral link and code are baked into the exported file.
                referralUrl = state.referralUrl,
                referralCode = state.referralCode,
                categorySlug = artworkCategorySlug,
                previewShare = previewShareMode,
                onProgress = { progress ->
                    _uiState.update {
                        it.copy(
                            exportProgress = progress.fraction,
                            exportProgressLabel = progress.label,
                        )
                    }
                },
            )
            Log.d(TAG, "generateExportViaJourneyRender: done path=${file.absolutePath} size=${file.length()}")
            file
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "generateExportViaJourneyRender: failed (will fall back to legacy)", e)
            null
        }
    }

    /**
     * Resolve the voice-segment File for the "reflection" role of [affirmationId].
     *
     * Uses [VoiceResolver] to pick the segment and returns its File only when it
     * exists on disk. Returns null when nothing resolves (blank or user-authored
     * ids, missing file). Never throws.
     */
    suspend fun resolveSecondPersonSegment(affirmationId: String?): File? {
        if (affirmationId.isNullOrBlank() || affirmationId.startsWith("ua_")) return null
        return try {
            val segments = (contentRepository as RoomAffirmationRepository).getRealSegmentsForAffirmation(affirmationId)
            VoiceResolver(emptyList())
                .resolveForRole(affirmationId, "reflection", segments)
                ?.filePath
                ?.let { path -> File(path).takeIf { it.exists() } }
        } catch (_: Exception) {
            null
        }
    }

    /** Release the preview player and cancel any in-flight export. */
    override fun onCleared() {
        super.onCleared()
        stopPreviewInternal()
        // The preview is released before the export is cancelled. Cancelling the job also runs its
        // cancellation branch, which resets export state.
        exportJob?.cancel()
        exportJob = null
    }

    // ──────────────────────────────────────────────────────────────────
    //  Preview
    // ──────────────────────────────────────────────────────────────────

    fun previewRecording(affirmationId: String) {
        val state = _uiState.value
        // A second tap on the row being previewed stops it instead of restarting it.
        if (state.previewingAffirmationId == affirmationId) {
            // Already previewing this — stop
            stopPreview()
            return
        }

        val recording = state.availableAffirmations.firstOrNull { it.id == affirmationId }
        if (recording == null) {
            Log.w(TAG, "previewRecording: no recording for id=$affirmationId")
            return
        }

        // Stop any current preview
        stopPreviewInternal()

        viewModelScope.launch {
            var created: MediaPlayer? = null
            try {
                // Resolve via the canonical resolver — never play the bare
                // relative path; it may not exist on disk.
                val absolutePath = resolvePlayablePath(recording.recordingFilePath)

                val player = MediaPlayer().apply {
                    created = this
                    setDataSource(absolutePath)
                    setOnCompletionListener {
                        // Only clear if this preview is still the active one.
                        _uiState.update { s ->
                            if (s.previewingAffirmationId == affirmationId) {
                                s.copy(previewingAffirmationId = null)
                            } else {
                                s
                            }
                        }
                    }
                    setOnErrorListener { _, what, extra ->
                        Log.w(TAG, "Preview error: what=$what extra=$extra")
                        // Same guard — only clear if this specific preview is active.
                        _uiState.update { s ->
                            if (s.previewingAffirmationId == affirmationId) {
                                s.copy(previewingAffirmationId = null)
                            } else {
                                s
                            }
                        }
                        // Returning true marks the error as handled. MediaPlayer then does not
                        // also call the completion listener.
                        true // Consumed
                    }
                    // prepare() must finish before start(). previewPlayer is assigned only after
                    // both succeed, so a failed setup leaves it null.
                    prepare()
                    start()
                }
                previewPlayer = player

                _uiState.update { it.copy(previewingAffirmationId = affirmationId) }
            } catch (e: Exception) {
                Log.e(TAG, "Preview playback failed for $affirmationId", e)
                created?.release()
                previewPlayer = null
                _uiState.update { it.copy(previewingAffirmationId = null) }
            }
        }
    }

    fun stopPreview() {
        stopPreviewInternal()
        _uiState.update { it.copy(previewingAffirmationId = null) }
    }

    private fun stopPreviewInternal() {
        try {
            previewPlayer?.apply {
                // stop() only while playing, release() always. Errors are swallowed so this never
                // throws, which generateExport and onCleared rely on. The field is nulled even
                // when release fails.
                if (isPlaying) stop()
                release()
            }
        } catch (e: Exception) {
            Log.w(TAG, "stopPreviewInternal: error releasing player", e)
        }
        previewPlayer = null
    }

    // ──────────────────────────────────────────────────────────────────
    //  Sharing
    // ──────────────────────────────────────────────────────────────────

    /** Convenience wrapper — opens the universal system share sheet. */
    fun shareViaIntent() {
        share(SharePlatform.GENERIC)
    }

    /**
     * Share the exported file, optionally pre-targeted to a specific platform.
     * [SharePlatform.GENERIC] opens the universal chooser; a concrete platform is
     * handed to the share launcher directly. Both attach the same exported file and
     * the referral share text.
     */
    fun shareToPlatform(platform: SharePlatform) = share(platform)

    private fun share(platform: SharePlatform) {
        val file = _uiState.value.exportedFile
        if (file == null) {
            Log.w(TAG, "share: no exported file to share")
            return
        }

        try {
            Log.d(TAG, "share: path=${file.absolutePath} exists=${file.exists()} size=${file.length()} platform=$platform")
            // The authority must match the FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths, and that is
            // reported by the catch below.
            val contentUri = FileProvider.getUriForFile(
                appContext,
                "${appContext.packageName}.fileprovider",
                file,
            )

            // Matching is case-sensitive. Anything other than "mp4", including "MP4", is sent as
            // audio/mp4.
            val mimeType = when (file.extension) {
                "mp4" -> "video/mp4"
                "m4a" -> "audio/mp4"
                else -> "audio/mp4"
            }

            // Embed the personal referral code and platform code in the share link.
            // Fall back to the bare referral URL if the code is not yet set or no
            // message could be built from the link.
            val param = platform.code()
            // Without a referral code, the message is built from referralUrl alone. With a code,
            // the message carries the code and this platform's code, and falls back to the
            // referralUrl message when building it yields null.
            val code = _uiState.value.referralCode
            val shareText = if (code != null) {
                val rawUrl = "https://share.example/install?ref=$code&p=$param&t=s"
                buildShareMessage(rawUrl, code)
                    .takeIf { it != null } ?: buildShareMessage(_uiState.value.referralUrl, null)
            } else {
                buildShareMessage(_uiState.value.referralUrl, null)
            }
            val launched = shareIntentLauncher.shareToPlatform(contentUri, mimeType, platform, shareText)
            Log.d(TAG, "share: platform=$platform result=$launched")
            // A Failed launch shows an error and returns before analytics, so only launches that
            // did not fail are tracked.
            if (launched is Failed) {
                _uiState.update {
                    it.copy(errorMessage = "Couldn't open the share sheet: ${launched.error}")
                }
                return
            }

            // Track the share event
            analyticsCollector.track(
                VoiceExportShared(
                    format = _uiState.value.shareFormat.name,
                    affirmationCount = _uiState.value.selectedAffirmationIds.size,
                    hasReferralLink = _uiState.value.referralUrl != null,
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "share($platform): failed to launch share sheet", e)
            _uiState.update {
                it.copy(errorMessage = "Couldn't open the share sheet: ${e.message}")
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────
    //  Error handling
    // ──────────────────────────────────────────────────────────────────

    fun clearError() {
        // Also resets exportState but keeps exportedFile, so an existing export can still be
        // shared.
        _uiState.update {
            it.copy(exportState = ExportState.IDLE, errorMessage = null)
        }
    }

    /**
     * Cancel an in-flight export. Sets the UI back to IDLE with no error message
     * rather than showing "export failed" — the user chose this explicitly.
     */
    fun cancelExport() {
        exportJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }
        exportJob = null
        // Only an export still in progress is reset. A READY result that finished just before the
        // cancel keeps its file and state. The cancelled coroutine's own catch also writes IDLE,
        // and both writes agree.
        if (_uiState.value.exportState == ExportState.EXPORTING) {
            _uiState.update {
                it.copy(
                    exportState = ExportState.IDLE,
                    exportProgress = 0f,
                    exportProgressLabel = "",
                    errorMessage = null,
                )
            }
        }
    }

    /**
     * Reload the available recordings and reset the preview-share mode.
     *
     * @param preselectRecordingId If non-null, auto-select the matching affirmation.
     */
    fun reload(preselectRecordingId: String? = null) {
        // Reload never auto-exports and always leaves preview-share mode. preselectAffirmationId
        // is not passed, so only recording-id matching applies.
        previewShareMode = false
        loadRecordings(preselectRecordingId)
    }

    /** Override the referral URL used in the share text. */
    fun setReferralUrl(url: String) {
        _uiState.update { it.copy(referralUrl = url) }
    }
}
