/*
 * Looks up content by id in the list for the selected tab and plays it. When nothing matches, it
 * plays a random item instead. Errors are only logged and are not shown to the user.
 */
package app.player.ui

import android.util.Log
import app.content3.PlayerContent
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

class PlayByIdTask(
    private val model: PlayerViewModel,
    private val contentId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {

        var error: Exception?

        error = null
        try {
            val content: PlayerContent?
            when (model._selectedTab.value.ordinal) {
                // On the affirmations tab content is always null. An empty list leads to random
                // playback, while a non-empty list throws and is only logged.
                0 -> {
                    val iterator = model._myAffirmations.value.iterator()
                    // Any affirmation entry fails the cast to playable content
                    if (iterator.hasNext()) {
                        if (iterator.next() == null) throw NullPointerException()
                        throw ClassCastException()
                    }
                    content = null
                }

                1 -> {
                    // The first item whose id equals contentId wins, so duplicate ids resolve to
                    // the earliest entry.
                    content = model._reminders.value.firstOrNull { it.id == contentId }
                }

                2 -> {
                    content = model._voiceNotes.value.firstOrNull { it.id == contentId }
                }

                3 -> {
                    content = model._podcasts.value.firstOrNull { it.id == contentId }
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // If the id is missing from the tab's list, playback falls back to
            // playRandomWithPerceivedRandomness rather than doing nothing.
            if (content != null) {
                model.playContent(content)
            } else {
                model.playRandomWithPerceivedRandomness()
            }
        } catch (e: Exception) {
            error = e
        }
        // Unlike the other tasks, a failure here leaves _errorMessage untouched.
        if (error != null) {
            Log.e("PlayerViewModel", "Error playing by ID", error)
        }
    }
}
