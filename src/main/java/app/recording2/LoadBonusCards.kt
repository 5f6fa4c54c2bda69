/*
 * Builds a per-subject stats list for the bonus catalog and publishes it to the view model. It
 * reads the catalog and current snapshot once and picks a lookup for resolving collect ids. For
 * each subject it counts the collect ids that resolve to a recorded id, then writes the list and
 * calls adoptSwipeOrderForOpenAlbum. Cancellation is rethrown; any other failure is logged and
 * leaves the published value unchanged.
 */
package app.recording2

import app.bonus.ChipRecordingRules
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal class LoadBonusCards(private val viewModel: MyContentViewModel) {
    suspend operator fun invoke() {
        try {
            val catalog = viewModel.bonusCatalog()
            val snapshot = viewModel.currentBonusSnapshot()
            val recordedIds = snapshot.recordedIds
            val authored = snapshot.authored

            val allCollectIds = catalog.subjects.flatMap { it.collectItems() }
                .map { it.trim() }
            // Duplicates are found after trimming, so ids differing only in whitespace count as
            // one: ["a","b"] and ["b "] give 3 ids but 2 distinct, so collectHasDup is true.
            val collectHasDup = allCollectIds.size != allCollectIds.toSet().size
            // Pick the lookup by whether any collect id repeats across subjects.
            val lookupCollect = if (collectHasDup) {
                BonusBrowseLookups::findByIdInCollectPool
            } else {
                BonusBrowseLookups::findByIdInCollectPoolTieFast
            }

            val categories = catalog.subjects.mapIndexed { index, subject ->
                val collectIds = subject.collectItems()
                val enabledCount = collectIds.size
                var recordedCount = 0
                for (id in collectIds) {
                    // An id counts as recorded only when its resolved id is in recordedIds;
                    // sortOrder below is 1-based in catalog order.
                    val resolved = ChipRecordingRules.resolveAffirmation(id, authored, subject.chipSlug, recordedIds, lookupCollect)?.id
                    if (resolved in recordedIds) recordedCount++
                }
                CategoryWithStats(
                    category = CategoryInfo(
                        slug = subject.slug,
                        displayName = subject.displayName,
                        emoji = "",
                        sortOrder = index + 1
                    ),
                    totalCount = enabledCount,
                    enabledCount = enabledCount,
                    recordedCount = recordedCount
                )
            }

            viewModel._bonusCollections.value = categories
            viewModel.adoptSwipeOrderForOpenAlbum()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "bonus cards failed", e)
        }
    }
}
