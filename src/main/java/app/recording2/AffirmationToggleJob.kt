/*
 * Persists an enable or disable toggle for one affirmation, then sets a message saying how
 * journeys are affected. Ids with no subject pair that are not bonus items are written to the
 * user's own store. Everything else goes through the bonus toggle path. Any exception thrown by
 * the write or by the message lookup is reported as an error, and the visible lists are then
 * reloaded.
 */
package app.recording2

import app.bonus.ChipRecordingRules
import com.dalsatro.app.preferences.MyContentViewModel

internal class AffirmationToggleJob(
    private val subjectPair: Pair<String, Int>?,
    private val isBonusItem: Boolean,
    private val affirmationId: String,
    private val enabled: Boolean,
    private val bonusSlug: String?,
    private val viewModel: MyContentViewModel,
) {
    suspend fun run() {
        try {
            if (subjectPair == null && !isBonusItem) {
                // Ids with the case-sensitive "ua_" prefix go through the recording-override
                // rules; other ids are written as a group-level flag.
                if (affirmationId.startsWith("ua_", ignoreCase = false)) {
                    ChipRecordingRules().applyRecordingOverrides(
                        viewModel.userAffirmationRepository,
                        viewModel.userRepository,
                        affirmationId,
                        enabled,
                        viewModel.userId,
                    )
                } else {
                    viewModel.userRepository.setEnabledForAffirmationGroup(
                        viewModel.userId,
                        affirmationId,
                        enabled,
                    )
                }
            } else {
                // This branch is taken when a subject pair is present or the item is a bonus item,
                // whatever the id's prefix.
                viewModel.persistBonusToggle(affirmationId, enabled, bonusSlug)
            }

            if (enabled) {
                viewModel._infoMessage.value = "Affirmation enabled — it will be included in your journeys"
            } else {
                // Mention the harmony pairs that are excluded together with this affirmation.
                val pairCount =
                    viewModel.contentRepository.getHarmonyPairsForAffirmation(affirmationId, viewModel.userId).size
                // The count is read after the write, so a failing lookup lands in the catch block
                // even though the toggle was already saved. For example, 1 gives "1 harmony pair"
                // and 3 gives "3 harmony pairs".
                if (pairCount > 0) {
                    val pairLabel = if (pairCount == 1) "pair" else "pairs"
                    viewModel._infoMessage.value =
                        "Affirmation disabled — $pairCount harmony $pairLabel also excluded from journeys"
                } else {
                    viewModel._infoMessage.value = "You won't hear this affirmation in your journeys"
                }
            }
        } catch (e: Exception) {
            viewModel._error.value = "Failed to toggle affirmation: ${e.message}"
            val query = viewModel._searchQuery.value
            // The search is re-run only when the query is non-blank, so that visible results match
            // what was actually stored.
            if (!query.isBlank()) {
                viewModel.executeSearch(query)
            }
            val contentPath = bonusSlug
            // Bonus subjects reload their detail view; everything else refreshes after the toggle.
            if (contentPath != null && viewModel.isBonusSubjectSlug(contentPath)) {
                viewModel.invalidateBonusBrowseCache()
                viewModel.loadBonusSubjectDetail(contentPath)
            } else {
                viewModel.refreshAfterToggle(contentPath)
            }
        }
    }
}
