package com.dalsatro.app

import affirmations.AssetPackType
import affirmations.InfluencerContentManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.affirmation.sync.UserRepositoryImpl
import app.audio.engine.AudioEngineHelpers
import app.audio.playback.AudioEngine
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.FileSource
import app.audio.playback.LocalBinder
import app.audio.playback.PlaybackMode
import app.audio.playback.ResourceResult
import app.audio.playback.TrackMetadata
import app.core2.AlarmSource as AudioSource
import app.i18n.CatalogLoader
import app.ui2.alarmProgressTicker
import com.dalsatro.app.audio.AudioEngineService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * Foreground service that rings an alarm. It resolves the sound, plays it through the bound
 * AudioEngine, shows AlarmPlayerActivity and a stop/snooze notification, and handles the stop and
 * snooze actions.
 */
/** A resolved alarm sound: where it plays from, and whether it is an Instant-Play favourite. */
private data class AlarmSource(val source: AudioSource, val isInstantPlay: Boolean)

class AlarmService : Service() {

    /**
     * The Hilt entry point is looked up from the application component on each call instead of
     * field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AlarmServiceEntryPoint {
        fun premiumManager(): app.premium.PremiumManager
        fun userRepository(): affirmation.UserRepository
        fun instantPlayLauncher(): app.quickplay.InstantPlayLauncher
    }

    private fun getEntryPoint(): AlarmServiceEntryPoint {
        return dagger.hilt.android.EntryPointAccessors.fromApplication(
            applicationContext,
            AlarmServiceEntryPoint::class.java
        )
    }

    private lateinit var contentManager: InfluencerContentManager
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var playbackJob: Job? = null
    internal var audioEngine: AudioEngine? = null
    private var serviceBound = false
    private var pendingPlayback: Pair<AlarmSource, String>? = null

    /**
     * Voice order is the central preference first ("ff" means female, any other stored value means
     * male), then the local profile gender, then male. Any failure also gives male.
     */
    private suspend fun getDefaultAlarmSound(): String {
        // Centralized default voice preference
        val prefs = getSharedPreferences("journey_wizard_prefs", MODE_PRIVATE)
        val centralVoice = prefs.getString("default_ivoice", null)
        if (centralVoice != null) {
            return if (centralVoice == "ff") "alarm_dalsatro_female" else "alarm_dalsatro_male"
        }
        return try {
            val userRepository = getEntryPoint().userRepository() as UserRepositoryImpl
            val profile = userRepository.loadProfile("local")
            val gender = profile?.gender?.lowercase()
            when (gender) {
                "male" -> "alarm_dalsatro_male"
                "female" -> "alarm_dalsatro_female"
                else -> "alarm_dalsatro_male"
            }
        } catch (e: Exception) {
            "alarm_dalsatro_male"
        }
    }

    /**
     * Resolves an alarm sound name (`instant:<id>`, `rec:<id>` or a plain name) to an AlarmSource.
     *
     * An `instant:<favId>` sound is resolved gate-first: the user's current
     * premium state decides. For a premium user the id resolves via
     * [app.quickplay.InstantPlayLauncher] to the on-disk blend file. A
     * non-premium user gets the default alarm audio instead. A removed
     * favourite, a failing launcher, or a missing file all fall back to the
     * default alarm audio rather than throwing — the alarm always rings.
     */
    private suspend fun resolveAlarmSource(soundName: String): AlarmSource {
        // Gate check first: an `instant:<id>` sound is a premium favourite,
        // so a non-premium user never takes the premium path — not even the
        // resource fallback below. Hand them the default alarm audio instead.
        if (soundName.startsWith("instant:") && !try {
                // When the premium check throws, the user counts as non-premium and gets the
                // default alarm.
                getEntryPoint().premiumManager().isPremium()
            } catch (e: Exception) {
                false
            }
        ) {
            return resolveDefaultAlarm()
        }
        // Creator-recording path: `rec:<recordingId>` resolves only via the
        // UserRepository (getAlarmRecordings("local")) → filePath. A malformed
        // token (`rec:` with nothing after) is treated as a plain sound name;
        // a missing file/entry falls back to the default alarm.
        val recId = soundName.takeIf { it.startsWith("rec:") }
            ?.removePrefix("rec:")?.takeIf { it.isNotBlank() }
        // A blank id after "rec:" leaves recId null, so the name falls through to the instant and
        // plain-name handling.
        if (recId != null) {
            try {
                val recs = (getEntryPoint().userRepository() as app.affirmation.sync.UserRepositoryImpl)
                    .getAlarmRecordings("local")
                val path = recs.firstOrNull { it.recordingId == recId }?.filePath
                if (path != null && File(path).exists()) {
                    return AlarmSource(source = FileSource(path), isInstantPlay = false)
                }
                android.util.Log.w("AlarmService", "Alarm recording $recId missing/file gone — voice-preferred fallback")
            } catch (e: Exception) {
                android.util.Log.w("AlarmService", "Alarm recording resolve failed for $recId", e)
            }
            return resolveDefaultAlarm()
        }
        if (soundName.startsWith("instant:")) {
            // A non-numeric id, e.g. "instant:abc", gives null here and is treated as a plain
            // sound name.
            val favId = soundName.removePrefix("instant:").toLongOrNull()
            if (favId != null) {
                try {
                    val entry = getEntryPoint().instantPlayLauncher().resolvePlayableById(favId)
                    val path = entry?.path
                    // A removed/blend-gone favourite falls back to the default alarm.
                    if (path != null && File(path).exists()) {
                        return AlarmSource(source = FileSource(path), isInstantPlay = true)
                    }
                    android.util.Log.w("AlarmService", "Instant-Play favourite $favId removed/blend gone — voice-preferred fallback")
                } catch (e: Exception) {
                    android.util.Log.w("AlarmService", "Instant-Play alarm resolve failed for $favId", e)
                }
                return resolveDefaultAlarm()
            }
            // Malformed token (no numeric id): resolved as a plain sound name below.
        }

        // The empty name and the generic "alarm_dalsatro" both map to the male voice, the same as
        // onStartCommand.
        val effectiveSoundName = if (soundName == "" || soundName == "alarm_dalsatro") {
            "alarm_dalsatro_male"
        } else {
            soundName
        }

        return AlarmSource(source = resolveSoundSource(effectiveSoundName), isInstantPlay = false)
    }

    /**
     * Default alarm audio, voice-preferred. Fallback for non-premium, removed or
     * missing `instant:` favourites and missing `rec:` recordings. Never an
     * Instant-Play source.
     */
    private suspend fun resolveDefaultAlarm(): AlarmSource {
        val effectiveSoundName = getDefaultAlarmSound()
        return AlarmSource(source = resolveSoundSource(effectiveSoundName), isInstantPlay = false)
    }

    /** Resolves a plain alarm sound name to a pack file or a raw resource. */
    private fun resolveSoundSource(soundName: String): AudioSource {
        // Use InfluencerContentManager for pack-backed alarm sounds.
        if (soundName.startsWith("alarm_")) {
            val fileName = "$soundName.ogg"
            // Only names starting with "alarm_" are looked up in the ALARMS pack; all others go
            // straight to raw resources.
            if (contentManager.isAvailable(AssetPackType.ALARMS)) {
                val assetUrl = contentManager.getAssetUrl(AssetPackType.ALARMS, fileName)
                if (assetUrl != null) {
                    return FileSource(assetUrl)
                }
            }
        }

        // Fallback to local resources
        val resourceId = resources.getIdentifier(soundName, "raw", packageName)
        val finalResourceId = if (resourceId != 0) {
            resourceId
        } else {
            android.util.Log.w("AlarmService", "Resource not found: $soundName, using default alarm")
            R.raw.alarm_dalsatro_male
        }

        return ResourceResult(finalResourceId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        contentManager = InfluencerContentManager.getInstance(this)

        // Bind to AudioEngineService for DSP
        val serviceIntent = Intent(this, AudioEngineService::class.java)
        // Binding is asynchronous, so audioEngine stays null until onServiceConnected. Playback
        // requested before then is deferred until the connection.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type leaves audioEngine null, but serviceBound is still set so
            // onDestroy unbinds.
            val binder = service as? LocalBinder
            audioEngine = binder?.getAudioEngine()
            serviceBound = true
            if (audioEngine != null) {
                android.util.Log.d("AlarmService", "Bound to AudioEngineService")
                pendingPlayback?.let { (resolved, sound) ->
                    pendingPlayback = null
                    startAlarmPlayback(this@AlarmService, resolved, sound)
                }
            } else {
                android.util.Log.e("AlarmService", "Failed to bind AudioEngineService")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceBound = false
            audioEngine = null
            android.util.Log.d("AlarmService", "Disconnected from AudioEngineService")
        }
    }

    /**
     * Audio is stopped first because stopAlarm needs audioEngine, which unbinding can clear.
     */
    override fun onDestroy() {
        // Stop and cleanup audio
        stopAlarm()
        coroutineScope.cancel()

        // Unbind service
        if (serviceBound) {
            try {
                unbindService(serviceConnection)
                serviceBound = false
            } catch (e: Exception) {
                android.util.Log.e("AlarmService", "Error unbinding service", e)
            }
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action

        // Handle stop action
        if (action == ACTION_STOP_ALARM) {
            stopAlarm()
            stopSelf()
            return START_NOT_STICKY
        }

        // Handle snooze action: stop current sound, then reschedule 10 min later.
        if (action == ACTION_SNOOZE_ALARM) {
            // The snooze sound gets the same defaulting as the main path, so the re-fired alarm
            // plays the same resolved name.
            val snoozeSound = intent?.getStringExtra("sound")
                ?.takeIf { it != "" && it != "alarm_dalsatro" }
                ?: "alarm_dalsatro_male"
            stopAlarm()
            // Schedule repeat alarm 10 minutes from now
            val snoozeMs = System.currentTimeMillis() + 10 * 60 * 1000L
            val am = getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
            val rIntent = android.content.Intent(this, AlarmReceiver::class.java).apply {
                putExtra("sound", snoozeSound)
                putExtra("alarmId", -1) // Not a scheduled alarm — don't reschedule on next receive
                putExtra("vibrate", false)
            }
            // Fixed request code 99999: snoozing again replaces the pending snooze instead of
            // stacking another.
            val pIntent = android.app.PendingIntent.getBroadcast(
                this, 99999, rIntent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
            )
            @Suppress("MissingPermission")
            try {
                am.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, snoozeMs, pIntent)
            } catch (se: SecurityException) {
                // Fallback to setAlarmClock if setExact is restricted
                val showIntent = Intent(this, AlarmPlayerActivity::class.java).apply {
                    putExtra("sound", snoozeSound)
                }
                val showPendingIntent = android.app.PendingIntent.getActivity(
                    this, 99999, showIntent,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
                )
                try {
                    am.setAlarmClock(android.app.AlarmManager.AlarmClockInfo(snoozeMs, showPendingIntent), pIntent)
                } catch (se2: SecurityException) {
                    am.setAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, snoozeMs, pIntent)
                }
            }
            sendBroadcast(android.content.Intent("com.dalsatro.app.ACTION_SNOOZE_ALARM"))
            stopSelf()
            return START_NOT_STICKY
        }

        // Get sound from intent (or default when missing, empty or the generic name)
        val soundName = intent?.getStringExtra("sound")
            ?.takeIf { it != "" && it != "alarm_dalsatro" }
            ?: "alarm_dalsatro_male"

        // Launch AlarmPlayerActivity immediately (user can stop from there)
        val playerIntent = Intent(this, AlarmPlayerActivity::class.java)
        playerIntent.putExtra("sound", soundName)
        playerIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
            Intent.FLAG_ACTIVITY_NO_USER_ACTION
        )
        startActivity(playerIntent)
        // The source resolves on the main-thread scope after the activity launch. Playback starts
        // only once resolution finishes, or once the engine is bound if it is not yet.
        playbackJob = coroutineScope.launch {
            val resolved = resolveAlarmSource(soundName)
            ensureActive()
            startAlarmPlayback(this@AlarmService, resolved, soundName)
        }

        // Cancel any earlier alarm notification (id 1001) — we're showing the activity instead
        try {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.cancel(1001)
        } catch (_: Exception) {}

        // Create notification (Android requires foreground service to have notification)
        val stopIntent = Intent(this, AlarmPlayerActivity::class.java)
        stopIntent.putExtra("sound", soundName)
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The content and full-screen intent both open AlarmPlayerActivity. Request code 0 does
        // not clash with stopPi because activity and service PendingIntents are separate.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val stopPi = PendingIntent.getService(
            this, 0,
            Intent(this, AlarmService::class.java).apply { this.action = ACTION_STOP_ALARM },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Request code 1 keeps the snooze PendingIntent from replacing the stop one, which uses 0
        // with the same target class.
        val snoozePi = PendingIntent.getService(
            this, 1,
            Intent(this, AlarmService::class.java).apply {
                this.action = ACTION_SNOOZE_ALARM
                putExtra("sound", soundName)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(this, "alarms_channel")
            .setSmallIcon(R.drawable.ic_alarm)
            .setContentTitle("Alarm")
            .setContentText(CatalogLoader.t("Tap to stop"))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setFullScreenIntent(pendingIntent, true)
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.ic_stop_24, "Stop", stopPi)
            .addAction(R.drawable.ic_alarm, "Snooze 10 min", snoozePi)
            .setDefaults(0)
            .setSound(null)
            .setOngoing(true)
            .setAutoCancel(false)
            .build()

        // Start foreground with notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Must run soon after startForegroundService from the receiver. On Q and above the
            // service type must be given, here media playback.
            startForeground(2001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(2001, notification)
        }

        // With START_STICKY the system may restart the service with a null intent. That takes this
        // path with the default male sound, so the alarm rings again.
        return START_STICKY
    }

    private fun stopAlarm() {
        playbackJob?.cancel()
        playbackJob = null
        pendingPlayback = null

        // Stop audio via the bound AudioEngine (no-op when not bound)
        audioEngine?.stop()

        // Stop notification reliably
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 2001 is the foreground notification id used in onStartCommand.
        nm.cancel(2001)
    }

    companion object {
        private const val ACTION_STOP_ALARM = "com.dalsatro.app.ACTION_STOP_ALARM"

        private const val ACTION_SNOOZE_ALARM = "com.dalsatro.app.ACTION_SNOOZE_ALARM"

        /**
         * Runs after asynchronous resolution; it defers until binding if the engine is not bound,
         * and returns without sound if the track fails to load.
         */
        private fun startAlarmPlayback(service: AlarmService, resolved: AlarmSource, soundName: String) {
            val engine = service.audioEngine
            if (engine == null) {
                android.util.Log.e("AlarmService", "Cannot start alarm: AudioEngine not available")
                service.pendingPlayback = resolved to soundName
                return
            }

            val source = resolved.source
            val track = AudioTrack(
                id = "alarm_$soundName",
                displayName = "Alarm: $soundName",
                source = source,
                type = AudioTrackType.ALARM,
                metadata = TrackMetadata(
                    extras = mapOf(
                        "isAlarm" to "true",
                        "soundName" to soundName,
                    )
                )
            )

            val loaded = AudioEngineHelpers.loadTrack(
                engine = engine,
                tracks = listOf(track),
                mode = PlaybackMode.ONESHOT,
                logTag = "AlarmService",
                continuous = true,
                volume = 0.08f
            )
            if (!loaded) {
                android.util.Log.e("AlarmService", "Failed to initialize alarm playback")
                return
            }

            // Observe playback state to detect completion
            service.playbackJob?.cancel()
            service.playbackJob = service.coroutineScope.launch {
                alarmProgressTicker(service)
            }
        }
    }
}
