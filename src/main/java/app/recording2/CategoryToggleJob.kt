/*
 * Turns a category toggle into storage writes and then refreshes that category. Two category ids
 * map to a content pack switch. Three ids expand to a list of affirmation ids that are each
 * toggled one at a time. Any other id sets a single per-category flag.
 */
package app.recording2

import app.billing.SubscriptionTier
import com.dalsatro.app.preferences.MyContentViewModel

internal class CategoryToggleJob(
    private val categoryId: String,
    private val enabled: Boolean,
    private val viewModel: MyContentViewModel,
) {
    suspend fun run() {
        try {
            when (categoryId) {
                "strong_content", "music_mastery" -> {
                    // "strong_content" maps to "strong_content_pack"; only "music_mastery" reaches
                    // the else branch here.
                    val packId =
                        when (categoryId) {
                            "strong_content" -> "strong_content_pack"
                            else -> "music_mastery_pack"
                        }
                    viewModel.contentPackToggle.setPackEnabled(
                        packId = packId,
                        enabled = enabled,
                    )
                }
                "free_affirmations_50" -> {
                    // Only active bundles gated at the FREE tier count. Their id lists are
                    // flattened without removing duplicates, so an id shared by two bundles is
                    // written twice with the same value.
                    val freeBundleIds =
                        viewModel.bundleRepository.getActiveBundles()
                            .filter { it.tierGate == SubscriptionTier.FREE }
                            .flatMap { it.affirmationIds }
                    freeBundleIds.forEach { affirmationId ->
                        viewModel.userRepository.setEnabledForAffirmationGroup(
                            userId = viewModel.userId,
                            affirmationId = affirmationId,
                            enabled = enabled,
                        )
                    }
                }
                "embedded_intensifiers" -> {
                    // Single-word affirmations are toggled one by one through the same group-level
                    // setter used for phrases.
                    val affirmationIds =
                        viewModel.contentRepository.getSingleWordAffirmationIds()
                    affirmationIds.forEach { affirmationId ->
                        viewModel.userRepository.setEnabledForAffirmationGroup(
                            userId = viewModel.userId,
                            affirmationId = affirmationId,
                            enabled = enabled,
                        )
                    }
                }
                "embedded_suggestions" -> {
                    // Multi-word affirmations (phrases): toggle all their groups
                    val phraseGroupIds =
                        viewModel.contentRepository.getMultiWordAffirmationIds()
                    phraseGroupIds.forEach { affirmationId ->
                        viewModel.userRepository.setEnabledForAffirmationGroup(
                            userId = viewModel.userId,
                            affirmationId = affirmationId,
                            enabled = enabled,
                        )
                    }
                }
                else -> {
                    viewModel.userRepository.setCategoryEnabled(
                        userId = viewModel.userId,
                        categoryId = categoryId,
                        enabled = enabled,
                    )
                }
            }
            // The refresh runs only when every write succeeded.
            viewModel.refreshCategory(categoryId)
        } catch (e: Exception) {
            // The writes are separate, so a failure midway leaves the earlier ones applied.
            // `refreshAfterToggle` then reloads the category so the screen shows that stored
            // state.
            viewModel._error.value = "Failed to toggle category: ${e.message}"
            viewModel.refreshAfterToggle(categoryId)
        }
    }
}
