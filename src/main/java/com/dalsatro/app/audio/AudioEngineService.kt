package com.dalsatro.app.audio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import app.R
import app.audio.playback.AudioController
import app.audio.playback.AudioEngine
import app.audio.playback.AudioServiceBase
import app.audio.playback.AudioState
import app.audio.playback.LocalBinder
import app.audio.playback.PlaybackStateEmitter
import app.audio.playback.collectAudioState
import app.journey.playback.PlaybackSessionCallback
import app.ui2.ReminderFlowMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the app's [AudioEngine] for the players that bind it (AudioServiceOrchestrator,
 * AlarmService) through [LocalBinder]. While the engine plays, the service runs in the foreground
 * with notification 1001, which follows the engine's state; the media session of
 * [mediaSessionManager] lives as long as the service.
 */
class AudioEngineService : AudioServiceBase() {
    lateinit var audioEngine: AudioEngine
    lateinit var mediaSessionManager: AudioController
    // Service has a hidden setForeground(boolean): the setter takes another JVM name.
    @set:JvmName("setIsForeground")
    var isForeground = false
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val binder by lazy { LocalBinder(this) }

    override fun onCreate() {
        super.onCreate()
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Audio playback", NotificationManager.IMPORTANCE_LOW)
        )
        mediaSessionManager.session = MediaSessionCompat(this, "AudioEngineService").apply {
            setCallback(PlaybackSessionCallback(mediaSessionManager, 1))
            isActive = true
        }
        serviceScope.launch { collectAudioState(this@AudioEngineService) }
        // The media session follows the engine: its playback state (mapping 9) and the track's metadata (mapping 10).
        serviceScope.launch { audioEngine.state.collect(ReminderFlowMapper(PlaybackStateEmitter(mediaSessionManager, 0), 9)) }
        serviceScope.launch { audioEngine.state.collect(ReminderFlowMapper(PlaybackStateEmitter(mediaSessionManager, 1), 10)) }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        serviceScope.cancel()
        audioEngine.stop()
        mediaSessionManager.session?.release()
        mediaSessionManager.session = null
        super.onDestroy()
    }

    /** The service is in the foreground exactly while the engine plays; a playing state refreshes the notification. */
    fun updateNotification(state: AudioState) {
        if (state.isPlaying && !isForeground) {
            startForegroundCompat(createNotification(state))
            isForeground = true
        } else if (!state.isPlaying && isForeground) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForeground = false
        } else if (state.isPlaying) {
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, createNotification(state))
        }
    }

    fun createNotification(state: AudioState): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(state.currentTrack?.displayName ?: "Brightfield")
            .setContentText(if (state.isPlaying) "Playing" else "Paused")
            .setOngoing(state.isPlaying)
            .setSilent(true)
            .build()

    fun startForegroundCompat(notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 1001
        const val CHANNEL_ID = "audio_engine_channel"
    }
}
