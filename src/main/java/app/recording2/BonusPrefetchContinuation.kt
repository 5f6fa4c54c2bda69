package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Warms the cache with every bonus subject not yet loaded, ordered so that
 * albums adjacent to [currentSlug] in the swipe order come first; the current
 * album itself is skipped.
 *
 * Failures are logged and skipped. [generation] is checked between subjects
 * so that a newer browse generation supersedes an in-flight prefetch.
 */
suspend fun MyContentViewModel.prefetchBonusRows(currentSlug: String, generation: Int) {
        val subjects = runCatching { bonusCatalog() }.getOrNull()?.subjects ?: return

        val neighbourOrder = _albumSwipeOrder.value
        val currentIdx = neighbourOrder.indexOf(currentSlug)
        // If currentSlug is not in the order, indexOf gives -1, so index 0 counts as a neighbour
        // and index -2 gives null.
        val neighbourSlugs = buildSet {
            neighbourOrder.getOrNull(currentIdx + 1)?.let(::add)
            neighbourOrder.getOrNull(currentIdx - 1)?.let(::add)
        }

        // Both lists keep catalog order; neighbours are fetched first.
        val neighbours = subjects.filter { it.slug in neighbourSlugs }
        val rest = subjects.filter { it.slug != currentSlug && it.slug !in neighbourSlugs }

        for (subject in neighbours + rest) {
            // Checked before every fetch, so a newer browse generation stops this loop at the next
            // subject.
            if (generation != bonusBrowseGeneration) return
            // Already-cached subjects are skipped, so a rerun fetches only what is missing.
            if (subject.slug in bonusRowCache) continue
            try {
                rowsForSubject(subject)
            } catch (ce: kotlinx.coroutines.CancellationException) {
                throw ce
            } catch (e: Exception) {
                Log.w("MyContentVM", "bonus prefetch failed slug=${subject.slug}", e)
            }
        }
    }
