/*
 * Starts playback of the given content: it clears the error, rebuilds the queue around the
 * content, plays the queued entry from position zero, counts the play and stores a resume point at
 * zero. Any exception is logged and becomes an error state with a "Failed to play: " message.
 */
package app.player.ui

import android.util.Log
import app.audio4.TextBuilders
import app.content3.PlayerContent
import com.dalsatro.app.player.UnifiedPlaybackViewModel

        suspend fun PlayContentContinuation(content: PlayerContent, playWhenReady: PlayerState, uvm: UnifiedPlaybackViewModel) {
            try {
                uvm._errorMessage.value = null
                val (newQueue, newIndex) = uvm.queueManager.setQueueAndFindIndex(content, playWhenReady).also { uvm._queue.value = it.first; uvm._currentIndex.value = it.second }
                // Falls back to the passed content when the returned index lies outside the new
                // queue.
                val queueContent = newQueue.getOrNull(newIndex) ?: content
                uvm._currentContent.value = queueContent
                uvm.loadChapters(uvm._currentContent.value!!)
                uvm._currentPosition.value = 0L
                val contentToPlay = uvm._currentContent.value ?: return
                uvm.playCurrentContent()
                uvm.incrementPlayCount(content)
                val audioTrack = uvm.convertToAudioTrack(contentToPlay)
                uvm.resumeRepository.saveResumeState(audioTrack, 0)
                uvm.queueManager.runOnIoDispatcher()
            } catch (e: Exception) {
                Log.e("UnifiedPlaybackVM", "Error playing content", e)
                uvm._playbackState.value = ErrorState(e.message ?: "Unknown error")
                uvm._errorMessage.value = TextBuilders.concatPair("Failed to play: ", e.message)
            }
        }
