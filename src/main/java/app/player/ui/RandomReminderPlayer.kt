/*
 * Picks a random reminder from the bundled content repository on the IO dispatcher and plays it
 * through the model. If there is no reminder, it sets a "No reminders available" message. Any
 * exception is logged and shown as a failure message.
 */
package app.player.ui

import android.util.Log
import app.content3.BundledContentRepository
import app.content3.RandomReminderLoader
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RandomReminderPlayer(
    private val model: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        var error: Exception? = null
        try {
            // If the model's repository is not a BundledContentRepository, this cast throws and is
            // reported through the catch below.
            val repository = model.contentRepository as BundledContentRepository
            // Loading runs on the IO dispatcher, and this coroutine waits for its result before
            // playing.
            val reminder = withContext(
                Dispatchers.IO,
                { RandomReminderLoader(repository).load() }
            )
            // A null result counts as "no reminders" rather than an error, so it is shown to the
            // user but not logged.
            if (reminder != null) {
                model.playContent(reminder)
            } else {
                model._errorMessage.value = "No reminders available"
            }
        } catch (e: Exception) {
            error = e
        }
        if (error != null) {
            Log.e("PlayerViewModel", "Error playing random reminder", error)
            model._errorMessage.value = "Failed to play random reminder: ${error.message}"
        }
    }
}
