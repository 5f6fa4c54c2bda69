/*
 * Suspends while collecting the audio orchestrator's playback state, passing each value to a
 * VoiceMessagePlayerObserver in mode 0.
 */
package app.ui2

import com.dalsatro.app.VoiceMessagePlayerActivity
import kotlinx.coroutines.CoroutineScope

internal class VoicePlayerStateCoroutine(
    private val activity: VoiceMessagePlayerActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val playbackState = activity.audioServiceOrchestrator.state
        playbackState.collect(VoiceMessagePlayerObserver(activity, 0))
    }
}
