/*
 * Runs an UpdateBookmarkAction for the given id and position on the IO dispatcher; exceptions are
 * caught and logged, so callers never see a failure.
 */
package app.player.ui

import android.util.Log
import app.content3.UpdateBookmarkAction
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates a bookmark.
 */
internal suspend fun updateBookmark(
    viewModel: PlayerViewModel,
    bookmarkId: String,
    position: Long,
) {
    try {
        withContext(Dispatchers.IO, UpdateBookmarkAction(position, bookmarkId, null) as suspend CoroutineScope.() -> Any?)
    } catch (e: Exception) {
        // Unlike the transcription toggle, no error message is set on the view model.
        Log.e("PlayerViewModel", "Error updating bookmark", e)
    }
}
