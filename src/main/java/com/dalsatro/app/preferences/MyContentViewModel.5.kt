package com.dalsatro.app.preferences

import affirmation.ContentRepository
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.MetricCounters
import app.billing.SubscriptionTier
import app.content.BundleRepository
import app.journey3.AffirmationWithOverride
import app.journey3.HarmonyPairSummary
import app.recording2.LruListCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// This file holds part of the MyContentViewModel class: the one-shot loaders that fetch
// affirmation lists for categories, free affirmations, harmony pair details, intensifiers
// and strong content, and publish their results to state flows. Members declared in other
// parts and used here:
// fun applyContentFilters(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun applyPackDisabledOverride(slug: String, affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun cacheKey(slug: String): String
// fun excludeStrongIfEnabled(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun filterPlatformAffirmations(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride>
// fun mergeVisibleAffirmationWeights(affirmations: List<AffirmationWithOverride>)
@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val bundleRepository: BundleRepository,
    private val preferencesRepository: SettingsRepository,
    private val platformFilter: PlatformAvailabilityFilter,
    private val billingConnector: BillingConnector,
    private val affirmationAccess: AffirmationAccessRepository,
    private val categoryAffirmationMerger: CategoryAffirmationDetailMerger,
    private val bonusDetailLinter: BonusDetailStateLinter,
    private val translationLoader: BonusSubjectTranslationLoader,
    private val harmonyOptimizer: HarmonyCardBatchOptimizer,
    private val communitySubmitter: CommunityContentSubmitter,
) : ViewModel() {
    fun loadAll() {
        viewModelScope.launch {
            loadContent(
                loadingStateFlow = _isLoading,
                errorStateFlow = _error,
                localBundlesStateFlow = _localBundles,
                remoteBundlesStateFlow = _remoteBundles,
                bundleRepository = bundleRepository,
                preferencesRepository = preferencesRepository,
                isFreeAffirmationsCollectionLoader = { isFreeAffirmationsCollectionLoader() },
                loadFreeAffirmationsOneShot = { loadFreeAffirmationsOneShot() },
                refreshOverrides = { refreshOverrides() },
                observeBundles = { observeBundles() },
            )
        }
    }
}
