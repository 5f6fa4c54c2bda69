package app.journey.playback

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.dalsatro.app.journey.service.DalsatroPlaybackService

/**
 * Starts and stops the playback service, handling the Android 12+ restriction on
 * starting foreground services from the background.
 */
object ForegroundServiceLauncher {

    /**
     * Safe start: checks process lifecycle state (Android 12+) then starts with try/catch.
     */
    fun startPlaybackSafely(context: Context) {
        val appCtx = context.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Process not yet started: defer, the start is retried on activity resume
            val raw = ProcessLifecycleOwner.get().lifecycle.currentState
            // States below STARTED mean no activity is in the foreground; the flag is left set so
            // the start can be retried later.
            if (raw < Lifecycle.State.STARTED) {
                android.util.Log.w("LumenPlayback",
                    "Deferring foreground service start (process=${raw}); will retry on activity resume")
                DalsatroPlaybackService.pendingForegroundStart = true
                return
            }
        }
        // Cleared before the attempt; a failed start sets it again on Android 12 and above.
        DalsatroPlaybackService.pendingForegroundStart = false
        startForegroundServiceSafely(appCtx)
    }

    /**
     * Start the playback service in the foreground. On Android 12+ background start may throw
     * [ForegroundServiceStartNotAllowedException]; we catch and avoid crash so playback can continue.
     */
    fun startForegroundServiceSafely(context: Context) {
        val intent = Intent(context, DalsatroPlaybackService::class.java)
        try {
            // Failures below are logged, not rethrown, so the caller keeps running.
            context.startForegroundService(intent)
        } catch (e: ForegroundServiceStartNotAllowedException) {
            android.util.Log.w("LumenPlayback", "Cannot start foreground service from background — playback continues without notification", e)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DalsatroPlaybackService.pendingForegroundStart = true
            }
        } catch (e: IllegalStateException) {
            android.util.Log.w("LumenPlayback", "Cannot start foreground service: ${e.message}")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DalsatroPlaybackService.pendingForegroundStart = true
            }
        }
    }

    fun stopPlaybackService(context: Context) {
        // Drops any deferred start before stopping the service.
        DalsatroPlaybackService.pendingForegroundStart = false
        context.stopService(Intent(context, DalsatroPlaybackService::class.java))
    }
}
