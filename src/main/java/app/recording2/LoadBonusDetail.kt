package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel
import java.util.concurrent.CancellationException

/**
 * generation is a snapshot of bonusBrowseGeneration; results are written only while both it and
 * slug still match.
 */
class LoadBonusDetail(
    private val viewModel: MyContentViewModel,
    private val slug: String,
    private val generation: Int,
) {

    suspend fun load() {
        try {
            // Exits before the catalog lookup if the selection already changed.
            if (viewModel._selectedCollectionSlug.value != slug) return

            val subject = viewModel.bonusCatalog().findSubject(slug)

            // Guard against the user switching collections or a reset of the browse generation.
            if (viewModel._selectedCollectionSlug.value != slug || generation != viewModel.bonusBrowseGeneration) return
            // A missing subject still marks the category loaded, with an empty list.
            if (subject == null) {
                viewModel._affirmationsState.value = emptyList()
                viewModel._categoryAffirmationsLoaded.value = true
                return
            }

            // Load the first rows; the remaining rows are prefetched afterwards.
            val rows = viewModel.rowsForSubject(subject)

            // Only mutate state if the slug and browse generation are still current.
            if (viewModel._selectedCollectionSlug.value != slug || generation != viewModel.bonusBrowseGeneration) return

            viewModel._affirmationsState.value = rows
            viewModel._categoryAffirmationsLoaded.value = true

            // Prefetch starts only after the first rows are published.
            viewModel.prefetchRemainingBonusRows(slug)

        } catch (e: CancellationException) {
            // Always re-throw cancellation to honour coroutine contract.
            throw e
        } catch (e: Exception) {
            Log.w("MyContentVM", "bonus detail failed", e)
            // Same staleness check, so a failure for an old selection never clears the current
            // list.
            if (viewModel._selectedCollectionSlug.value == slug && generation == viewModel.bonusBrowseGeneration) {
                viewModel._affirmationsState.value = emptyList()
                viewModel._categoryAffirmationsLoaded.value = true
            }
        }
    }
}
