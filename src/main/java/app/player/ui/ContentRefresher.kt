/*
 * Reloads the list that matches the currently selected player tab. The tab's ordinal picks the
 * loader: 0 affirmations, 1 reminders, 2 voice notes, 3 podcasts. Any exception is logged and put
 * into the model's error message.
 */
package app.player.ui

import android.util.Log
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

class ContentRefresher(
    private val model: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        var error: Exception? = null
        try {
            val currentTab: PlayerTab = model._selectedTab.value
            // Any ordinal above 3 throws NoWhenBranchMatchedException, which is caught below and
            // reported as a refresh failure.
            when (currentTab.ordinal) {
                0 -> {
                    model.loadMyAffirmations()
                }

                1 -> {
                    model.loadReminders()
                }

                2 -> {
                    model.loadVoiceNotes()
                }

                3 -> {
                    model.loadPodcasts()
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            error = e
        }
        // Only a failure changes the error message; a successful refresh leaves it as it was.
        if (error != null) {
            Log.e("PlayerViewModel", "Error refreshing content", error)
            model._errorMessage.value = "Failed to refresh: ${error.message}"
        }
    }
}
