package com.dalsatro.app.preferences

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SubscriptionTier
import app.bonus.BonusAffirmationMatcher
import app.bonus.BonusRecordingIndex
import app.bonus.BonusTogglePersistence
import app.content.BundleConfig
import app.content.BundleRepository
import app.content.UnlockRepository
import app.premium.PremiumManager
import app.recording2.LruListCache
import app.ui.collection.BundleSectionModel
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats
import model.UserAffirmationOverride
import app.journey3.UserProfile

/**
 * Screen state for browsing content and bonus subjects. Every repository call uses the fixed
 * userId below.
 */
@HiltViewModel
class MyContentViewModel @Inject constructor(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: UserAffirmationRepository,
    val bundleRepository: BundleRepository,
    private val premiumManager: PremiumManager,
    private val contentUnlockRepository: UnlockRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A tier lookup failure counts as FREE. Accessible ids are the tier's bundles plus every
     * unlocked bundle.
     */
    fun refreshTierAndBundles() {
        val tier = try {
            premiumManager.getCurrentTier()
        } catch (e: Exception) {
            SubscriptionTier.FREE
        }
        _currentTier.value = tier
        if (bundleRepository.getAllBundles().isEmpty()) {
            bundleRepository.loadBundles()
        }
        val openBundleAffirmationIds = bundleRepository.getAllBundles()
            .filter { !contentUnlockRepository.isLocked(it.id) }
            .flatMap { it.affirmationIds }
            .toSet()
        _accessibleAffirmationIds.value = bundleRepository.getBundlesForTier(tier)
            .flatMap { it.affirmationIds }
            .toSet() + openBundleAffirmationIds
        // Locked means premium-only, above the current tier and still locked. Comparisons rely on
        // SubscriptionTier ordering.
        _lockedBundles.value = bundleRepository.bundles
            .filter { it.isPremiumOnly && tier < it.requiredTier }
            .filter { contentUnlockRepository.isLocked(it.id) }
        val allAffirmationIds = bundleRepository.getAllBundles()
            .flatMap { it.affirmationIds }
            .toSet()
        // Each affirmation gets the lowest tier among the bundles that contain it.
        _affirmationTierMap.value = allAffirmationIds.associateWith { affirmationId ->
            val bundleIds = bundleRepository.bundleIdsByAffirmation[affirmationId]
            // An affirmation with no index entry, or whose bundle ids resolve to no bundle,
            // defaults to PREMIUM.
            if (bundleIds == null) {
                SubscriptionTier.PREMIUM
            } else {
                bundleIds.mapNotNull { bundleRepository.bundlesById[it] }
                    .minOfOrNull { it.requiredTier }
                    ?: SubscriptionTier.PREMIUM
            }
        }
        _bundleSections.value = buildBundleSections(tier)
    }
}
