package app.player.ui2

import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Shrunk helper (app.player.ui2.SeekAction): R8's merged row-click lambda of the lazy lists in
 * app/ui/soundscape/LazyItemsLambda.kt. Kind 0 (the playback queue) moves playback to the row's
 * queue index through the view model; kind 1 (recorded affirmations) hands the row's position to
 * the list's onSelect.
 */
class SeekAction(private val target: Any, private val index: Int, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as UnifiedPlaybackViewModel).skipToIndex(index)
            else -> (target as (Int) -> Unit).invoke(index)
        }
    }
}
