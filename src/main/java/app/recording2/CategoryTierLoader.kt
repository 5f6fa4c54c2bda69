package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Per-row tier breakdown loader for the My Content page.
 *
 * For each category in [MyContentViewModel._categoriesState] the category's
 * affirmations are loaded (bundle- and embedded-backed categories from their
 * own sources, regular categories via `getCategoryStates`), filtered and
 * counted per tier. The result replaces
 * [MyContentViewModel._categoryTierBreakdowns].
 *
 * @param viewModel The MyContentViewModel reference used to reach repositories and content filters.
 * @param tiers Tier lookup map (affirmation id → SubscriptionTier); ids missing from it count as FREE.
 */
class CategoryTierLoader(
    private val viewModel: MyContentViewModel,
    private val tiers: Map<String, app.billing.SubscriptionTier>,
) {
    /**
     * Populate [MyContentViewModel._categoryTierBreakdowns] with per-tier counts
     * (free, 0, premium) for each category currently in
     * [MyContentViewModel._categoriesState]. Errors are swallowed.
     */
    suspend fun load() {
        try {
            val loader = viewModel.contentRepository
            // The category list is read once. Categories added during the loop are not counted
            // until the next load.
            val snapshot = viewModel._categoriesState.value
            val result = mutableMapOf<String, Triple<Int, Int, Int>>()

            for (catWithStats in snapshot) {
                val catId = catWithStats.category.slug

                // Bundle- and embedded-backed categories load their affirmations
                // by id; regular categories use the category query.
                val affirmations = when {
                    catId == "strong_content" -> {
                        val bundle = viewModel.bundleRepository.findBundle("strong_content_pack")
                        val ids = bundle?.affirmationIds
                        // A missing bundle or empty id list skips the query and yields 0/0/0 for
                        // the row.
                        if (ids.isNullOrEmpty()) emptyList() else loader.getAffirmationStatesByIds(viewModel.userId, ids)
                    }
                    catId == "embedded_suggestions" -> {
                        val ids = loader.getMultiWordAffirmationIds()
                        if (ids.isEmpty()) emptyList() else loader.getAffirmationStatesByIds(viewModel.userId, ids)
                    }
                    catId == "embedded_intensifiers" -> {
                        val ids = loader.getSingleWordAffirmationIds()
                        if (ids.isEmpty()) emptyList() else loader.getAffirmationStatesByIds(viewModel.userId, ids)
                    }
                    catId == "free_affirmations_50" -> viewModel.loadFreeAffirmationsWithDuplicates()
                    else -> loader.getCategoryStates(viewModel.userId, catId)
                }
                // These id-loaded categories only pass the content filters. Platform filtering and
                // strong exclusion apply only to category-query results.
                val filtered = when (catId) {
                    "strong_content", "embedded_suggestions",
                    "embedded_intensifiers", "free_affirmations_50" ->
                        viewModel.applyContentFilters(affirmations)
                    else ->
                        viewModel.applyContentFilters(viewModel.excludeStrongIfEnabled(viewModel.filterPlatformAffirmations(affirmations)))
                }

                // Missing map entry counts as FREE.
                val free = filtered.count { (tiers[it.affirmation.id] ?: app.billing.SubscriptionTier.FREE) < app.billing.SubscriptionTier.PREMIUM }
                // The middle slot is always 0.
                val premium = filtered.count {
                    // Tiers are compared by their natural order. Anything below PREMIUM counts as
                    // free, so free + premium always equals the filtered count. Example: tiers {a:
                    // PREMIUM} over [a, b, c] gives (2, 0, 1).
                    val t = tiers[it.affirmation.id] ?: app.billing.SubscriptionTier.FREE
                    t >= app.billing.SubscriptionTier.PREMIUM
                }

                // Keyed by category id, so a repeated id overwrites the earlier row.
                result[catId] = Triple(free, 0, premium)
            }

            // The map is replaced only after every category loads. One failure leaves the previous
            // breakdowns in place.
            viewModel._categoryTierBreakdowns.value = result
        } catch (e: Exception) {
            // Breakdown load failures are ignored.
        }
    }
}
