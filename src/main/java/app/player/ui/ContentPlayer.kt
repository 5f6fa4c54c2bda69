/*
 * Starts playback of one content item in two phases. First it resets the player position, marks
 * the item as currently playing and records a play count on the IO dispatcher. Only if that
 * succeeds does it pick the output: a reminder with transcription enabled opens ReminderActivity,
 * and anything else goes to the player UI. A failure in either phase is logged and shown through
 * the model's error message.
 */
package app.player.ui

import android.content.Intent
import android.util.Log
import app.content3.IncrementPlayCountAction
import app.content3.PlayCountType
import app.content3.PlayerContent
import app.content3.Podcast
import app.content3.Reminder
import app.content3.VoiceNote
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentPlayer(
    private val item: PlayerContent,
    private val model: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var error: Exception?

        error = null
        try {
            Exception("playContent called")
            // Position and current item are set before the play count is recorded, so they stay
            // set even if counting fails.
            model._currentPosition.value = 0L
            model._currentlyPlaying.value = item

            val playCountType: PlayCountType
            // Only Podcast, Reminder and VoiceNote have a count type; any other PlayerContent
            // throws here and ends up in the error message below.
            playCountType = when (item) {
                is Podcast -> PlayCountType.PODCAST
                is Reminder -> PlayCountType.REMINDER
                is VoiceNote -> PlayCountType.VOICE_NOTE
                else -> throw NoWhenBranchMatchedException()
            }
            val contentId: String = item.id
            // The play count update runs on the IO dispatcher, and this coroutine waits for it
            // before choosing how to play.
            withContext(
                Dispatchers.IO, IncrementPlayCountAction(
                    playCountType,
                    contentId, null
                ) as suspend (CoroutineScope) -> Any?
            )

            error = null
        } catch (e: Exception) {
            error = e
        }
        // The second phase runs only when marking and counting finished without an exception.
        if (error == null) {
            try {
                if (item is Reminder) {
                    val transcriptionEnabled: Set<String> =
                        model._transcriptionEnabled.value
                    // The reminder's id must be in the transcription-enabled set; otherwise the
                    // reminder falls through to the normal player UI.
                    if (transcriptionEnabled.contains(item.id)) {
                        val intent = Intent(
                            model.context,
                            ReminderActivity::class.java
                        ).apply {
                            putExtra("play_random_reminder", false)
                            putExtra("auto_play", true)
                            putExtra("show_reactive_subtitles", true)
                            // Lets startActivity work from a context that is not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        model.context.startActivity(intent)
                        // Returning here skips playInPlayerUI, so the reminder is played only by
                        // the activity.
                        return
                    }
                }

                model.playInPlayerUI(item)
                return
            } catch (e: Exception) {
                error = e
            }
        }

        // Reached only on failure, because both successful paths return early.
        Log.e("PlayerViewModel", "Error playing content", error)
        model._errorMessage.value = "Failed to play: ${error?.message}"
    }
}
