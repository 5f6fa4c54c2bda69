/*
 * Starts alarm playback on AlarmService after resolving the sound source.
 */
package app.ui2

import android.os.Handler
import com.dalsatro.app.AlarmService

class AlarmTrigger(private val service: AlarmService, private val source: String) {
    suspend fun run() {
        val soundSource = service.resolveSoundSource(source)
        if (service.serviceBound && service.audioEngine != null) {
            service.startAlarmPlayback(soundSource, source)
        } else {
            // When the service is not bound or has no audio engine, playback is posted to the main
            // looper 100 ms later.
            Handler(service.mainLooper).postDelayed({
                service.startAlarmPlayback(soundSource, source)
            }, 100)
        }
    }
}
