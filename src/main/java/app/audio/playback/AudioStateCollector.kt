/*
 * Suspends while collecting, passing each collected engine state to the service's notification
 * update.
 */
package app.audio.playback

import com.dalsatro.app.audio.AudioEngineService

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectAudioState(service: AudioEngineService) {
    service.audioEngine.state.collect { state ->
        service.updateNotification(state)
    }
}
