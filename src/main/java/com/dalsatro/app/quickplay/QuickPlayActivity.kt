package com.dalsatro.app.quickplay

import affirmation.UserRepository
import android.animation.ValueAnimator
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import app.affirmation.core.CommonUtils
import app.backgroundmusic.BackgroundMusicRepository
import app.backgroundmusic.MwDrmResolver
import app.billing.BillingProvider
import app.billing.CompletedPayment
import app.billing.FailedPayment
import app.billing.SubscriptionDetailsCache
import app.billing2.ApiClient
import app.journey4.SavedJourneyManager
import app.progress.sync.DailyActivityRepository
import app.quickplay.AudioFocusListener
import app.quickplay.ExitOfferCheck
import app.quickplay.ExitOfferState
import app.quickplay.ExportAvailabilityRefresher
import app.quickplay.ExportCompletionCoroutine
import app.quickplay.HomeJourneyPreferences
import app.quickplay.ListenTimeTicker
import app.quickplay.PlaybackCompletionListener
import app.quickplay.PlaylistUtils
import app.quickplay.QuickPlayActivityBase
import app.quickplay.QuickPlayContent
import app.quickplay.SelfHealBlend
import app.quickplay.SleepFadeRunner
import app.quickplay.SubscriptionTagsLoader
import app.quickplay.TrackIdResolver
import app.quickplay.UiFlags
import app.quickplay.VoiceJourneyUnlock
import app.quickplay.WorkingProgress
import app.telemetry.Telemetry
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Instant Play: plays a saved journey's ready blend (with its soundscape beside it) in its own
 * full-screen activity, with volume, loop, mix-with-other-audio and sleep-fade controls. Premium
 * only: its launchers open the paywall for the free tier instead. Listening time counts towards
 * the day's activity.
 */
class QuickPlayActivity : QuickPlayActivityBase() {

    lateinit var soundscapeResolver: TrackIdResolver
    lateinit var sessionStatus: UiFlags
    lateinit var instantPlayPreferences: HomeJourneyPreferences
    lateinit var savedJourneyManager: SavedJourneyManager
    lateinit var favoriteJourneyDao: FavoriteJourneyDao
    lateinit var dailyActivityRepository: DailyActivityRepository
    lateinit var eventPoster: Telemetry
    lateinit var subscriptionDetailsCache: SubscriptionDetailsCache
    lateinit var userRepository: UserRepository
    lateinit var apiClient: ApiClient
    lateinit var billingProvider: BillingProvider
    lateinit var mwDrmResolver: MwDrmResolver
    lateinit var backgroundMusicRepository: BackgroundMusicRepository

    /** The journey's name as shown on the screen. */
    val journeyMetadataFlow = MutableStateFlow("")

    var mediaPlayer: MediaPlayer? = null
    /** The blend that plays, and that an export copies. */
    var blendFile: File? = null
    var outroPlayer: MediaPlayer? = null
    private var soundscapePlayer: MediaPlayer? = null

    val isLoopingFlow = MutableStateFlow(false)
    val mixWithOtherAudioFlow = MutableStateFlow(false)
    val volumeFlow = MutableStateFlow(1f)
    val soundscapeVolumeFlow = MutableStateFlow(0.6f)
    val soundscapeAvailableFlow = MutableStateFlow(false)
    val dualWieldFlow = MutableStateFlow(false)
    val exportAvailable = MutableStateFlow(false)

    /** Null while no export runs; the export screen's progress otherwise. */
    @JvmField
    val exportProgress = MutableStateFlow<Any?>(null)
    internal val exitOffer = MutableStateFlow(ExitOfferState())
    val sleepFadeMinutesFlow = MutableStateFlow(0)
    val pendingExportNotice = MutableStateFlow(false)

    @JvmField
    val exportInFlight = AtomicBoolean(false)
    val exitCheckInFlight = AtomicBoolean(false)
    lateinit var exportBlend: ActivityResultLauncher<String>

    var soundscapeFadeAnimator: ValueAnimator? = null
    var sleepFadeScalar: Float = 1f
    var sleepFadeStartedAtElapsedMs: Long = 0L
    var cachedSubscriptionTags: Pair<String, String>? = null

    private var sleepFadeJob: Job? = null
    private var listenTimeJob: Job? = null
    private var focusRequest: AudioFocusRequest? = null
    private var lastListenSampleMs: Long = 0L
    private var pendingListenMs: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        val blendPath = intent.getStringExtra(EXTRA_BLEND_PATH)
        val journeyId = intent.getLongExtra(EXTRA_BLEND_ID, 0L).toString()
        journeyMetadataFlow.value = intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: "Journey"
        val prefs = instantPlayPreferences.prefs
        isLoopingFlow.value = prefs.getBoolean("loop_enabled_default", false)
        mixWithOtherAudioFlow.value = prefs.getBoolean("mix_with_other_audio", false)
        volumeFlow.value = prefs.getFloat("playback_volume", 1f)
        soundscapeVolumeFlow.value = prefs.getFloat("soundscape_volume", 0.6f)
        sleepFadeMinutesFlow.value = prefs.getInt("sleep_fade_minutes", 0)
        exportBlend = registerForActivityResult(ActivityResultContracts.CreateDocument("audio/wav")) { uri ->
            onExportDocumentResult(this, uri)
        }
        val blend = blendPath?.let { File(it) }?.takeIf { it.exists() }
        if (blend == null) {
            // A missing blend is rebuilt next time; this session cannot play.
            if (blendPath != null) lifecycleScope.launch { SelfHealBlend(this@QuickPlayActivity, blendPath).run() }
            Log.w(TAG, "Instant Play blend missing: $blendPath")
            finish()
            return
        }
        blendFile = blend
        mediaPlayer = MediaPlayer().apply {
            setDataSource(blend.absolutePath)
            setOnCompletionListener(PlaybackCompletionListener(this@QuickPlayActivity, 0))
            prepare()
        }
        syncBlendLoopMode()
        sessionStatus.setEnabled(true)
        lifecycleScope.launch { SubscriptionTagsLoader(this@QuickPlayActivity).load() }
        lifecycleScope.launch { ExportAvailabilityRefresher(this@QuickPlayActivity).refresh() }
        val content = QuickPlayContent(this, journeyId, System.currentTimeMillis(), true, false, prefs, 1)
        setContent { content(currentComposer, 0) }
        if (!mixWithOtherAudioFlow.value) requestAudioFocus()
        startAllPlayers()
        if (sleepFadeMinutesFlow.value > 0) startSleepFadeTicker()
        intent.getStringExtra(EXTRA_SOUNDSCAPE_TRACK_ID)?.let { trackId -> lifecycleScope.launch { startSoundscape(trackId) } }
    }

    /** The soundscape beside the blend: another saved journey's blend ("ipblend:<id>") or a background music track, looped. */
    suspend fun startSoundscape(trackId: String) {
        val file = withContext(Dispatchers.IO) {
            if (PlaylistUtils.isIpBlendUrl(trackId)) {
                val favorite = trackId.removePrefix("ipblend:").toLongOrNull()?.let { favoriteJourneyDao.getById(it) }
                CommonUtils.resolveBlendFile(this@QuickPlayActivity, favorite?.blendFilePath)
            } else {
                // Only a track the current tier may hear, as the dynamic player picks it.
                val track = backgroundMusicRepository.getAllTracksWithStatus().firstOrNull { it.track.trackId == trackId && it.isAccessible }?.track
                track?.let { mwDrmResolver.resolvePlayablePath(it, this@QuickPlayActivity) }?.let(::File)
            }
        } ?: return
        soundscapePlayer = MediaPlayer().apply {
            setDataSource(file.absolutePath)
            isLooping = true
            prepare()
        }
        dualWieldFlow.value = PlaylistUtils.isIpBlendUrl(trackId)
        soundscapeAvailableFlow.value = true
        applySoundscapeVolume()
        if (mediaPlayer?.isPlaying == true) soundscapePlayer?.start()
    }

    fun startAllPlayers() {
        applyCurrentVolumes()
        mediaPlayer?.start()
        soundscapePlayer?.start()
        lastListenSampleMs = SystemClock.elapsedRealtime()
        if (listenTimeJob?.isActive != true) {
            listenTimeJob = lifecycleScope.launch { ListenTimeTicker(this@QuickPlayActivity).run() }
        }
    }

    fun pauseAllPlayers() {
        sampleListenTime()
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        soundscapePlayer?.takeIf { it.isPlaying }?.pause()
    }

    /** Ends the Instant Play session: stops the players, saves listening time and closes the screen. */
    fun endSession(fadeOut: Boolean, resumeExistingPlaying: Boolean) {
        pauseAllPlayers()
        cancelSleepFadeTicker()
        listenTimeJob?.cancel()
        flushPendingListenTime()
        sessionStatus.setEnabled(false)
        abandonAudioFocus()
        finish()
    }

    /** Back to the full journey (the app's player) from Instant Play. */
    fun returnToFullJourney() {
        endSession(fadeOut = false, resumeExistingPlaying = false)
    }

    /** Leaving asks ExitOfferCheck first: it shows the exit offer or ends the session. */
    fun onExitJourney() {
        if (!exitCheckInFlight.compareAndSet(false, true)) return
        lifecycleScope.launch { ExitOfferCheck(this@QuickPlayActivity).run() }
    }

    /** The exit offer's "contact us": an email to support. */
    fun openVoiceJourneyEmail() {
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No email app", e)
        }
    }

    /** The exit offer's purchase of the voice-journey unlock; a completed payment is confirmed with the server. */
    fun buyVoiceJourneyFromExit() {
        exitOffer.value = exitOffer.value.copy(buyError = null)
        lifecycleScope.launch {
            when (val result = billingProvider.purchaseVoiceJourneyUnlock()) {
                is CompletedPayment -> VoiceJourneyUnlock(this@QuickPlayActivity, result.paymentIntentId).run()
                is FailedPayment -> exitOffer.value = exitOffer.value.copy(buyError = result.message)
                else -> Unit
            }
        }
    }

    /** The exit offer's unlock code, confirmed with the server. */
    fun submitExitOfferCode(code: String) {
        lifecycleScope.launch { VoiceJourneyUnlock(this@QuickPlayActivity, code.trim()).run() }
    }

    /** Home's stop action reaches a running Instant Play here (CLEAR_TOP | SINGLE_TOP). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == ACTION_STOP) endSession(fadeOut = false, resumeExistingPlaying = false)
    }

    fun leaveInstantPlay() = endSession(fadeOut = false, resumeExistingPlaying = true)

    fun startSoundscapeFadeOut() {
        val player = soundscapePlayer ?: return
        soundscapeFadeAnimator?.cancel()
        soundscapeFadeAnimator = ValueAnimator.ofFloat(soundscapeVolumeFlow.value, 0f).apply {
            duration = 3_000L
            addUpdateListener { val v = it.animatedValue as Float; player.setVolume(v, v) }
            start()
        }
    }

    fun applyJourneyVolume() {
        val v = (volumeFlow.value * sleepFadeScalar).coerceIn(0f, 1f)
        mediaPlayer?.setVolume(v, v)
    }

    fun applySoundscapeVolume() {
        val v = (soundscapeVolumeFlow.value * sleepFadeScalar).coerceIn(0f, 1f)
        soundscapePlayer?.setVolume(v, v)
    }

    fun applyCurrentVolumes() {
        applyJourneyVolume()
        applySoundscapeVolume()
    }

    /** Export is offered once the voice-journey unlock is cached on this device. */
    fun refreshExportAvailable() {
        exportAvailable.value = getSharedPreferences("voice_journey_unlock", Context.MODE_PRIVATE).getBoolean("unlocked", false)
    }

    fun syncBlendLoopMode() {
        mediaPlayer?.isLooping = isLoopingFlow.value
    }

    fun startSleepFadeTicker() {
        val minutes = sleepFadeMinutesFlow.value
        if (minutes <= 0) return
        sleepFadeStartedAtElapsedMs = SystemClock.elapsedRealtime()
        sleepFadeJob = lifecycleScope.launch { SleepFadeRunner(this@QuickPlayActivity, minutes * 60_000L).run(this) }
    }

    fun cancelSleepFadeTicker() {
        sleepFadeJob?.cancel()
        sleepFadeJob = null
        sleepFadeScalar = 1f
    }

    fun requestAudioFocus() {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            .setOnAudioFocusChangeListener(AudioFocusListener(this, 0))
            .build()
        focusRequest = request
        am.requestAudioFocus(request)
    }

    fun abandonAudioFocus() {
        val request = focusRequest ?: return
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocusRequest(request)
        focusRequest = null
    }

    /** Adds the time played since the last sample to the listening time not yet saved. */
    fun sampleListenTime() {
        val now = SystemClock.elapsedRealtime()
        if (mediaPlayer?.isPlaying == true && lastListenSampleMs > 0L) pendingListenMs += now - lastListenSampleMs
        lastListenSampleMs = now
    }

    fun flushPendingListenTime() {
        val ms = pendingListenMs
        if (ms <= 0L) return
        pendingListenMs = 0L
        CoroutineScope(Dispatchers.IO).launch { dailyActivityRepository.recordPlayToday(ms) }
    }

    override fun onDestroy() {
        sampleListenTime()
        flushPendingListenTime()
        if (::sessionStatus.isInitialized) sessionStatus.setEnabled(false)
        abandonAudioFocus()
        soundscapeFadeAnimator?.cancel()
        mediaPlayer?.release()
        soundscapePlayer?.release()
        outroPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MwQuickPlay"
        const val EXTRA_BLEND_PATH = "blend_file_path"
        const val EXTRA_DISPLAY_NAME = "display_name"
        const val EXTRA_JOURNEY_DB_ID = "journey_db_id"
        const val EXTRA_SOUNDSCAPE_NAME = "soundscape_name"
        const val EXTRA_SOUNDSCAPE_TRACK_ID = "soundscape_track_id"
        const val EXTRA_BLEND_ID = "blend_id"
        const val EXTRA_DURATION_MS = "duration_ms"
        const val ACTION_STOP = "com.dalsatro.app.quickplay.QUICK_PLAY_STOP"

        /** The export's document was chosen (or not): copies the blend into it, with progress, then shows the result. */
        @JvmStatic
        fun onExportDocumentResult(activity: QuickPlayActivity, uri: Uri?) {
            val blend = activity.blendFile
            if (uri == null || blend == null) {
                activity.exportInFlight.set(false)
                return
            }
            activity.exportInFlight.set(true)
            activity.lifecycleScope.launch {
                val saved = withContext(Dispatchers.IO) {
                    runCatching {
                        val total = blend.length().coerceAtLeast(1L)
                        activity.contentResolver.openOutputStream(uri)!!.use { out ->
                            blend.inputStream().use { input ->
                                val buffer = ByteArray(64 * 1024)
                                var copied = 0L
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    out.write(buffer, 0, n)
                                    copied += n
                                    activity.exportProgress.value = WorkingProgress(copied.toFloat() / total)
                                }
                            }
                        }
                    }.isSuccess
                }
                @Suppress("UNCHECKED_CAST")
                val finish = ExportCompletionCoroutine(activity, saved, null) as suspend CoroutineScope.() -> Unit
                activity.lifecycleScope.launch(block = finish)
            }
        }

        /** Opens Instant Play on a saved journey's ready blend. */
        @JvmStatic
        fun launch(
            context: Context,
            blendFilePath: String,
            displayName: String,
            journeyDbId: Long = 0L,
            soundscapeName: String? = null,
            soundscapeTrackId: String? = null,
            blendId: Long = 0L,
        ) {
            context.startActivity(Intent(context, QuickPlayActivity::class.java).apply {
                putExtra(EXTRA_BLEND_PATH, blendFilePath)
                putExtra(EXTRA_DISPLAY_NAME, displayName)
                putExtra(EXTRA_JOURNEY_DB_ID, journeyDbId)
                putExtra(EXTRA_SOUNDSCAPE_NAME, soundscapeName)
                putExtra(EXTRA_SOUNDSCAPE_TRACK_ID, soundscapeTrackId)
                putExtra(EXTRA_BLEND_ID, blendId)
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /** Opens Instant Play from the session summary (the blend just saved, with its length); [fromHome] is false there. */
        @JvmStatic
        fun launch(
            context: Context,
            blendFilePath: String,
            journeyName: String,
            soundscapeName: String?,
            durationMs: Long,
            soundscapeTrackId: String?,
            favoriteId: Long?,
            fromHome: Boolean,
        ) {
            context.startActivity(Intent(context, QuickPlayActivity::class.java).apply {
                putExtra(EXTRA_BLEND_PATH, blendFilePath)
                putExtra(EXTRA_DISPLAY_NAME, journeyName)
                putExtra(EXTRA_SOUNDSCAPE_NAME, soundscapeName)
                putExtra(EXTRA_DURATION_MS, durationMs)
                putExtra(EXTRA_SOUNDSCAPE_TRACK_ID, soundscapeTrackId)
                putExtra(EXTRA_BLEND_ID, favoriteId ?: 0L)
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /** The player's music completed: the outro plays unless the blend loops. */
        @JvmStatic
        fun onBlendCompletionListener(activity: QuickPlayActivity, player: MediaPlayer) {
            if (!activity.isLoopingFlow.value) activity.endSession(fadeOut = true, resumeExistingPlaying = true)
        }

        @JvmStatic
        fun onOutroCompletion(activity: QuickPlayActivity, player: MediaPlayer) {
            activity.endSession(fadeOut = false, resumeExistingPlaying = true)
        }

        /** Another app took the audio: pause on a loss, resume when focus returns. */
        @JvmStatic
        fun onAudioFocusChange(activity: QuickPlayActivity, focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> activity.pauseAllPlayers()
                AudioManager.AUDIOFOCUS_GAIN -> activity.startAllPlayers()
            }
        }
    }
}
