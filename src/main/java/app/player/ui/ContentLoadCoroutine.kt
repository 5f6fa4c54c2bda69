package app.player.ui

import android.util.Log
import com.dalsatro.app.player.ContentBrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads all content in parallel and manages loading/error state.
 */
internal suspend fun loadContent(
    viewModel: ContentBrowserViewModel,
    scope: CoroutineScope,
) {
    try {
        // Clear any earlier error first so a stale message does not outlive a new load.
        viewModel._isLoading.value = true
        viewModel._errorMessage.value = null

        // All four are launched before any await, so the loaders run concurrently and the awaits
        // wait for every one.
        val affirmationsDeferred = scope.async(block = BrowserAffirmationsLoader(viewModel))
        val remindersDeferred = scope.async(block = BrowserRemindersLoader(viewModel))
        val voiceNotesDeferred = scope.async(block = BrowserVoiceNotesLoader(viewModel))
        val podcastsDeferred = scope.async(block = BrowserPodcastsLoader(viewModel))

        affirmationsDeferred.await()
        remindersDeferred.await()
        voiceNotesDeferred.await()
        podcastsDeferred.await()
    } catch (e: Exception) {
        Log.e("ContentBrowserVM", "Error loading content", e)
        viewModel._errorMessage.value = "Failed to load content: ${e.message}"
    } finally {
        // Runs on success, failure and cancellation, so the loading flag never stays set.
        viewModel._isLoading.value = false
    }
}
