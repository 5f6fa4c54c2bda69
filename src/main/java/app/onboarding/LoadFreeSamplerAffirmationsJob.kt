package app.onboarding

import android.util.Log
import app.affirmation.sync.RoomAffirmationRepository
import app.availability.MetricCounters
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update

class LoadFreeSamplerAffirmationsJob(private val viewModel: OnboardingWizardViewModel) {
    /**
     * Loads the free_sampler bundle's affirmation texts for the disclaimer step and stores
     * them in the UI state's disclaimerAffirmations.
     */
    suspend operator fun invoke() {
        try {
            viewModel.bundleRepository.loadBundles()
            val bundle = viewModel.bundleRepository.findBundle("free_sampler")
                ?: run {
                    Log.w("OnboardingVM", "free_sampler bundle not found — disclaimer will show empty list")
                    // Returning here leaves disclaimerAffirmations unchanged.
                    return
                }
            // The cast throws for other repository types; the catch below logs it and leaves the
            // state unchanged.
            val repo = viewModel.contentRepository as RoomAffirmationRepository
            // mapNotNull drops IDs with no affirmation or no text, so texts can be shorter than
            // the ID list.
            val texts = bundle.affirmationIds.mapNotNull { id -> repo.getAffirmation(id)?.canonicalText }
            // Count bundle IDs that didn't resolve to an affirmation; the UI still shows the resolved subset.
            val missing = bundle.affirmationIds.size - texts.size
            // For example, 10 IDs with 7 resolved adds 3 to the counter.
            if (missing > 0) {
                MetricCounters.resolverMissCount.addAndGet(missing.toLong())
            }
            viewModel._uiState.update { it.copy(disclaimerAffirmations = texts) }
        } catch (e: Exception) {
            Log.e("OnboardingVM", "Failed to load free sampler affirmations: " + e.message, e)
        }
    }
}
