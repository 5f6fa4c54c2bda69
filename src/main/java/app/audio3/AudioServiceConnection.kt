package app.audio3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.audio.playback.AudioEngine
import app.audio.playback.LocalBinder
import com.dalsatro.app.audio.AudioEngineService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Binds to the audio service for one notification sound (NotificationAudioManager): the bound
 * service's engine with the connection to unbind afterwards, or null when the service can't be
 * bound. A binder of another type gives a null engine with the connection.
 */
object AudioServiceConnection {

    suspend fun bind(context: Context): Pair<AudioEngine?, ServiceConnection>? =
        suspendCancellableCoroutine { continuation ->
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    if (continuation.isActive) continuation.resume((service as? LocalBinder)?.getAudioEngine() to this)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            if (!context.bindService(Intent(context, AudioEngineService::class.java), connection, Context.BIND_AUTO_CREATE)) {
                continuation.resume(null)
            } else {
                continuation.invokeOnCancellation { context.unbindService(connection) }
            }
        }
}
