package com.dalsatro.app.preferences

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affirmation.ThemeCatalog
import app.affirmation.sync.RoomAffirmationRepository
import app.availability.MetricCounters
import app.backup.RecordingStorage
import app.billing.SubscriptionTier
import app.bonus.BonusCatalog
import app.bonus.BonusCollections
import app.bonus.BonusSubject
import app.bonus.ChipRecordingRules
import app.profile.data.UtilityHelper
import app.coherence.CoherenceEngine
import app.config.AppConfigStore
import app.content.BundleConfig
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import app.content.ContentPackToggle
import app.content.UnlockRepository
import app.education.EducationProgressRepository
import app.exposure2.StatsDataSource
import app.journey.data.RecordingPicker
import app.journey3.Affirmation
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryInfo
import app.journey3.CategoryWithStats
import app.journey3.ContentRating
import app.journey3.FragmentFilter
import app.journey3.HarmonyPairSummary
import app.journey3.Perspective
import app.journey3.UserProfile
import app.journey3.JourneyConfig
import app.journey3.UserRecording
import app.journey3.AffirmationExposureAggregate
import app.recording2.MyContentEvent
import app.premium.PremiumManager
import app.recording2.BonusBrowseSnapshot
import app.recording2.CatalogIndex
import app.recording2.CategoryRecordingProgress
import app.recording2.CategoryTierLoader
import app.recording2.CoherenceDiscoveryContinuation
import app.recording2.ContentFilter
import app.recording2.DeleteAffirmationJob
import app.recording2.LaunchPreviewJourney
import app.recording2.LoadBonusDetail
import app.recording2.LoadBonusCards
import app.recording2.RefreshAllContinuation
import app.recording2.TierRefreshContinuation
import app.recording2.AffirmationToggleJob
import app.recording2.CategoryToggleJob
import app.recording2.RefreshAfterRecording
import app.recording2.PreviewCompletionListener
import app.journey3.ReferenceVoice
import app.recording2.toggleFavouriteAffirmation
import app.recording2.ContentLoader
import app.recording2.LoadDefaultVoicePref
import app.recording2.BonusRefreshContinuation
import app.recording2.loadRecordings
import app.recording2.LibraryRecordingProgress
import app.recording2.ListAnchor
import app.recording2.LruListCache
import app.recording2.NavigationEvent
import app.recording2.OnboardingDismissedEvent
import app.recording2.OpenBlitzRecording
import app.recording2.OpenCreateAffirmation
import app.recording2.OpenJourneyWizard
import app.recording2.OpenMyRecordings
import app.recording2.PendingDirectRecord
import app.recording2.PlayRecordingFile
import app.recording2.RecordCustomCreation
import app.recording2.RecordingChips
import app.recording2.RecordingDeletionTask
import app.recording2.ShowPaywall
import app.recording2.SmartPickerLoader
import app.recording2.UserAffirmationUiModel
import app.ui.collection.BundleSectionModel
import app.content.ContentPackPreferences
import app.journey.JourneyCustomisationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * ViewModel for the "My Content" screen.
 *
 * Exposes the list of [ContentCategoryUi] and [ProfileStatsUi].
 *
 * Constructor-injected by Hilt (@HiltViewModel).
 */
@HiltViewModel
class MyContentViewModel @Inject constructor(
    internal val contentRepository: ContentRepository,
    internal val userRepository: UserRepository,
    internal val userAffirmationRepository: UserAffirmationRepository,
    internal val statsDataSource: StatsDataSource,
    internal val journeyCustomisationRepository: JourneyCustomisationRepository,
    @JvmField internal val coherenceEngine: CoherenceEngine,
    @JvmField internal val bundleRepository: BundleRepository,
    internal val premiumManager: PremiumManager,
    internal val bundlePreferences: BundlePreferences,
    internal val contentPackToggle: ContentPackToggle,
    internal val bundleManifestRepository: BundleManifestRepository,
    internal val unlockRepository: UnlockRepository,
    internal val educationProgressRepository: EducationProgressRepository,
    internal val recordingPicker: RecordingPicker,
    internal val contentPackPreferences: ContentPackPreferences,
    internal val appConfigStore: AppConfigStore,
    internal val recordingStorage: RecordingStorage,
    @ApplicationContext internal val context: Context,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Fixed profile key passed to the v2 list builder in loadAll, so every load reads the same
     * single local profile.
     */
    internal val userId = "local"

    // Paged catalog rows: { slug -> list } — fetched lazily per category on expand
    internal val categoryAffirmationCache = LruListCache(16, 0.75f, true)

    // Generation counter for bonus browse.
    internal var bonusBrowseGeneration: Int = 0

    private var bonusBrowseSnapshot: BonusBrowseSnapshot? = null

    private var bonusPrefetchJob: Job? = null

    private val bonusBrowseMutex = Mutex()

    private var bonusCatalogCache: BonusCatalog? = null

    // Paged bonus rows: { slug -> list } — fetched lazily per bonus category
    internal val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    private var categoryObservationJob: Job? = null

    private var didRestoreOpenCollection: Boolean = false

    private var pendingDeepLinkCategory: String? = null

    private var pendingDeepLinkRecordAffirmation: String? = null

    @JvmField internal var previewGeneration: Int = 0

    private var searchJob: Job? = null

    private var toggleDebounceJob: Job? = null

    private var voicePreviewPlayer: MediaPlayer? = null

    internal val _categoriesState = MutableStateFlow<List<CategoryWithStats>>(emptyList())

    val categoriesState: StateFlow<List<CategoryWithStats>> = _categoriesState.asStateFlow()

    internal val _profileState = MutableStateFlow<UserProfile?>(null)

    val profileState: StateFlow<UserProfile?> = _profileState.asStateFlow()

    internal val _wizardIVoicePref = MutableStateFlow<String?>(null)

    val wizardIVoicePref: StateFlow<String?> = _wizardIVoicePref.asStateFlow()

    // Which category is currently expanded (null = none). Persisted in SavedStateHandle
    // so it survives process death — the user returns to the same open category.
    internal val _expandedCategory = MutableStateFlow<String?>(
        savedStateHandle.get<String>(KEY_EXPANDED_CATEGORY),
    )

    val expandedCategory: StateFlow<String?> = _expandedCategory.asStateFlow()

    internal val _affirmationsState = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    val affirmationsState: StateFlow<List<AffirmationWithOverride>> = _affirmationsState.asStateFlow()

    /**
     * Starts true because init always launches loadAll, which clears it in its finally block.
     */
    internal val _isLoading = MutableStateFlow(true)

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** True once the paged affirmations for the current category have been fetched. */
    internal val _categoryAffirmationsLoaded = MutableStateFlow(false)

    val categoryAffirmationsLoaded: StateFlow<Boolean> = _categoryAffirmationsLoaded.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)

    val error: StateFlow<String?> = _error.asStateFlow()

    // One-time info message for the UI.
    internal val _infoMessage = MutableStateFlow<String?>(null)

    val infoMessage: StateFlow<String?> = _infoMessage.asStateFlow()

    // Recording
    // Affirmation currently selected for recording via bottom sheet.
    private val _recordingSheetAffirmationId = MutableStateFlow<String?>(null)

    val recordingSheetAffirmationId: StateFlow<String?> = _recordingSheetAffirmationId.asStateFlow()

    // Tracks which affirmation ID triggered recording navigation.
    private val _recordingSource = MutableStateFlow<String?>(null)

    val recordingSource: StateFlow<String?> = _recordingSource.asStateFlow()

    private val _isRecordingHighlighted = MutableStateFlow(false)

    val isRecordingHighlighted: StateFlow<Boolean> = _isRecordingHighlighted.asStateFlow()

    private val _completePairIds = MutableStateFlow<Set<String>>(emptySet())

    val completePairIds: StateFlow<Set<String>> = _completePairIds.asStateFlow()

    internal val _fragmentIds = MutableStateFlow<Set<String>>(emptySet())

    // User-recorded affirmations
    private val _userAffirmations = MutableStateFlow<List<UserAffirmationUiModel>>(emptyList())

    val userAffirmations: StateFlow<List<UserAffirmationUiModel>> = _userAffirmations.asStateFlow()

    internal val _recordingCount = MutableStateFlow(0)

    val recordingCount: StateFlow<Int> = _recordingCount.asStateFlow()

    internal val _recordings = MutableStateFlow<List<UserRecording>>(emptyList())

    val recordings: StateFlow<List<UserRecording>> = _recordings.asStateFlow()

    // Per-category count of affirmations that have a recording.
    private val _recordingCategorySpread = MutableStateFlow<Map<String, Int>>(emptyMap())

    val recordingCategorySpread: StateFlow<Map<String, Int>> = _recordingCategorySpread.asStateFlow()

    // Onboarding
    private val onboardingPrefs: SharedPreferences =
        context.getSharedPreferences("recording_onboarding", Context.MODE_PRIVATE)

    private val _showOnboarding = MutableStateFlow(false)

    val showOnboarding: StateFlow<Boolean> = _showOnboarding.asStateFlow()

    // MyContent chooser tier gating
    private val _currentTier = MutableStateFlow(SubscriptionTier.FREE)

    val currentTier: StateFlow<SubscriptionTier> = _currentTier.asStateFlow()

    private val _accessibleAffirmationIds = MutableStateFlow<Set<String>>(emptySet())

    val accessibleAffirmationIds: StateFlow<Set<String>> = _accessibleAffirmationIds.asStateFlow()

    private val _affirmationTierMap = MutableStateFlow<Map<String, SubscriptionTier>>(emptyMap())

    val affirmationTierMap: StateFlow<Map<String, SubscriptionTier>> = _affirmationTierMap.asStateFlow()

    // Locked content bundles
    private val _lockedBundles = MutableStateFlow<List<BundleConfig>>(emptyList())

    val lockedBundles: StateFlow<List<BundleConfig>> = _lockedBundles.asStateFlow()

    private val _bundleSections = MutableStateFlow<List<BundleSectionModel>>(emptyList())

    internal val bundleSections: StateFlow<List<BundleSectionModel>> = _bundleSections.asStateFlow()

    private val _collectionPlayMessage = MutableStateFlow<String?>(null)

    val collectionPlayMessage: StateFlow<String?> = _collectionPlayMessage.asStateFlow()

    private val _launchScopedJourney = MutableStateFlow<JourneyConfig?>(null)

    val launchScopedJourney: StateFlow<JourneyConfig?> = _launchScopedJourney.asStateFlow()

    // Per-category breakdown of recording spread across tier buckets
    internal val _categoryTierBreakdowns = MutableStateFlow<Map<String, Triple<Int, Int, Int>>>(emptyMap())

    val categoryTierBreakdowns: StateFlow<Map<String, Triple<Int, Int, Int>>> = _categoryTierBreakdowns.asStateFlow()

    // Album transition — currently open segment collection, swipe order, browse position restore
    internal val _selectedCollectionSlug = MutableStateFlow<String?>(null)

    val selectedCollectionSlug: StateFlow<String?> = _selectedCollectionSlug.asStateFlow()

    internal val _albumSwipeOrder = MutableStateFlow<List<String>>(emptyList())

    val albumSwipeOrder: StateFlow<List<String>> = _albumSwipeOrder.asStateFlow()

    /**
     * Browse positions are stored as one encoded string under KEY_BROWSE_POSITIONS in the
     * SavedStateHandle, so they survive process death the same way the expanded category does.
     */
    internal val browsePositions = CatalogIndex(
        { savedStateHandle.get<String>(KEY_BROWSE_POSITIONS) },
        { encoded: String -> savedStateHandle[KEY_BROWSE_POSITIONS] = encoded },
    )

    @JvmField internal val _bonusCollectionsSelected = MutableStateFlow(false)

    val bonusCollectionsSelected: StateFlow<Boolean> = _bonusCollectionsSelected.asStateFlow()

    @JvmField internal val _bonusPreferenceReady = MutableStateFlow(false)

    val bonusPreferenceReady: StateFlow<Boolean> = _bonusPreferenceReady.asStateFlow()

    internal val _bonusCollections = MutableStateFlow<List<CategoryWithStats>>(emptyList())

    val bonusCollections: StateFlow<List<CategoryWithStats>> = _bonusCollections.asStateFlow()

    // Progress indicator
    private val _libraryProgress = MutableStateFlow(LibraryRecordingProgress(0, 0, 0f, emptyList()))

    val libraryProgress: StateFlow<LibraryRecordingProgress> = _libraryProgress.asStateFlow()

    // Search & Filter
    internal val _searchQuery = MutableStateFlow("")

    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    internal val _searchResults = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())

    val searchResults: StateFlow<List<AffirmationWithOverride>> = _searchResults.asStateFlow()

    private val _isSearchActive = MutableStateFlow(false)

    val isSearchActive: StateFlow<Boolean> = _isSearchActive.asStateFlow()

    private val _activeFilters = MutableStateFlow<Set<ContentFilter>>(emptySet())

    val activeFilters: StateFlow<Set<ContentFilter>> = _activeFilters.asStateFlow()

    // Stats-tab affirmation detail expansion — one card open at a time
    private val _statsExpandedAffirmationId = MutableStateFlow<String?>(null)

    val statsExpandedAffirmationId: StateFlow<String?> = _statsExpandedAffirmationId.asStateFlow()

    // Harmony-tab affirmation detail expansion — one pair open at a time
    private val _harmonyExpandedAffirmationId = MutableStateFlow<String?>(null)

    val harmonyExpandedAffirmationId: StateFlow<String?> = _harmonyExpandedAffirmationId.asStateFlow()

    private val _harmonyPairSummaries = MutableStateFlow<List<HarmonyPairSummary>>(emptyList())

    val harmonyPairSummaries: StateFlow<List<HarmonyPairSummary>> = _harmonyPairSummaries.asStateFlow()

    @JvmField internal val _discoveryChains = MutableStateFlow<List<String>>(emptyList())

    val discoveryChains: StateFlow<List<String>> = _discoveryChains.asStateFlow()

    // Exposure aggregate map + under-exposed IDs for Stats heatmap
    internal val _exposureAggregates = MutableStateFlow<Map<String, AffirmationExposureAggregate>>(emptyMap())

    val exposureAggregates: StateFlow<Map<String, AffirmationExposureAggregate>> = _exposureAggregates.asStateFlow()

    internal val _underExposedIds = MutableStateFlow<List<String>>(emptyList())

    val underExposedIds: StateFlow<List<String>> = _underExposedIds.asStateFlow()

    // Per-affirmation weights for Stats strip
    internal val _affirmationWeights = MutableStateFlow<Map<String, Float>>(emptyMap())

    val affirmationWeights: StateFlow<Map<String, Float>> = _affirmationWeights.asStateFlow()

    // One-time navigation events.
    internal val _navigationEvents = MutableSharedFlow<MyContentEvent>(extraBufferCapacity = 4)

    val navigationEvents: SharedFlow<MyContentEvent> = _navigationEvents.asSharedFlow()

    // Pending direct-record request.
    private val _pendingDirectRecord = MutableStateFlow<PendingDirectRecord?>(null)

    val pendingDirectRecord: StateFlow<PendingDirectRecord?> = _pendingDirectRecord.asStateFlow()

    /**
     * Runs after every property declared above it, but before _previewingVoice and
     * hasOwnRecordedAffirmations are initialised. Those two are still null here.
     */
    init {
        // Load wizard i-voice pref synchronously from SharedPreferences so the flag
        // is available before loadAll() completes.
        _wizardIVoicePref.value = context.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
            .getString("default_ivoice", null)
        refreshTierAndBundles()
        loadAll()
        observeSearchQuery()
        loadDiscoveryChains()
        observeTierChanges()
        restoreExpandedCategory()
        observeManifestVersionChanges()
        observeBonusCollectionsPreference()
    }

    /**
     * Declared after init, so viewModelScope's immediate dispatch can run launched code from init
     * before this exists. Nothing reached from init before its first suspension may read it.
     */
    @JvmField internal val _previewingVoice = MutableStateFlow<String?>(null)

    val previewingVoice: StateFlow<String?> = _previewingVoice.asStateFlow()

    /**
     * Keeps the upstream alive for 5 seconds after the last subscriber leaves, so a quick
     * resubscribe does not restart it. It reads false until first subscribed.
     */
    internal val hasOwnRecordedAffirmations: StateFlow<Boolean> =
        _userAffirmations
            .map { it.isNotEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    private fun observeTierChanges() {
        viewModelScope.launch {
            // A newer tier cancels the block for the older one while that block is suspended. The
            // job started by refreshTierAndBundles runs in viewModelScope and is not cancelled
            // with it.
            premiumManager.tier.collectLatest { tier ->
                _currentTier.value = tier
                // Paid tiers refresh the count here. For FREE, the count only comes from loadAll.
                if (tier != SubscriptionTier.FREE) {
                    loadRecordings()
                }
                refreshTierAndBundles()
            }
        }
    }

    fun refreshTierAndBundles() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the tier once. At startup this and the collector in observeTierChanges both
            // set _currentTier from the same flow.
            val tier = premiumManager.tier.first()
            _currentTier.value = tier
            refreshContentUnlockState()
            if (tier != SubscriptionTier.FREE) {
                loadRecordings()
            }
        }
    }

    /**
     * A tier lookup failure counts as FREE. Accessible ids are the tier's bundles plus every
     * unlocked bundle.
     */
    private fun refreshContentUnlockState() {
        val tier = try {
            premiumManager.getTier()
        } catch (e: Exception) {
            SubscriptionTier.FREE
        }
        _currentTier.value = tier
        if (bundleRepository.getActiveBundles().isEmpty()) {
            bundleRepository.loadBundles()
        }
        val bundles = bundleRepository.getActiveBundles()
        val openBundleAffirmationIds = bundles
            .filter { unlockRepository.isContentUnlocked(it.id) }
            .flatMap { it.affirmationIds }
            .toSet()
        _accessibleAffirmationIds.value = bundleRepository.getBundlesForTier(tier)
            .flatMap { it.affirmationIds }
            .toSet() + openBundleAffirmationIds
        // Locked means above the current tier and still locked. Comparisons rely on
        // SubscriptionTier ordering.
        _lockedBundles.value = bundles
            .filter { tier < it.tierGate }
            .filter { !unlockRepository.isContentUnlocked(it.id) }
        val allAffirmationIds = bundles
            .flatMap { it.affirmationIds }
            .toSet()
        // Each affirmation gets the lowest tier among the bundles that contain it.
        _affirmationTierMap.value = allAffirmationIds.associateWith { affirmationId ->
            bundles.filter { affirmationId in it.affirmationIds }
                .minOfOrNull { it.tierGate }
                ?: SubscriptionTier.PREMIUM
        }
        _bundleSections.value = buildBundleSections(tier)
    }

    fun loadAll() {
        viewModelScope.launch { ContentLoader(this@MyContentViewModel).load() }
    }

    /** Switches the swipe order to the segment slugs when the open album belongs to them. */
    fun adoptSwipeOrderForOpenAlbum() {
        // Does nothing when no collection is open.
        val slug = _selectedCollectionSlug.value ?: return
        // Already in the current swipe order, so the order is left as it is.
        if (_albumSwipeOrder.value.contains(slug)) return
        val slugs = segmentSlugs()
        // The order is only replaced when the open slug is one of the segment slugs. Otherwise the
        // existing order stays.
        if (slugs.contains(slug)) {
            setAlbumSwipeOrder(slugs)
        }
    }

    /** Keeps only the affirmations that match every active filter. */
    fun applyContentFilters(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> {
        val filters = _activeFilters.value
        // With no filters, the same list is returned unchanged.
        if (filters.isEmpty()) return affirmations
        // A row must match every active filter. RECORDED together with UNRECORDED therefore always
        // yields an empty list.
        return affirmations.filter { item ->
            filters.all { filter ->
                when (filter) {
                    ContentFilter.RECORDED -> item.hasRecording
                    ContentFilter.UNRECORDED -> !item.hasRecording
                    ContentFilter.ENABLED -> item.enabled
                    ContentFilter.STRONG -> {
                        val rating = item.affirmation.contentRating
                        // STRONG matches either EXPLICIT or AGGRESSIVE.
                        rating == ContentRating.EXPLICIT || rating == ContentRating.AGGRESSIVE
                    }
                    ContentFilter.CUSTOM -> {
                        // User-created affirmations, excluding their "_you" variants
                        val id = item.affirmation.id
                        // Example: "ua_12" matches if enabled. "ua_12_you" never matches, and a
                        // disabled "ua_12" does not match either.
                        id.startsWith("ua_") && !id.endsWith("_you") && item.enabled
                    }
                    // The user's own affirmations, both perspectives.
                    ContentFilter.MINE -> item.affirmation.id.startsWith("ua_")
                }
            }
        }
    }

    /**
     * Apply an optimistic state update for a content pack toggle to all affected UI state.
     * The actual write runs in a job that replaces any pending one.
     */
    private fun applyContentPackToggle(packId: String, enabled: Boolean) {
        // Optimistically update the main category list so it reflects the new state immediately.
        val affectedSlug: String? = when (packId) {
            "strong_content_pack" -> "strong_content"
            "music_mastery_pack" -> "music_mastery"
            else -> _selectedCollectionSlug.value
        }
        // Pack ids outside the two known ones fall back to the selected collection. With none
        // selected, only the cache is cleared and the write is scheduled.
        if (affectedSlug != null) {
            _categoriesState.value = _categoriesState.value.map { cat ->
                if (cat.category.slug == affectedSlug) {
                    // Enabling marks every item enabled, and disabling marks none. A category with
                    // totalCount 40 shows 40 or 0.
                    cat.copy(
                        enabledCount = if (enabled) cat.totalCount else 0,
                        isContentPackDisabled = !enabled,
                    )
                } else cat
            }
            // Also update the visible affirmations when the affected collection is open.
            if (_expandedCategory.value == affectedSlug || _selectedCollectionSlug.value == affectedSlug) {
                _affirmationsState.value = _affirmationsState.value.map { a -> a.copy(enabled = enabled) }
            }
        }
        // Clear the cache so the next detail-view open fetches fresh state.
        categoryAffirmationCache.clear()
        // Cancel any pending write and schedule a new one.
        toggleDebounceJob?.cancel()
        // Debounced write. Toggles within 300 ms cancel the earlier job, so only the last value is
        // stored. If the view model is cleared during the delay, the write is dropped with
        // viewModelScope.
        toggleDebounceJob = viewModelScope.launch {
            delay(300)
            contentPackToggle.setPackEnabled(packId, enabled)
        }
    }

    /**
     * Override the affirmation list for a bundle-managed category based on
     * whether the user has disabled that pack via BundlePreferences.
     */
    fun applyPackDisabledOverride(slug: String, affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> {
        // Only these two slugs are tied to packs. Any other slug returns the list unchanged.
        val packDisabled = when (slug) {
            "strong_content" -> !bundlePreferences.isBundleEnabledById("strong_content_pack")
            "music_mastery" -> !bundlePreferences.isBundleEnabledById("music_mastery_pack")
            else -> false
        }
        return if (packDisabled) affirmations.map { a -> a.copy(enabled = false) } else affirmations
    }

    suspend fun applyProfileFilters(categories: List<CategoryWithStats>, profile: UserProfile): List<CategoryWithStats> {
        // profile is not used for filtering
        val bundleEnabled = bundlePreferences.isBundleEnabledById("strong_content_pack")
        // With no bundle config or no ids, the input comes back as is. No virtual cards are added,
        // not even the free card.
        val bundleConfig  = bundleRepository.findBundle("strong_content_pack") ?: return categories
        val bundleIds     = bundleConfig.affirmationIds.toSet()
        if (bundleIds.isEmpty()) return categories

        // ── 1. Reduce core categories by the number of bundle affirmations that
        //       live inside them, so counts reflect non-bundle content only. ──
        var adjustedCategories = categories
        if (bundleEnabled) {
            val bundleCounts = mutableMapOf<String, Int>()
            // toSet keeps a slug listed twice from being subtracted twice.
            for (slug in bundleConfig.categorySlugs.toSet()) {
                try {
                    val affirmations = contentRepository.getCategoryStates(userId, slug)
                    val count = affirmations.count { it.affirmation.id in bundleIds }
                    if (count > 0) bundleCounts[slug] = count
                } catch (e: Exception) {
                    // A category that fails to load is left unadjusted.
                }
            }
            adjustedCategories = categories.map { cat ->
                val sub = bundleCounts[cat.category.slug] ?: 0
                // For example, totalCount 50 and enabledCount 30 with 12 bundle items give 38 and
                // 18. maxOf keeps both counts from going below 0.
                if (sub > 0) cat.copy(
                    totalCount = maxOf(0, cat.totalCount - sub),
                    enabledCount = maxOf(0, cat.enabledCount - sub),
                ) else cat
            }
        }

        // ── 2. Build virtual "Strong Content" entry ───────────────────────────
        val bundleTotal = bundleIds.size
        // When the pack is disabled, the enabled count is 0. If the fetch fails, every bundle item
        // is counted as enabled.
        val bundleEnabled2 = if (bundleEnabled && bundleTotal > 0) {
            try {
                contentRepository.getAffirmationStatesByIds(userId, bundleIds.toList()).count { it.enabled }
            } catch (e: Exception) { bundleTotal }
        } else 0

        // The return order puts this card last, whatever its sortOrder says.
        val strongContentCategory = CategoryWithStats(
            category = CategoryInfo(
                slug = "strong_content",
                displayName = "Strong Content",
                emoji = "🔥",
                sortOrder = 999,
                description = bundleConfig.description,
                affirmationCount = bundleTotal,
                enabledCount = bundleEnabled2,
            ),
            totalCount = bundleTotal,
            enabledCount = bundleEnabled2,
            hasExplicit = true,
            isContentPackDisabled = !bundleEnabled,
        )

        // ── 3. Zero out Music Mastery enabled count when pack is disabled ───────
        val musicMasteryEnabled = bundlePreferences.isBundleEnabledById("music_mastery_pack")
        // This runs whether or not the strong content pack is enabled.
        adjustedCategories = adjustedCategories.map { cat ->
            if (cat.category.slug == "music_mastery") {
                cat.copy(
                    enabledCount = if (musicMasteryEnabled) cat.enabledCount else 0,
                    isContentPackDisabled = !musicMasteryEnabled,
                )
            } else cat
        }

        // ── 4. Build embedded virtual category cards ──────────────────────────────
        val intensifierCount = try {
            // A failed count becomes 0, which hides the card.
            contentRepository.getSingleWordAffirmationIds().size
        } catch (e: Exception) { 0 }

        val suggestionCount = try {
            contentRepository.getMultiWordAffirmationIds().size
        } catch (e: Exception) { 0 }

        val embeddedIntensifiersCard = if (intensifierCount > 0) {
            CategoryWithStats(
                category = CategoryInfo(
                    slug = "embedded_intensifiers",
                    displayName = "Embedded Intensifiers",
                    emoji = "⚡",
                    sortOrder = 997,
                    description = "Single-word whisper prompts woven into your journey's audio layers. Each word softly reinforces your chosen themes.",
                    affirmationCount = intensifierCount,
                ),
                totalCount = intensifierCount,
                enabledCount = intensifierCount,
            )
        } else null

        val embeddedSuggestionsCard = if (suggestionCount > 0) {
            CategoryWithStats(
                category = CategoryInfo(
                    slug = "embedded_suggestions",
                    displayName = "Embedded Suggestions",
                    emoji = "🎶",
                    sortOrder = 998,
                    description = "Short whisper phrases woven into your journey's audio layers. Each phrase softly reinforces your chosen themes.",
                    affirmationCount = suggestionCount,
                ),
                totalCount = suggestionCount,
                enabledCount = suggestionCount,
            )
        } else null

        // The free card is built only on the FREE tier.
        val freeAffirmationsCard = if (_currentTier.value == SubscriptionTier.FREE) buildFreeAffirmationsCategory() else null
        // Order: free card, core categories, intensifiers, suggestions, then strong content.
        return listOfNotNull(freeAffirmationsCard) + adjustedCategories + listOfNotNull(embeddedIntensifiersCard, embeddedSuggestionsCard) + strongContentCategory
    }

    /**
     * Suspends until the player is prepared. Both listeners are set before prepareAsync so a fast
     * prepare cannot fire before anyone is listening.
     */
    suspend fun awaitPreviewPrepared(mp: MediaPlayer) = suspendCancellableCoroutine<Unit> { cont ->
        mp.setOnPreparedListener { cont.resume(Unit) }
        // The isActive check stops a second resume if an error arrives after the coroutine was
        // cancelled or already resumed.
        mp.setOnErrorListener { _, _, _ ->
            if (cont.isActive) {
                cont.resumeWithException(RuntimeException("Preview load failed"))
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call its
            // completion listener.
            true
        }
        mp.prepareAsync()
        // On cancellation the player is reset to abandon the pending prepare. Any exception from
        // reset is swallowed so cancellation itself never throws.
        cont.invokeOnCancellation {
            runCatching { mp.reset() }
        }
    }

    fun bonusCatalog(): BonusCatalog {
        // The catalog is read and parsed once, then reused. A read or parse failure throws and
        // leaves the cache empty, so the next call tries again.
        bonusCatalogCache?.let { return it }
        val json = context.assets.open(BonusCollections.collectionsFileName()).bufferedReader().use { it.readText() }
        return BonusCollections.parseCatalog(json).also { bonusCatalogCache = it }
    }

    /** Rows for a bonus subject, optionally relabelled with the given collection label. */
    suspend fun bonusSubjectRows(subject: BonusSubject, collectionLabel: String? = null): List<AffirmationWithOverride> {
        val rows = rowsForSubject(subject)
        // Without a label, the rows keep their own category names.
        if (collectionLabel == null) return rows
        return rows.map { it.copy(collectionLabel = collectionLabel) }
    }

    /**
     * Builds the bonus slot rows for one bonus subject. A line that resolves to an
     * authored affirmation reuses its id; any other line gets the synthetic id
     * bonus:{subject.slug}:{ordinal}.
     */
    fun buildBonusRows(
        subject: BonusSubject,
        snapshot: BonusBrowseSnapshot,
        collectionLabel: String?,
    ): List<AffirmationWithOverride> {
        // Trimmed copies are used only to detect collisions. Rows, map keys and resolution all use
        // the untrimmed text.
        val trimmedItems = subject.collectItems().map { it.trim() }
        // Lines that collide once trimmed are matched on their exact text;
        // all-distinct lines are matched on their trimmed text.
        val hasDuplicateLines = trimmedItems.size != trimmedItems.toSet().size
        val normalize: (String) -> String =
            if (hasDuplicateLines) { text -> text } else { text -> text.trim() }
        // This map is keyed by raw text, so identical raw lines share one entry and resolve to the
        // same slot.
        val resolved = subject.collectItems().associateWith { raw ->
            ChipRecordingRules.findFirstMatch(
                raw,
                snapshot.authored,
                subject.chipSlug,
                snapshot.recordedIds,
                normalize,
            )
        }
        val recordings = snapshot.recordings
        val activeAuthoredIds = snapshot.authored.filter { it.isActive }.map { it.id }.toSet()
        // An override counts as enabled only for an "affirmation" recording that is enabled and
        // points at an authored affirmation that is active.
        val enabledOverrideIds = recordings
            .filter { it.kind == "affirmation" && it.overrideActive && it.affirmationId in activeAuthoredIds }
            .mapNotNull { it.affirmationId }
            .toSet()
        val rows = mutableListOf<AffirmationWithOverride>()
        // The ordinal runs across all groups rather than restarting per group, so synthetic ids
        // stay unique within a subject. With 3 items in the first group, the next group's first
        // line gets bonus:{slug}:3.
        var ordinal = 0
        for (group in subject.groups) {
            // A null title gives an empty group name. Otherwise only the first character is
            // uppercased.
            val groupName = group.title?.replaceFirstChar { it.uppercase() } ?: ""
            for (raw in group.lines) {
                val slot = resolved[raw]
                // A row counts as user-recorded only when its line resolved to a slot whose id is
                // among the recorded ids.
                val isOverridden = slot != null && slot.id in snapshot.recordedIds
                rows += AffirmationWithOverride(
                    affirmation = Affirmation(
                        id = slot?.id ?: "bonus:${subject.slug}:$ordinal",
                        canonicalText = raw,
                        uxCategory = subject.chipSlug,
                        theme = groupName,
                        circuit = 1,
                        wordCount = raw.split("\\s+".toRegex()).size,
                        sortOrder = ordinal,
                    ),
                    enabled = isOverridden && slot != null && slot.isActive &&
                        slot.id in enabledOverrideIds,
                    hasRecording = isOverridden,
                    collectionLabel = collectionLabel,
                )
                ordinal++
            }
        }
        return rows
    }

    private fun buildBundleSections(tier: SubscriptionTier): List<BundleSectionModel> {
        val activeBundles = bundleRepository.getActiveBundles()
        // Bundles that are not unlocked get no section at all, even when the tier would allow
        // them.
        val unlockedBundles = activeBundles.filter {
            unlockRepository.isContentUnlocked(it.id)
        }

        // Featured bundle IDs
        val featuredBundleIds = setOf(
            "wealth_abundance_pack",
            "confidence_pack",
            "success_pack",
            "music_mastery_pack"
        )

        // Marketing-only bundles
        val marketingBundleIds = setOf("free_sampler", "core_library", "premium_library")
        // Each category slug belongs to the first non-marketing bundle that lists it;
        // marketing bundles only claim slugs no other bundle lists
        val tierPackPriority = mutableMapOf<String, String?>()
        // Non-marketing bundles claim slugs in a first pass, so they win regardless of where
        // marketing bundles sit in the list.
        for (bundle in unlockedBundles) {
            if (bundle.id in marketingBundleIds) continue // skip marketing-only bundles
            for (slug in bundle.categorySlugs) {
                tierPackPriority.putIfAbsent(slug, bundle.id)
            }
        }
        for (bundle in unlockedBundles) {
            if (bundle.id in marketingBundleIds) {
                for (slug in bundle.categorySlugs) {
                    tierPackPriority.putIfAbsent(slug, bundle.id)
                }
            }
        }

        return unlockedBundles.map { bundle ->
            val exclusiveSlugs = bundle.categorySlugs.filter { tierPackPriority[it] == bundle.id }
            BundleSectionModel(
                bundleId = bundle.id,
                name = bundle.name,
                emoji = bundle.iconEmoji,
                affirmationCount = bundle.affirmationIds.size,
                tierGate = bundle.tierGate,
                isLocked = tier < bundle.tierGate,
                categorySlugs = ArrayList(exclusiveSlugs),
                isFeaturedPack = bundle.id in featuredBundleIds,
                artworkFile = bundle.artworkFile
            )
        }
    }

    /**
     * Synthetic CategoryWithStats for the Free Affirmations starter tile, or
     * null when the free bundles hold no affirmations.
     */
    suspend fun buildFreeAffirmationsCategory(): CategoryWithStats? {
        val freeBundles = bundleRepository.getActiveBundles()
            .filter { it.tierGate == SubscriptionTier.FREE }
        // Ids listed by more than one free bundle stay duplicated here. They count once per
        // listing in affirmationCount and activeCount, but are queried only once.
        val affirmationIds = freeBundles.flatMap { it.affirmationIds }
        if (affirmationIds.isEmpty()) return null
        // This cast requires the Room-backed repository. Any other implementation throws here.
        val enabledById = (contentRepository as RoomAffirmationRepository)
            .getAffirmationStatesByIds(userId, affirmationIds.distinct())
            .associate { it.affirmation.id to it.enabled }
        // An id with no state row counts as inactive.
        val active = affirmationIds.count { enabledById[it] == true }
        return CategoryWithStats(
            category = CategoryInfo(
                sortOrder = -1,
                affirmationCount = affirmationIds.size,
                enabledCount = active,
                slug = "free_affirmations_50",
                displayName = "Free Affirmations",
                emoji = "✨",
                description = "A starter mix of free affirmations from across the library.",
            ),
            totalCount = affirmationIds.size,
            enabledCount = active,
        )
    }

    /** Disk-cache key for a slug, scoped to the current user. */
    fun cacheKey(slug: String): String = "${slug}_v1_6_$userId"

    // ========== Library Recording Progress ==========
    fun computeCategoryTierBreakdowns() {
        val tierMap = _affirmationTierMap.value
        // Nothing to break down until the tier map has been loaded.
        if (tierMap.isEmpty()) return

        viewModelScope.launch {
            CategoryTierLoader(this@MyContentViewModel, tierMap).load()
        }
    }

    /**
     * Computes library-level recording progress for the loaded categories:
     * the denominator (selectable affirmations), the numerator
     * (user-recorded affirmation IDs) and a per-category breakdown.
     */
    suspend fun computeLibraryProgress(userId: String) {
        val cats = _categoriesState.value
        if (cats.isEmpty()) return // categories not loaded yet

        // The excluded ids are also removed from the denominator, so recordings of them never
        // count.
        val excludeIds = _fragmentIds.value

        // Denominator: selectable affirmations that are not excluded
        val selectable = try {
            // The cast sits inside the try. A different repository type yields an empty list, and
            // progress is left as it was.
            val roomRepo = contentRepository as RoomAffirmationRepository
            roomRepo.getSelectableAffirmations(userId)
                .filter { it.affirmationId !in excludeIds }
        } catch (_: Exception) { emptyList() }
        // With nothing selectable, the previous progress value is kept rather than cleared to
        // zero.
        if (selectable.isEmpty()) return

        // Lookup: selectable IDs for category mapping
        val selectableIds = selectable.map { it.affirmationId }.toSet()

        // Denominator: total from selectable set directly
        val totalSelectable = selectableIds.size

        // Numerator: first-person user recordings of selectable IDs (fail-soft);
        // recordings on user-authored (ua_) or synthetic bonus ids don't count.
        val userRecordedIds = try {
            userRepository.getUserRecordings(userId)
                .filter { it.perspective == Perspective.I }
                .mapNotNull { it.affirmationId }
                .filter { it in selectableIds && !it.startsWith("ua_") && !it.startsWith("bonus:") }
                .toSet()
        } catch (_: Exception) { emptySet() }
        val recordingsComplete = userRecordedIds.size
        // For example, 30 recorded ids out of 120 selectable gives 0.25.
        val completionRate = if (totalSelectable > 0) recordingsComplete.toFloat() / totalSelectable else 0f

        // Distinct selectable affirmation IDs per category
        val totalPerCategory = selectable
            .groupBy { it.uxCategory }
            .mapValues { (_, rows) -> rows.map { it.affirmationId }.distinct().size }

        // If an id appears in rows for several categories, the last row decides its category here.
        // totalPerCategory counts it in each of them.
        val idToCategory = selectable.associate { it.affirmationId to it.uxCategory }

        // Per-category list, excluding system and synthetic categories
        val systemSlugs = setOf(
            "strong_content", "embedded_intensifiers", "embedded_suggestions",
            "free_affirmations_50",
        )
        val pmCategories = cats.filter { it.category.slug !in systemSlugs }
        // Categories are ordered by selectable total, largest first. The sort is stable, so ties
        // keep their loaded order.
        val perCategory = pmCategories.mapNotNull { catStats ->
            val total = totalPerCategory[catStats.category.slug] ?: 0
            if (total == 0) return@mapNotNull null // no selectable affirmations in this category
            // Each recorded id counts toward at most one category, the one idToCategory assigns it
            // to.
            val recorded = userRecordedIds.count { idToCategory[it] == catStats.category.slug }
            CategoryRecordingProgress(
                slug = catStats.category.slug,
                name = ThemeCatalog.titleForSlug(catStats.category.slug),
                emoji = catStats.category.emoji,
                recordedCount = recorded,
                totalCount = total,
                ratio = recorded.toFloat() / total.toFloat()
            )
        }.sortedWith(compareByDescending<CategoryRecordingProgress> { it.totalCount })

        // Assigned in one step, so observers always see numerator, denominator and breakdown from
        // the same pass.
        _libraryProgress.value = LibraryRecordingProgress(
            totalRecorded = recordingsComplete,
            totalAffirmations = totalSelectable,
            libraryRatio = completionRate,
            categoryProgress = perCategory
        )
    }

    /**
     * Returns the cached snapshot without locking when one exists. Otherwise it loads under the
     * mutex, so concurrent callers wait for a single load instead of each querying the
     * repositories.
     */
    suspend fun currentBonusSnapshot(): BonusBrowseSnapshot {
        bonusBrowseSnapshot?.let { return it }
        // The generation is read before waiting on the lock. An invalidation at any point during
        // the load makes this value stale, and the result is then returned but not cached.
        val gen = bonusBrowseGeneration
        bonusBrowseMutex.withLock {
            // Checked again inside the lock, because a caller that held the mutex first may
            // already have stored a snapshot.
            bonusBrowseSnapshot?.let { return it }
            val authored = userAffirmationRepository.getAllAffirmations(userId)
            val chips = ChipRecordingRules().collectChipSlugs(userRepository, userId)
            val recordings = userRepository.getUserRecordings(userId, false)
            val snap = BonusBrowseSnapshot(
                authored = authored,
                recordedIds = chips,
                recordings = recordings
            )
            // Only cache the snapshot if the cache was not invalidated while loading.
            if (gen == bonusBrowseGeneration) {
                bonusBrowseSnapshot = snap
            }
            return snap
        }
    }

    fun defaultProfile(): UserProfile =
        UserProfile(userId, createdAt = System.currentTimeMillis(), updatedAt = System.currentTimeMillis())

    fun emitDirectRecording(affirmationId: String, affirmationText: String) {
        _pendingDirectRecord.value = PendingDirectRecord(affirmationId, affirmationText)
    }

    /**
     * The list is returned unchanged when the pack is disabled, not found, or lists no ids.
     */
    fun excludeStrongIfEnabled(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> {
        if (!bundlePreferences.isBundleEnabledById("strong_content_pack")) {
            return affirmations
        }
        val bundle = bundleRepository.findBundle("strong_content_pack") ?: return affirmations
        val strongIds = bundle.affirmationIds.toSet()
        if (strongIds.isEmpty()) {
            return affirmations
        }
        return affirmations.filter { !strongIds.contains(it.affirmation.id) }
    }

    fun filterPlatformAffirmations(affirmations: List<AffirmationWithOverride>): List<AffirmationWithOverride> =
        FragmentFilter.filterUncovered(affirmations, _fragmentIds.value)

    // ── Search ───────────────────────────────────────────────────────────────
    suspend fun executeSearch(query: String) {
        // A blank query clears results without calling either source.
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            return
        }
        var catalogFailed = false
        // Catalog and bonus searches fail independently. A failure in one still shows hits from
        // the other.
        val catalogHits = try {
            searchCatalogLines(query)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so it is not logged and treated as an empty result.
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "catalog search failed", e)
            catalogFailed = true
            emptyList()
        }
        var bonusFailed = false
        val bonusHits = try {
            searchBonusLines(query)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            android.util.Log.w("MyContentVM", "bonus search failed", e)
            bonusFailed = true
            emptyList()
        }
        // The error is set only when both sources fail. Only this search's own message is cleared,
        // so unrelated errors stay visible.
        if (catalogFailed && bonusFailed) {
            _error.value = "Search failed"
        } else if (_error.value == "Search failed") {
            _error.value = null
        }
        // Catalog hits come first, so when both sources return the same affirmation id, distinctBy
        // keeps the catalog entry.
        _searchResults.value = (catalogHits + bonusHits)
            .distinctBy { it.affirmation.id }
            .let { applyContentFilters(it) }
    }

    suspend fun executeFilterView(filters: Set<ContentFilter>) {
        // Categories load one after another. Any failure abandons the whole view and leaves the
        // previous results in place.
        try {
            val allAffirmations = mutableListOf<AffirmationWithOverride>()
            for (cat in _categoriesState.value) {
                val catAffirmations = contentRepository.getCategoryStates(userId, cat.category.slug)
                allAffirmations.addAll(catAffirmations)
            }
            val userAffirmationOverrides = userAffirmationsAsOverrides()
            val filtered = applyContentFilters(allAffirmations + userAffirmationOverrides)
            _searchResults.value = filtered
        } catch (e: Exception) {
            _error.value = "Failed to filter content: ${e.message}"
        }
    }

    private fun forgetOpenCollection() {
        // Failures while clearing saved state are ignored.
        runCatching {
            savedStateHandle.set<String>("open_collection_slug", null)
            savedStateHandle.set<String>("open_collection_segment", null)
        }
    }

    fun handlePendingDeepLinks() {
        // Each pending link is cleared before it is acted on, so it fires at most once even if the
        // action calls back in here.
        pendingDeepLinkCategory?.let {
            pendingDeepLinkCategory = null
            toggleCategoryExpand(it)
        }
        pendingDeepLinkRecordAffirmation?.let {
            pendingDeepLinkRecordAffirmation = null
            openRecordingSheet(it, null)
        }
    }

    fun invalidateBonusBrowseCache() {
        // The generation is bumped so a snapshot load already in flight will not store its
        // now-outdated result after this clear.
        bonusBrowseGeneration++
        bonusBrowseSnapshot = null
        bonusRowCache.clear()
        bonusPrefetchJob?.cancel(null)
        bonusPrefetchJob = null
    }

    // Falls back to the built-in collections when the bonus catalog cannot be loaded.
    fun isBonusSubjectSlug(slug: String): Boolean =
        try {
            bonusCatalog().subjects.any { it.slug == slug }
        } catch (e: Exception) {
            BonusCollections.specs.any { it.slug == slug }
        }

    suspend fun loadAffirmationsForCategory(slug: String) {
        // These fixed slugs have dedicated loaders. Any other slug goes to the generic category
        // load.
        when (slug) {
            "strong_content" -> loadStrongContentOneShot()
            "free_affirmations_50" -> loadFreeAffirmationsOneShot()
            "embedded_intensifiers" -> loadIntensifiersOneShot()
            "embedded_suggestions" -> loadSuggestionsOneShot()
            else -> loadAffirmationsForCategoryOneShot(slug)
        }
    }

    suspend fun loadAffirmationsForCategoryOneShot(slug: String) {
        try {
            val affirmations = contentRepository.getCategoryStates(userId, slug)
            // The cache is filled before the expanded check, so a result that arrives after the
            // user switched away is still kept for later.
            categoryAffirmationCache.put(cacheKey(slug), affirmations)
            // The user may have collapsed or switched category while loading.
            if (_expandedCategory.value != slug) return
            // Platform availability is filtered first, then strong content is excluded, then the
            // pack-disabled override is applied for this slug.
            val visible = applyPackDisabledOverride(
                slug,
                excludeStrongIfEnabled(filterPlatformAffirmations(affirmations)),
            )
            // Weights are merged from every visible item, including those that applyContentFilters
            // hides in the next step.
            mergeVisibleAffirmationWeights(visible)
            _affirmationsState.value = applyContentFilters(visible)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not caught by the generic handler below and
            // the caller's scope still sees it.
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "One-shot fallback failed for slug=$slug", e)
            // On failure the affirmation list keeps its previous value and only the error message
            // is set.
            _error.value = "Failed to load affirmations: ${e.message}"
        }
    }

    fun loadBonusSubjectDetail(slug: String) {
        // Only one detail load runs at a time, so a slower earlier load cannot overwrite the newer
        // one.
        categoryObservationJob?.cancel()
        // Captured before launch, so loadBonusDetail gets the generation at request time, not a
        // value changed later.
        val generation = bonusBrowseGeneration
        categoryObservationJob = viewModelScope.launch {
            LoadBonusDetail(this@MyContentViewModel, slug, generation).load()
        }
    }

    suspend fun loadFreeAffirmationsOneShot() {
        try {
            val affirmations = loadFreeAffirmationsWithDuplicates()
            categoryAffirmationCache.put(cacheKey("free_affirmations_50"), affirmations)
            // Only the content filters apply here; platform, strong and pack-disabled filtering
            // are not run on the free collection.
            mergeVisibleAffirmationWeights(affirmations)
            _affirmationsState.value = applyContentFilters(affirmations)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load free affirmations collection", e)
            // On failure the list is cleared and no error message is set.
            _affirmationsState.value = emptyList()
        }
    }

    /**
     * Loads the affirmations of all free bundles in bundle order, keeping an affirmation once
     * for every bundle that lists it. Ids that could not be loaded are counted and skipped.
     */
    suspend fun loadFreeAffirmationsWithDuplicates(): List<AffirmationWithOverride> {
        val ids = bundleRepository.getActiveBundles()
            .filter { it.tierGate == SubscriptionTier.FREE }
            .flatMap { it.affirmationIds }
        // An empty free list returns early without calling the repository.
        if (ids.isEmpty()) return emptyList()
        val loaded = contentRepository.getAffirmationStatesByIds(userId, ids.distinct())
        val byId = loaded.associateBy { it.affirmation.id }
        // Each missing id is counted once even if several free bundles list it. For bundles [a, b]
        // and [b, c] with c missing, this counts 1 and returns [a, b, b].
        val missing = ids.distinct().count { !byId.containsKey(it) }
        if (missing > 0) {
            MetricCounters.missingAffirmations.addAndGet(missing.toLong())
        }
        return ids.mapNotNull { byId[it] }
    }

    suspend fun loadHarmonyPairDetails(affirmationId: String) {
        try {
            val pairs = contentRepository.getHarmonyPairsForAffirmation(affirmationId, userId)
            _harmonyPairSummaries.value = pairs.map {
                HarmonyPairSummary(it.id, it.voiceA, it.voiceB, it.quality, it.durationMs)
            }
        } catch (e: Exception) {
            _harmonyPairSummaries.value = emptyList()
        }
    }

    suspend fun loadIntensifiersOneShot() {
        try {
            val ids = contentRepository.getSingleWordAffirmationIds()
            // An empty id list clears the list, so an earlier list is not shown under this
            // section.
            if (ids.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val affirmations = contentRepository.getAffirmationStatesByIds(userId, ids)
            categoryAffirmationCache.put(cacheKey("embedded_intensifiers"), affirmations)
            mergeVisibleAffirmationWeights(affirmations)
            _affirmationsState.value = applyContentFilters(affirmations)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure the previous list is kept and no error message is set.
            Log.e("MyContentVM", "Failed to load intensifier affirmations", e)
        }
    }

    suspend fun loadStrongContentOneShot() {
        try {
            val bundle = bundleRepository.findBundle("strong_content_pack")
            val ids = bundle?.affirmationIds
            // A missing bundle and a bundle with no ids are handled alike.
            if (ids == null || ids.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val affirmations = contentRepository.getAffirmationStatesByIds(userId, ids)
            categoryAffirmationCache.put(cacheKey("strong_content"), affirmations)
            // excludeStrongIfEnabled is not applied on this path.
            val visible = applyPackDisabledOverride("strong_content", filterPlatformAffirmations(affirmations))
            mergeVisibleAffirmationWeights(visible)
            _affirmationsState.value = applyContentFilters(visible)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load strong content affirmations", e)
        }
    }

    fun mergeVisibleAffirmationWeights(affirmations: List<AffirmationWithOverride>) {
        // An empty list leaves the weight map untouched instead of publishing a copy.
        if (affirmations.isEmpty()) return
        _affirmationWeights.value =
            affirmations.fold(_affirmationWeights.value.toMutableMap()) { weights, item ->
                val id = item.affirmation.id
                // Only non-default weights are kept, so a weight of 1f removes the id. Example:
                // {a: 0.5} merged with a at 1f and b at 0f gives {b: 0f}.
                if (item.frequencyWeight == 1f) weights.remove(id) else weights[id] =
                    item.frequencyWeight
                weights
            }
    }

    suspend fun loadSuggestionsOneShot() {
        try {
            val multiWordIds = contentRepository.getMultiWordAffirmationIds()
            // With no multi-word ids the list is cleared without querying states or touching the
            // cache.
            if (multiWordIds.isEmpty()) {
                _affirmationsState.value = emptyList()
                return
            }
            val suggestions = contentRepository.getAffirmationStatesByIds(
                userId,
                multiWordIds
            )
            categoryAffirmationCache.put(cacheKey("embedded_suggestions"), suggestions)
            mergeVisibleAffirmationWeights(suggestions)
            _affirmationsState.value = applyContentFilters(suggestions)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load suggestion affirmations", e)
        }
    }

    suspend fun loadUserAffirmations() {
        val affirmations = userAffirmationRepository.getAllAffirmations(userId)
        val recordings = userRepository.getUserRecordings(userId)

        // Recordings without an affirmationId are dropped by mapNotNull and never count toward
        // either set.
        val userRecordedIds = recordings
            .filter { it.perspective == Perspective.I }
            .mapNotNull { it.affirmationId }
            .toSet()

        val aiRecordedIds = recordings
            .filter { it.perspective == Perspective.You }
            .mapNotNull { it.affirmationId }
            .toSet()

        // A complete pair is an id recorded in both perspectives. Example: I = {a, b}, You = {b,
        // c} gives {b}.
        val completePairIds = userRecordedIds.intersect(aiRecordedIds)
        _completePairIds.value = completePairIds

        val uiModels = affirmations.map {
            UserAffirmationUiModel(
                id = it.id,
                text = it.text,
                category = it.uxCategory,
                perspective = it.perspective,
                isActive = it.isActive,
                hasUsRecording = userRecordedIds.contains(it.id),
                hasUyRecording = aiRecordedIds.contains(it.id),
                origin = it.origin
            )
        }

        _userAffirmations.value = uiModels
    }

    private fun observeBonusCollectionsPreference() {
        appConfigStore.bonusCollections
            .onEach(BonusRefreshContinuation(this, null) as suspend (Boolean) -> Unit)
            .launchIn(viewModelScope)
    }

    private fun observeManifestVersionChanges() {
        // Unlike the unlock flow, the first manifest version value is not dropped and refreshes
        // the cached categories.
        bundleManifestRepository.observeLastAppliedVersionId()
            .distinctUntilChanged()
            .onEach(RefreshAllContinuation(this, null) as suspend (Int) -> Unit)
            .launchIn(viewModelScope)
        unlockRepository.observeUnlockedIds()
            .distinctUntilChanged()
            .drop(1)
            .onEach(TierRefreshContinuation(this, null) as suspend (Set<String>) -> Unit)
            .launchIn(viewModelScope)
    }

    private fun observeSearchQuery() {
        _searchQuery
            .debounce(300)
            .distinctUntilChanged()
            .onEach { query ->
                if (query.isBlank()) {
                    // A blank query clears the results without calling the repository.
                    _searchResults.value = emptyList()
                } else {
                    try {
                        val results = searchCatalogLines(query)
                        _searchResults.value = applyContentFilters(results)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("MyContentVM", "catalog search failed", e)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns true once the list has been painted, whether from cache, as an empty list or from
     * freshly built rows. Returns false when there is no snapshot or the build throws.
     */
    private fun paintCachedBonus(slug: String): Boolean {
        bonusRowCache[slug]?.let { rows ->
            _affirmationsState.value = rows
            _categoryAffirmationsLoaded.value = true
            return true
        }
        val snapshot = bonusBrowseSnapshot ?: return false
        // Any exception from the catalog lookup is treated like an unknown slug, which paints an
        // empty list and counts as handled.
        val subject = runCatching { bonusCatalog().findSubject(slug) }.getOrNull() ?: run {
            _affirmationsState.value = emptyList()
            _categoryAffirmationsLoaded.value = true
            return true
        }
        // A failed build caches nothing, so a later call builds again.
        return try {
            val rows = buildBonusRows(subject, snapshot, collectionLabel = null)
            rememberBonusRows(slug, rows)
            _affirmationsState.value = rows
            _categoryAffirmationsLoaded.value = true
            true
        } catch (e: Exception) {
            Log.w("MyContentVM", "bonus row build failed", e)
            false
        }
    }

    /** Applies [transform] to the rows of [affirmationId] in every cached bonus row list. */
    private fun patchBonusCachedRow(
        affirmationId: String,
        transform: (AffirmationWithOverride) -> AffirmationWithOverride
    ) {
        // Matching slugs are collected first, so the map is only written after its entries have
        // been iterated.
        val affectedSlugs = bonusRowCache.entries
            .filter { (_, rows) -> rows.any { it.affirmation.id == affirmationId } }
            .map { it.key }
        affectedSlugs.forEach { slug ->
            val rows = bonusRowCache[slug] ?: return@forEach
            bonusRowCache[slug] = rows.map { item ->
                if (item.affirmation.id == affirmationId) transform(item) else item
            }
        }
    }

    private fun patchEnabled(affirmationId: String, enabled: Boolean) {
        _affirmationsState.value = patchEnabledWithToggle(_affirmationsState.value, affirmationId, enabled)
        // Patched search results go through applyContentFilters again, while the category list is
        // patched without refiltering.
        _searchResults.value = applyContentFilters(patchEnabledWithToggle(_searchResults.value, affirmationId, enabled))
        patchBonusCachedRow(affirmationId) { item ->
            patchEnabledItem(enabled, item)
        }
    }

    private fun patchEnabledWithToggle(
        list: List<AffirmationWithOverride>,
        id: String,
        enabled: Boolean
    ): List<AffirmationWithOverride> {
        return list.map { item ->
            if (item.affirmation.id == id) {
                // Enabling resets the weight to the default 1f and disabling sets it to 0f,
                // matching the rule used by mergeVisibleAffirmationWeights.
                item.copy(
                    enabled = enabled,
                    frequencyWeight = if (enabled) 1f else 0f
                )
            } else {
                item
            }
        }
    }

    /**
     * This applies the same enabled and weight rule as patchEnabledWithToggle to a single bonus
     * row, so the two must stay in sync.
     */
    private fun patchEnabledItem(enabled: Boolean, item: AffirmationWithOverride): AffirmationWithOverride {
        return item.copy(
            enabled = enabled,
            frequencyWeight = if (enabled) 1f else 0f
        )
    }

    /**
     * Updates cached and displayed rows after a recording is deleted.
     *
     * Rows of user-authored affirmations ("ua_" ids) are disabled; other rows keep their
     * enabled flag. The collection label is cleared on every matching row.
     */
    fun patchRecordingRemoved(affirmationId: String) {
        _affirmationsState.value = clearRecording(_affirmationsState.value, affirmationId)
        _searchResults.value = applyContentFilters(clearRecording(_searchResults.value, affirmationId))
        patchBonusCachedRow(affirmationId) { item ->
            patchRecordingRemovedItem(affirmationId, item)
        }
    }

    private fun clearRecording(list: List<AffirmationWithOverride>, affirmationId: String): List<AffirmationWithOverride> {
        return list.map { item ->
            if (item.affirmation.id == affirmationId) {
                item.copy(
                    enabled = if (affirmationId.startsWith("ua_")) false else item.enabled,
                    collectionLabel = null
                )
            } else item
        }
    }

    /**
     * This mirrors clearRecording for cached bonus rows, and both must apply the same "ua_" rule.
     */
    private fun patchRecordingRemovedItem(
        affirmationId: String,
        item: AffirmationWithOverride
    ): AffirmationWithOverride {
        return item.copy(
            enabled = if (affirmationId.startsWith("ua_")) false else item.enabled,
            collectionLabel = null
        )
    }

    /**
     * Persists a toggle only if the id resolves to a user affirmation. Ids with the "ua_" prefix
     * are looked up directly. Other ids are matched by canonical text within the expanded subject.
     * When nothing resolves, nothing is written, but an open bonus subject is still reloaded.
     */
    suspend fun persistBonusToggle(affirmationId: String, enabled: Boolean, expandedSlug: String?) {
        val userAffirmationId: String? = if (affirmationId.startsWith("ua_")) {
            userAffirmationRepository.getAffirmationById(affirmationId)?.id
        } else {
            val text = _affirmationsState.value
                .firstOrNull { it.affirmation.id == affirmationId }
                ?.affirmation
                ?.canonicalText
            if (text == null || text.isBlank()) {
                null
            } else {
                val userAffirmations = userAffirmationRepository.getAllAffirmations(userId)
                val catalog = bonusCatalog()
                val subject = if (expandedSlug != null) catalog.findSubject(expandedSlug) else null
                val subjectTexts = subject?.collectItems()
                    ?: catalog.subjects.flatMap { it.collectItems() }
                // Example: "Calm " and "Calm" trim to one text, so matching keeps case. Otherwise
                // case is ignored.
                val trimmedTexts = subjectTexts.map { it.trim() }
                // Texts that repeat after trimming need the stricter matching.
                val normalize: (String) -> String = if (trimmedTexts.size != trimmedTexts.toSet().size) {
                    { it.trim() }
                } else {
                    { it.trim().lowercase() }
                }
                val subjectTitle = subject?.chipSlug
                // Without an expanded slug, or with a slug the catalog lacks, no match is
                // attempted and the result is null.
                if (subjectTitle == null) {
                    null
                } else {
                    val recordedKeys = ChipRecordingRules().collectChipSlugs(userRepository, userId)
                    ChipRecordingRules.findFirstMatch(text, userAffirmations, subjectTitle, recordedKeys, normalize)?.id
                }
            }
        }
        if (userAffirmationId == null) {
            if (expandedSlug != null && isBonusSubjectSlug(expandedSlug)) {
                loadBonusSubjectDetail(expandedSlug)
            }
            return
        }
        ChipRecordingRules().applyRecordingOverrides(
            userAffirmationRepository,
            userRepository,
            userAffirmationId,
            enabled,
            userId
        )
        if (expandedSlug != null && isBonusSubjectSlug(expandedSlug)) {
            loadBonusSubjectDetail(expandedSlug)
        }
    }

    /**
     * Fills bonusRowCache for the other bonus slugs in swipe order, skipping the open one and any
     * already cached. A slug that fails to load is skipped, not retried.
     */
    fun prefetchRemainingBonusRows(openSlug: String) {
        val job = bonusPrefetchJob
        // A running prefetch is never restarted, even for a different openSlug.
        if (job != null && job.isActive) return
        val generation = bonusBrowseGeneration
        bonusPrefetchJob = viewModelScope.launch {
            for (slug in _albumSwipeOrder.value) {
                // A newer browse session makes this prefetch obsolete.
                if (bonusBrowseGeneration != generation) return@launch
                if (slug == openSlug || !isBonusSubjectSlug(slug) || bonusRowCache.containsKey(slug)) continue
                val rows = try {
                    val subject = bonusCatalog().findSubject(slug) ?: continue
                    buildBonusRows(subject, currentBonusSnapshot(), collectionLabel = null)
                } catch (_: Exception) {
                    continue
                }
                // Checked again after the suspending fetch, so rows from a superseded browse
                // session are never cached.
                if (bonusBrowseGeneration != generation) return@launch
                rememberBonusRows(slug, rows)
            }
        }
    }

    /**
     * Preloads only the slugs directly before and after expandedSlug. For order [a, b, c] with b
     * expanded, that is a and c. For a, it is only b. An unknown slug preloads nothing.
     */
    private fun preloadCatalogNeighbors(expandedSlug: String) {
        val order = _albumSwipeOrder.value
        val idx = order.indexOf(expandedSlug)
        if (idx < 0) return
        val neighbors = listOfNotNull(order.getOrNull(idx - 1), order.getOrNull(idx + 1))
        neighbors.forEach { slug ->
            if (slug == "strong_content" ||
                slug == "free_affirmations_50" ||
                slug == "embedded_intensifiers" ||
                slug == "embedded_suggestions"
            ) {
                return@forEach
            }
            // Bonus slugs go through bonusRowCache instead.
            if (isBonusSubjectSlug(slug)) return@forEach
            val key = cacheKey(slug)
            if (categoryAffirmationCache.containsKey(key)) return@forEach
            viewModelScope.launch {
                try {
                    val list = contentRepository.observeCategoryAffirmations(userId, slug).first()
                    categoryAffirmationCache.put(key, list)
                } catch (_: Exception) {
                    // Best-effort adjacent preload.
                }
            }
        }
    }

    /**
     * Recomputes the filtered category list, then reloads the expanded slug through the bonus or
     * catalog path.
     */
    suspend fun refreshAfterToggle(expandedSlug: String?) {
        val profile = _profileState.value ?: defaultProfile()
        val categories = contentRepository.getCategoryProgress(userId)
        _categoriesState.value = applyProfileFilters(categories, profile)
        if (expandedSlug != null) {
            if (isBonusSubjectSlug(expandedSlug)) {
                loadBonusSubjectDetail(expandedSlug)
            } else {
                loadAffirmationsForCategory(expandedSlug)
            }
        }
    }

    fun refreshBonusCards() {
        viewModelScope.launch {
            refreshAfterToggle(_expandedCategory.value)
            LoadBonusCards(this@MyContentViewModel)()
        }
    }

    /**
     * The listed slugs take a full refresh. Other slugs replace only their own entry, keeping list
     * order. A slug missing from the fresh list leaves the state unchanged.
     */
    suspend fun refreshCategory(slug: String) {
        try {
            when (slug) {
                "strong_content",
                "embedded_suggestions",
                "embedded_intensifiers",
                "free_affirmations_50",
                "music_mastery" -> {
                    // The slug's detail is reloaded only when it is the open category.
                    refreshAfterToggle(slug.takeIf { it == _expandedCategory.value })
                    return
                }
            }
            val categories = contentRepository.getCategoryProgress(userId)
            val updated = categories.firstOrNull { it.category.slug == slug }
            if (updated != null) {
                _categoriesState.value = _categoriesState.value.map {
                    if (it.category.slug == slug) updated else it
                }
            }
            if (_expandedCategory.value == slug) {
                loadAffirmationsForCategory(slug)
            }
        } catch (e: Exception) {
            // Fall back to a full refresh.
            refreshAfterToggle(slug)
        }
    }

    /**
     * With 48 entries, adding a new slug clears the whole cache first. Replacing an existing slug
     * never clears, so the size stays at most 48.
     */
    private fun rememberBonusRows(slug: String, rows: List<AffirmationWithOverride>) {
        if (bonusRowCache.size >= BONUS_ROW_CACHE_MAX && !bonusRowCache.containsKey(slug)) {
            bonusRowCache.clear()
        }
        bonusRowCache[slug] = rows
    }

    /**
     * Stores the open slug and its segment ("bonus" or "catalog") in SavedStateHandle so they
     * survive process recreation. Write failures are ignored.
     */
    private fun rememberOpenCollection(slug: String, bonusMode: Boolean) {
        runCatching {
            savedStateHandle["open_collection_slug"] = slug
            savedStateHandle["open_collection_segment"] = if (bonusMode) "bonus" else "catalog"
        }
    }

    private fun restoreExpandedCategory() {
        val slug = _expandedCategory.value ?: return
        // Bonus subject slugs are not restored through category observation.
        if (isBonusSubjectSlug(slug)) return
        startCategoryObservation(slug)
    }

    /** Reopen the collection named in the saved navigation state once the bonus preference is known. */
    fun restoreOpenCollectionIfNeeded() {
        if (didRestoreOpenCollection || !_bonusPreferenceReady.value) return
        // Set before the saved state is read, so the restore runs at most once even when no slug
        // is saved or the segment doesn't match.
        didRestoreOpenCollection = true
        val slug = runCatching { savedStateHandle.get<String>("open_collection_slug") }.getOrNull()
            ?: return
        val segment = runCatching { savedStateHandle.get<String>("open_collection_segment") }.getOrNull()
        // A missing segment counts as not bonus. The saved collection is reopened only if its
        // segment matches the segment now selected.
        if ((segment == "bonus") != _bonusCollectionsSelected.value) return
        openCollectionDetail(slug)
    }

    suspend fun rowsForSubject(subject: BonusSubject): List<AffirmationWithOverride> {
        // A cache hit is returned as is, without checking the generation.
        bonusRowCache[subject.slug]?.let { return it }
        // Captured before any suspension so the comparison below can detect a generation change
        // made during the snapshot load or row build.
        val generation = bonusBrowseGeneration
        val snapshot = currentBonusSnapshot()
        val rows = withContext(Dispatchers.Default) {
            buildBonusRows(
                subject = subject,
                snapshot = snapshot,
                collectionLabel = "Bonus / ${ThemeCatalog.titleForSlug(subject.slug)}",
            )
        }
        // Rows are cached only if no new bonus browse started while they were being built. Stale
        // rows are still returned to this caller but never stored, so a later call rebuilds them
        // against the current snapshot.
        if (generation == bonusBrowseGeneration) {
            rememberBonusRows(subject.slug, rows)
        }
        return rows
    }

    suspend fun searchBonusLines(query: String): List<AffirmationWithOverride> {
        val q = query.trim().lowercase()
        // A blank query returns early, before the bonus catalog or any rows are loaded.
        if (q.isEmpty()) return emptyList()
        val hits = mutableListOf<AffirmationWithOverride>()
        bonusCatalog().subjects.forEach { subject ->
            bonusSubjectRows(subject, "Bonus / ${ThemeCatalog.titleForSlug(subject.slug)}").forEach { row ->
                if (row.affirmation.canonicalText.lowercase().contains(q)) {
                    hits.add(row)
                    // Capped at 50 hits. Scanning stops at the cap, so hits follow catalog subject
                    // order and then row order, and later subjects may never be searched.
                    if (hits.size >= 50) return hits
                }
            }
        }
        return hits
    }

    suspend fun searchCatalogLines(query: String): List<AffirmationWithOverride> {
        val ranked = contentRepository.searchAffirmations(query, limit = 50)
        if (ranked.isEmpty()) return emptyList()
        val states = contentRepository.getAffirmationStatesByIds(userId, ranked.map { it.id })
        val stateById = states.associateBy { it.affirmation.id }
        // Rows keep the ranked order from the search. Ids with no state row are dropped, so the
        // result can be shorter than the ranked list.
        val ordered = ranked.mapNotNull { stateById[it.id] }
        return ordered.map { row ->
            val chip = RecordingChips.catalogChip(row.affirmation.uxCategory).label
            // Only rows whose catalog category maps to a chip get a new collection label. All
            // other rows keep their own label.
            if (chip != null) {
                row.copy(collectionLabel = chip)
            } else {
                row
            }
        }
    }

    /** Slugs of the collections in the active segment, in display order. */
    private fun segmentSlugs(): List<String> =
        if (_bonusCollectionsSelected.value) {
            _bonusCollections.value.map { it.category.slug }
        } else {
            _categoriesState.value.map { it.category.slug }
        }

    private fun setAlbumSwipeOrder(order: List<String>) {
        _albumSwipeOrder.value = order
    }

    private fun startCategoryObservation(categoryId: String) {
        if (categoryId == "strong_content") {
            startStrongContentObservation()
            return
        }
        if (categoryId == "free_affirmations_50") {
            startFreeAffirmationsObservation()
            return
        }
        if (categoryId == "embedded_intensifiers") {
            startIntensifiersObservation()
            return
        }
        if (categoryId == "embedded_suggestions") {
            startSuggestionsObservation()
            return
        }
        val cacheKey = cacheKey(categoryId)
        // Cached rows are shown at once so a repeat visit doesn't wait. The launched job below
        // still runs and sets the state again.
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            _affirmationsState.value = applyContentFilters(
                applyPackDisabledOverride(
                    categoryId,
                    excludeStrongIfEnabled(filterPlatformAffirmations(cached)),
                )
            )
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    val cached = categoryAffirmationCache.get(cacheKey)
                    when {
                        // Intensifier rows are always fetched fresh and never stored in the cache.
                        categoryId == "embedded_intensifiers" -> {
                            contentRepository.getAffirmationStatesByIds(userId, contentRepository.getSingleWordAffirmationIds())
                        }
                        categoryId == "free_affirmations_50" -> {
                            cached ?: loadFreeAffirmationsWithDuplicates().also {
                                categoryAffirmationCache.put(cacheKey, it)
                            }
                        }
                        // Return cache on repeat Albums navigation
                        cached != null -> cached
                        // User-authored rows and suggestion rows are built on every visit and
                        // never cached.
                        categoryId == MY_WORDS_SLUG ->
                            userAffirmationsAsOverrides()
                        categoryId == "embedded_suggestions" ->
                            contentRepository.getAffirmationStatesByIds(userId, contentRepository.getMultiWordAffirmationIds())
                        else -> {
                            contentRepository.getCategoryStates(userId, categoryId)
                                .also { categoryAffirmationCache.put(cacheKey, it) }
                        }
                    }
                }
                _affirmationsState.value = applyContentFilters(
                    applyPackDisabledOverride(
                        categoryId,
                        excludeStrongIfEnabled(filterPlatformAffirmations(affirmations)),
                    )
                )
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("MyContentVM", "Category observation failed for slug=$categoryId", e)
                _error.value = "Failed to load affirmations: ${e.message}"
            } finally {
                // Runs on success, failure and cancellation. If nothing is shown yet, the loaded
                // flag is forced true so the UI doesn't wait forever. A non-empty list with the
                // flag still false is left as it is.
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startFreeAffirmationsObservation() {
        val cacheKey = cacheKey("free_affirmations_50")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    loadFreeAffirmationsWithDuplicates().also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startIntensifiersObservation() {
        val cacheKey = cacheKey("embedded_intensifiers")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getAffirmationStatesByIds(userId, contentRepository.getSingleWordAffirmationIds())
                        .also { categoryAffirmationCache.put(cacheKey, it) }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startStrongContentObservation() {
        val cacheKey = cacheKey("strong_content")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            val enabled = applyPackDisabledOverride("strong_content", cached)
            mergeVisibleAffirmationWeights(enabled)
            _affirmationsState.value =
                applyContentFilters(filterPlatformAffirmations(enabled))
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getAffirmationStatesByIds(userId, bundleRepository.findBundle("strong_content_pack")?.affirmationIds ?: emptyList()).also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                val displayed = applyPackDisabledOverride("strong_content", affirmations)
                mergeVisibleAffirmationWeights(displayed)
                _affirmationsState.value =
                    applyContentFilters(filterPlatformAffirmations(displayed))
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun startSuggestionsObservation() {
        val cacheKey = cacheKey("embedded_suggestions")
        categoryAffirmationCache.get(cacheKey)?.let { cached ->
            mergeVisibleAffirmationWeights(cached)
            _affirmationsState.value = applyContentFilters(cached)
            _categoryAffirmationsLoaded.value = true
        }
        categoryObservationJob = viewModelScope.launch {
            try {
                val affirmations = withContext(Dispatchers.IO) {
                    contentRepository.getAffirmationStatesByIds(userId, contentRepository.getMultiWordAffirmationIds()).also {
                        categoryAffirmationCache.put(cacheKey, it)
                    }
                }
                mergeVisibleAffirmationWeights(affirmations)
                _affirmationsState.value = applyContentFilters(affirmations)
                _categoryAffirmationsLoaded.value = true
            } catch (e: CancellationException) {
                throw e
            } finally {
                if (!_categoryAffirmationsLoaded.value && _affirmationsState.value.isEmpty()) {
                    _categoryAffirmationsLoaded.value = true
                }
            }
        }
    }

    private fun stopPreviewPlayback(keepPlayer: Boolean) {
        val p = voicePreviewPlayer ?: return
        // Each call is wrapped on its own, so a player in an unexpected state that throws on one
        // step doesn't skip the steps after it.
        try {
            // Listeners are cleared first, so stopping, resetting or releasing fires no completion
            // or error callbacks on a player being torn down.
            p.setOnCompletionListener(null)
        } catch (_: Exception) {}
        try {
            p.setOnPreparedListener(null)
        } catch (_: Exception) {}
        try {
            p.setOnErrorListener(null)
        } catch (_: Exception) {}
        try {
            if (p.isPlaying) p.stop()
        } catch (_: Exception) {}
        // With keepPlayer true the same instance is reset for reuse. Otherwise it is released and
        // the field is cleared, so it is never touched again.
        if (keepPlayer) {
            try {
                p.reset()
            } catch (_: Exception) {}
        } else {
            try {
                p.release()
            } catch (_: Exception) {}
            voicePreviewPlayer = null
        }
    }

    /** Stop the voice preview and release its player. */
    fun stopVoicePreview() {
        // Bumped before playback stops, so any work that captured the old value sees that the
        // preview changed.
        previewGeneration++
        stopPreviewPlayback(keepPlayer = false)
        _previewingVoice.value = null
    }

    /** User-authored lines as override rows, flagged when a recording exists for them. */
    suspend fun userAffirmationsAsOverrides(): List<AffirmationWithOverride> {
        // Recordings with no affirmation id are ignored. A set makes each hasRecording check a
        // constant-time lookup.
        val recordingIds = userRepository.getUserRecordings(userId)
            .mapNotNull { it.affirmationId }
            .toSet()
        return userAffirmationRepository.getAllAffirmations(userId).map { ua ->
            AffirmationWithOverride(
                affirmation = ua.toAffirmation(),
                enabled = ua.isActive,
                hasRecording = ua.id in recordingIds,
            )
        }
    }

    fun albumAnchor(
        segment: String,
        slug: String,
    ): ListAnchor = runCatching {
        browsePositions.lruEntries[UtilityHelper.segmentKey(segment, slug)] ?: ListAnchor.EMPTY
    }.getOrDefault(ListAnchor.EMPTY)

    fun clearFilters() {
        // Cleared at once so observers see no filters right away. The coroutine clears them again
        // just before searching.
        _activeFilters.value = emptySet()
        // With a non-blank query the search is run again without filters. Otherwise search mode
        // ends and the expanded category, if any, is reloaded.
        if (_searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                _activeFilters.value = emptySet()
                executeSearch(_searchQuery.value)
            }
        } else {
            _isSearchActive.value = false
            _searchResults.value = emptyList()
            _expandedCategory.value?.let { slug ->
                viewModelScope.launch { loadAffirmationsForCategory(slug) }
            }
        }
    }

    // ---- Selected collection actions ----
    fun openCollectionDetail(slug: String, visibleOrder: List<String>? = null) {
        val isBonusToggle = _bonusCollectionsSelected.value
        // Only a slug belonging to the currently selected pane is opened.
        if (isBonusToggle != isBonusSubjectSlug(slug)) return
        // The swipe order is set only when no collection was open yet.
        val forwardJourneyNeedsGrid = _selectedCollectionSlug.value == null
        // This is true only when the bonus path painted from cache. That case prefetches the
        // remaining rows, while a catalog open preloads its neighbours instead.
        var painted = false
        if (isBonusToggle) {
            _selectedCollectionSlug.value = slug
            // The catalog observation is stopped so its emissions cannot overwrite the bonus rows
            // painted below.
            categoryObservationJob?.cancel()
            categoryObservationJob = null
            _expandedCategory.value = slug
            painted = paintCachedBonus(slug)
            if (!painted) {
                _affirmationsState.value = emptyList()
                _categoryAffirmationsLoaded.value = false
                loadBonusSubjectDetail(slug)
            }
        } else {
            _selectedCollectionSlug.value = slug
            // The expanded stats row survives reopening the same slug and is cleared only when the
            // slug changes.
            if (_expandedCategory.value != slug) _statsExpandedAffirmationId.value = null
            categoryObservationJob?.cancel()
            // The previous slug's observation is cancelled before the new one starts, so late
            // emissions for the old slug never reach affirmationsState.
            _expandedCategory.value = slug
            // Without cached rows the sheet starts empty until the observation emits.
            if (categoryAffirmationCache.get(cacheKey(slug)) == null) {
                _affirmationsState.value = emptyList()
                _categoryAffirmationsLoaded.value = false
            }
            startCategoryObservation(slug)
        }
        if (forwardJourneyNeedsGrid) {
            // The swipe order is the caller's visibleOrder if it contains the slug, else the
            // segment slugs if they contain it, else empty. For example, with visibleOrder [a, b]
            // and segments [c, d, e], opening "d" gives [c, d, e], and opening "x" gives an empty
            // order, which turns swiping off.
            setAlbumSwipeOrder(
                visibleOrder
                    ?.takeIf { slug in it }
                    ?: segmentSlugs().takeIf { slug in it }
                    .orEmpty(),
            )
        }
        rememberOpenCollection(slug, isBonusToggle)
        if (painted) {
            prefetchRemainingBonusRows(slug)
        } else if (!isBonusToggle) {
            preloadCatalogNeighbors(slug)
        }
    }

    /**
     * This undoes everything openCollectionDetail set. Because the selected slug becomes null
     * again, the next open computes a fresh swipe order.
     */
    fun closeCollectionDetail() {
        _selectedCollectionSlug.value = null
        categoryObservationJob?.cancel()
        categoryObservationJob = null
        _expandedCategory.value = null
        _affirmationsState.value = emptyList()
        _categoryAffirmationsLoaded.value = false
        _statsExpandedAffirmationId.value = null
        setAlbumSwipeOrder(emptyList())
        forgetOpenCollection()
    }

    /**
     * Opens the album next to the selected one in the swipe order;
     * [direction] is the offset within that order.
     */
    fun openNeighborAlbum(direction: Int) {
        val current = _selectedCollectionSlug.value ?: return
        val order = _albumSwipeOrder.value
        // Direction 0, an empty order or a slug missing from the order all yield no neighbour.
        // getOrNull keeps the ends from wrapping: with order [a, b, c] and "c" open, +1 asks for
        // index 3 and nothing opens.
        val neighbor = if (direction != 0 && current.isNotEmpty() && order.isNotEmpty()) {
            val index = order.indexOf(current)
            if (index >= 0) order.getOrNull(index + direction) else null
        } else {
            null
        }
        if (neighbor == null) return
        openCollectionDetail(neighbor)
    }

    /**
     * Any exception while reading the stored anchors falls back to ListAnchor.EMPTY, the same
     * value used for an unknown segment.
     */
    fun gridAnchor(segment: String): ListAnchor =
        runCatching { browsePositions.bonusEntries[segment] ?: ListAnchor.EMPTY }
            .getOrDefault(ListAnchor.EMPTY)

    fun consumePendingDirectRecord(request: PendingDirectRecord) {
        // This clears the request only if it still equals the one handled, so a newer request set
        // in the meantime is kept.
        _pendingDirectRecord.compareAndSet(request, null)
    }

    fun dismissRecordingHighlight() {
        _isRecordingHighlighted.value = false
    }

    fun dismissCollectionPlayMessage() {
        _collectionPlayMessage.value = null
    }

    fun onScopedJourneyLaunched() {
        _launchScopedJourney.value = null
    }

    // Recording is available on every tier
    val hasRecordingAccess: Boolean get() {
        _currentTier.value
        return true
    }

    fun isAffirmationAccessible(affirmationId: String): Boolean {
        // Ids with no tier entry, or with the FREE tier, are always accessible. While the tier map
        // is still empty, every id reports accessible.
        val tier = _affirmationTierMap.value[affirmationId]
        if (tier != null && tier != SubscriptionTier.FREE) {
            return affirmationId in _accessibleAffirmationIds.value
        }
        return true
    }

    fun isCategoryLocked(categorySlug: String): Boolean = false

    fun isMusicMasteryEnabled(): Boolean = bundlePreferences.isBundleEnabledById("music_mastery_pack")

    fun isStrongContentEnabled(): Boolean = bundlePreferences.isBundleEnabledById("strong_content_pack")

    // Affirmations weighted at 1.5 or more count as prioritised; unweighted ones default to 1.0
    fun isPrioritised(affirmationId: String): Boolean =
        (_affirmationWeights.value[affirmationId] ?: 1.0f) >= 1.5f

    /**
     * Parse a deep-link path. Category and record targets are kept until
     * loading has finished; a bare /record highlights the record entry point.
     */
    fun handleDeepLink(path: String?) {
        if (path == null) return
        // Only one trailing slash is dropped, and a leading slash leaves an empty first element.
        // "/category/focus/" splits into ["", "category", "focus"], so the first path segment is
        // at index 1.
        val segments = path.removeSuffix("/").split("/")
        if (segments.size >= 3 && segments[1] == "category") {
            pendingDeepLinkCategory = segments[2]
        } else if (segments.size >= 3 && segments[1] == "record") {
            pendingDeepLinkRecordAffirmation = segments[2]
        } else if (segments.size == 2 && segments[1] == "record") {
            _isRecordingHighlighted.value = true
        } else if (segments.size >= 2 && segments[1].startsWith("blitz-record")) {
            val source = if (segments[1].contains("?")) {
                // "blitz-record?source=push" gives "push". A query without "source=" gives an
                // empty string rather than null.
                segments[1].substringAfter("source=", "")
            } else {
                null
            }
            _navigationEvents.tryEmit(OpenBlitzRecording(source = source))
        }
        // While loading, category and record targets stay pending and a later link overwrites an
        // earlier one. The blitz event and the highlight take effect at once either way.
        if (!_isLoading.value) {
            handlePendingDeepLinks()
        }
    }

    fun navigateToRecording() {
        // Check if user has completed onboarding before
        // The first-time check needs both the persisted flag to be unset and recordingCount to be
        // zero. Either one alone skips onboarding.
        val hasCompletedOnboarding = onboardingPrefs.getBoolean("has_completed_recording_onboarding", false)
        val hasExistingRecordings = _recordingCount.value != 0

        if (!hasCompletedOnboarding && !hasExistingRecordings) {
            // First-time user, show onboarding
            _showOnboarding.value = true
        } else {
            _navigationEvents.tryEmit(OnboardingDismissedEvent)
        }
    }

    /**
     * Navigate to re-record existing affirmation.
     * First-time users see the recording onboarding instead.
     */
    fun navigateToRecordOverExisting() {
        // This uses the same first-time gate as navigateToRecording. Past the gate it opens the
        // smart picker instead of emitting OnboardingDismissedEvent.
        if (!onboardingPrefs.getBoolean("has_completed_recording_onboarding", false) &&
            _recordingCount.value == 0
        ) {
            _showOnboarding.value = true
            return
        }
        viewModelScope.launch { SmartPickerLoader(this@MyContentViewModel).load() }
    }

    /**
     * Navigate to custom creation.
     */
    fun navigateToCustomCreation() {
        _navigationEvents.tryEmit(RecordCustomCreation)
    }

    /**
     * Navigate to customisation wizard.
     */
    fun navigateToCustomisation() {
        _navigationEvents.tryEmit(OpenJourneyWizard)
    }

    /**
     * Navigate to user's recordings collection.
     */
    fun navigateToRecordings() {
        _navigationEvents.tryEmit(OpenMyRecordings)
    }

    fun openCreateAffirmation() {
        _navigationEvents.tryEmit(OpenCreateAffirmation)
    }

    fun launchPreviewJourney(affirmationId: String) {
        _navigationEvents.tryEmit(LaunchPreviewJourney(affirmationId))
    }

    fun onLockedCategoryTap(categorySlug: String) {
        _navigationEvents.tryEmit(ShowPaywall("category"))
    }

    fun onLockedRecordingTap() {
        _navigationEvents.tryEmit(ShowPaywall("recording"))
    }

    fun loadDiscoveryChains() {
        viewModelScope.launch(block = CoherenceDiscoveryContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Close the combined recording sheet.
     */
    fun closeRecordingSheet() {
        _recordingSheetAffirmationId.value = null
        _recordingSource.value = null
        // The sheet ids are cleared before the refresh, so the refresh runs with no sheet open.
        refreshAfterRecording()
    }

    /**
     * Complete onboarding and persist state.
     */
    fun completeOnboarding(@Suppress("UNUSED_PARAMETER") selectedCategory: String?) {
        // apply() writes to disk in the background, but the new value is visible at once to later
        // getBoolean calls on the same preferences. The navigate gates therefore stop showing
        // onboarding straight away.
        onboardingPrefs.edit().putBoolean("has_completed_recording_onboarding", true).apply()
        _showOnboarding.value = false
        _navigationEvents.tryEmit(OnboardingDismissedEvent)
    }

    /**
     * Clear search and reset search state.
     */
    fun clearSearch() {
        _searchQuery.value = ""
        _isSearchActive.value = false
        _searchResults.value = emptyList()
    }

    // Bonus items carry no deletable recording
    fun deleteAffirmationRecording(affirmationId: String) {
        if (affirmationId.startsWith("bonus:")) return
        viewModelScope.launch { RecordingDeletionTask(this@MyContentViewModel, affirmationId)() }
    }

    // Only user-authored affirmations ("ua_" ids, except "_you" ones) can be deleted
    fun deleteAuthoredAffirmation(affirmationId: String) {
        if (affirmationId.startsWith("ua_") && !affirmationId.endsWith("_you")) {
            viewModelScope.launch { DeleteAffirmationJob(this@MyContentViewModel, affirmationId).run() }
        }
    }

    /**
     * This delegates to deleteAuthoredAffirmation, so the same "ua_" and "_you" id rule applies.
     */
    fun deleteUserAffirmation(affirmationId: String) {
        deleteAuthoredAffirmation(affirmationId)
    }

    fun dismissError() {
        _error.value = null
    }

    fun dismissInfo() {
        _infoMessage.value = null
    }

    override fun onCleared() {
        stopVoicePreview()
        super.onCleared()
    }

    fun toggleMusicContent(enabled: Boolean) {
        applyContentPackToggle("music_mastery_pack", enabled)
    }

    @Deprecated("Use toggleStrongContent")
    fun toggleAggressiveContent(show: Boolean) = toggleStrongContent(show)

    fun toggleStrongContent(enabled: Boolean) {
        applyContentPackToggle("strong_content_pack", enabled)
    }

    fun togglePrioritise(affirmationId: String) {
        viewModelScope.launch {
            toggleFavouriteAffirmation(affirmationId)
        }
    }

    fun toggleStatsExpanded(affirmationId: String) {
        val current = _statsExpandedAffirmationId.value
        // Tapping the expanded id again collapses it. Tapping a different id moves the expansion
        // there.
        _statsExpandedAffirmationId.value = if (current == affirmationId) null else affirmationId
    }

    /**
     * Bonus items are recorded directly, using the given text, the loaded affirmation text or the
     * bonus catalog entry. Other items require access unless they are user affirmations ("ua_").
     */
    fun openRecordingSheet(affirmationId: String, knownText: String?) {
        // Bonus ids skip the access check. The text comes from the first source that has one: a
        // non-blank knownText, then the loaded affirmation's canonical text, then the catalog item
        // at index. If none has it, the text is empty, including when index is out of range.
        BonusCollections.parseBonusId(affirmationId)?.let { (slug, index) ->
            val text = knownText?.takeIf { it.isNotBlank() }
                ?: _affirmationsState.value.find { it.affirmation.id == affirmationId }
                    ?.affirmation?.canonicalText
                ?: bonusCatalog().findSubject(slug)?.collectItems()?.getOrElse(index) { "" } ?: ""
            emitDirectRecording(affirmationId, text)
            return
        }

        // Ids starting with "ua_" skip the access check. Any other non-bonus id must pass
        // isAffirmationAccessible, or the paywall is shown and no sheet opens.
        if (!affirmationId.startsWith("ua_")) {
            if (!isAffirmationAccessible(affirmationId)) {
                _navigationEvents.tryEmit(ShowPaywall("recording"))
                return
            }
        }
        _recordingSheetAffirmationId.value = affirmationId
    }

    /** Play an existing recording's audio file. */
    fun playRecording(filePath: String) {
        _navigationEvents.tryEmit(PlayRecordingFile(filePath))
    }

    /** Preview a voice for an affirmation. */
    fun playVoicePreview(affirmationId: String, voiceCode: String) {
        viewModelScope.launch {
            // Previewing the voice that is already playing stops it.
            if (_previewingVoice.value == voiceCode) {
                stopVoicePreview()
                return@launch
            }
            val gen = ++previewGeneration
            stopPreviewPlayback(keepPlayer = false)
            _previewingVoice.value = voiceCode
            try {
                val segment = contentRepository.getSegmentForAffirmation(
                    affirmationId, ReferenceVoice.valueOf(voiceCode), Perspective.You,
                )
                if (segment == null || gen != previewGeneration) {
                    if (gen == previewGeneration) _previewingVoice.value = null
                    return@launch
                }
                val player = MediaPlayer()
                voicePreviewPlayer = player
                player.setDataSource(segment.filePath)
                player.setOnCompletionListener(PreviewCompletionListener(this@MyContentViewModel, gen))
                awaitPreviewPrepared(player)
                if (gen == previewGeneration) player.start()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("MyContentVM", "Voice preview failed for $affirmationId/$voiceCode", e)
                if (gen == previewGeneration) {
                    stopPreviewPlayback(keepPlayer = false)
                    _previewingVoice.value = null
                }
            }
        }
    }

    /** Drops cached lists for the bonus browser and the expanded category, then refreshes. */
    fun refreshAfterRecording() {
        invalidateBonusBrowseCache()
        // Only the expanded category's cached list is dropped. Other categories keep their cached
        // lists.
        _expandedCategory.value?.let { categoryAffirmationCache.remove(cacheKey(it)) }
        viewModelScope.launch {
            RefreshAfterRecording(this@MyContentViewModel)()
        }
    }

    fun saveAlbumAnchor(segment: String, slug: String, index: Int, offsetPx: Int, itemId: String?) {
        // Any failure while recording the anchor is swallowed, so saving a position never throws
        // to the caller.
        runCatching {
            browsePositions.recordPage(segment, slug, ListAnchor(index, offsetPx, itemId))
        }
    }

    fun saveGridAnchor(segment: String, index: Int, offsetPx: Int, itemId: String?) {
        runCatching {
            // A blank segment is ignored and nothing is stored.
            if (segment.isBlank()) return@runCatching
            val clamped = UtilityHelper.sanitizeAnchor(ListAnchor(index, offsetPx, itemId))
            // The sanitized anchor is stored, not the raw values passed in.
            browsePositions.bonusEntries[segment] = clamped
            // If writing fails, the in-memory entry still holds the new anchor.
            runCatching { browsePositions.outputSink(browsePositions.serialize()) }
        }
    }

    fun refreshContentPackState() {
        viewModelScope.launch {
            refreshAfterToggle(_expandedCategory.value)
        }
    }

    fun refreshUserAffirmations() {
        viewModelScope.launch {
            loadUserAffirmations()
        }
    }

    fun refreshVoicePreference() {
        viewModelScope.launch {
            LoadDefaultVoicePref(this@MyContentViewModel)()
        }
    }

    fun setBonusCollectionsSelected(selected: Boolean) {
        val slug = _selectedCollectionSlug.value
        // Leave an open collection that belongs to the other segment
        if (slug != null && isBonusSubjectSlug(slug) != selected) {
            closeCollectionDetail()
        }
        _bonusCollectionsSelected.value = selected
        // Results are recomputed under the new segment only when a query is present.
        if (_searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                executeSearch(_searchQuery.value)
            }
        }
        if (selected) {
            refreshBonusCards()
        }
        viewModelScope.launch {
            appConfigStore.setBonusCollections(selected)
        }
    }

    fun setRecordingSource(source: String?) {
        _recordingSource.value = source
    }

    fun skipOnboarding() {
        // apply() writes in the background, so the flag and the dismiss event take effect before
        // the preference reaches disk.
        onboardingPrefs.edit().putBoolean("has_completed_recording_onboarding", true).apply()
        _showOnboarding.value = false
        _navigationEvents.tryEmit(OnboardingDismissedEvent)
    }

    fun toggleAffirmation(affirmationId: String, enabled: Boolean) {
        val expandedSlug = _expandedCategory.value
        val bonusId = BonusCollections.parseBonusId(affirmationId)
        // A "ua_" id counts as a bonus user affirmation only while the bonus segment is selected.
        val isBonusUserAffirmation = _bonusCollectionsSelected.value && affirmationId.startsWith("ua_")
        if (expandedSlug != null) {
            // The cached list for the expanded category is dropped so a later load does not return
            // the list from before this toggle.
            categoryAffirmationCache.remove(cacheKey(expandedSlug))
        }
        patchEnabled(affirmationId, enabled)
        val weights = _affirmationWeights.value.toMutableMap()
        // Any earlier weight for this id is replaced by 1.0 or 0.0.
        weights[affirmationId] = if (enabled) 1.0f else 0.0f
        _affirmationWeights.value = weights
        if (expandedSlug != null) {
            // Adjust the enabled count of the expanded category, kept within 0..total
            val delta = if (enabled) 1 else -1
            _categoriesState.value = _categoriesState.value.map { stats ->
                if (stats.category.slug == expandedSlug) {
                    // Example: with enabledCount 5 of totalCount 5, enabling again stays at 5.
                    // With 0, disabling stays at 0.
                    stats.copy(enabledCount = (stats.enabledCount + delta).coerceIn(0, stats.totalCount))
                } else {
                    stats
                }
            }
        }
        viewModelScope.launch {
            // The in-memory state above changes first, and storage is updated afterwards.
            AffirmationToggleJob(bonusId, isBonusUserAffirmation, affirmationId, enabled, expandedSlug, this@MyContentViewModel).run()
        }
    }

    fun toggleCategory(slug: String, enabled: Boolean) {
        // On the FREE tier, only "free_affirmations_50" can be toggled. Any other slug shows the
        // paywall and changes nothing.
        if (_currentTier.value == SubscriptionTier.FREE && slug != "free_affirmations_50") {
            _navigationEvents.tryEmit(ShowPaywall("category"))
            return
        }
        categoryAffirmationCache.remove(cacheKey(slug))
        _categoriesState.value = _categoriesState.value.map { stats ->
            if (stats.category.slug == slug) {
                // A category toggle enables or disables all of its affirmations at once.
                stats.copy(enabledCount = if (enabled) stats.totalCount else 0)
            } else {
                stats
            }
        }
        // Per-affirmation state and weights exist only for the expanded category, so for any other
        // slug only the count changes.
        if (_expandedCategory.value == slug) {
            _affirmationsState.value = _affirmationsState.value.map {
                it.copy(enabled = enabled, frequencyWeight = if (enabled) 1.0f else 0.0f)
            }
            val weights = _affirmationWeights.value.toMutableMap()
            for (item in _affirmationsState.value) {
                weights[item.affirmation.id] = if (enabled) 1.0f else 0.0f
            }
            _affirmationWeights.value = weights
        }
        viewModelScope.launch {
            CategoryToggleJob(slug, enabled, this@MyContentViewModel).run()
        }
    }

    fun toggleCategoryExpand(slug: String) {
        if (_expandedCategory.value == slug) {
            // The observation is cancelled before the list is cleared, so it cannot refill the
            // list after collapse.
            categoryObservationJob?.cancel()
            categoryObservationJob = null
            _expandedCategory.value = null
            // Clearing the saved key keeps a restored screen from reopening this category.
            savedStateHandle.set<String>("expanded_category_slug", null)
            _affirmationsState.value = emptyList()
            _statsExpandedAffirmationId.value = null
        } else {
            // Only one category is observed at a time, so the previous observation stops before
            // the new one starts.
            categoryObservationJob?.cancel()
            _expandedCategory.value = slug
            savedStateHandle["expanded_category_slug"] = slug
            _statsExpandedAffirmationId.value = null
            startCategoryObservation(slug)
        }
    }

    @Deprecated("Use toggleStrongContent")
    fun toggleExplicitContent(show: Boolean) = toggleStrongContent(show)

    fun toggleFilter(filter: ContentFilter) {
        val filters = _activeFilters.value.toMutableSet()
        if (filter in filters) filters.remove(filter) else filters.add(filter)
        _activeFilters.value = filters
        val activeFilters = _activeFilters.value
        // A non-blank query takes precedence and re-runs the full search. With only filters, a
        // filter search runs instead. With neither, results are cleared and the expanded category
        // is reloaded.
        if (_isSearchActive.value && _searchQuery.value.isNotBlank()) {
            viewModelScope.launch {
                executeSearch(_searchQuery.value)
            }
        } else if (activeFilters.isNotEmpty()) {
            _isSearchActive.value = true
            viewModelScope.launch {
                executeFilterView(activeFilters)
            }
        } else {
            _isSearchActive.value = false
            _searchResults.value = emptyList()
            _expandedCategory.value?.let { expandedSlug ->
                viewModelScope.launch {
                    loadAffirmationsForCategory(expandedSlug)
                }
            }
        }
    }

    fun toggleHarmonyExpanded(affirmationId: String) {
        // Collapsing also clears the pair summaries. Expanding loads them for the new id.
        if (_harmonyExpandedAffirmationId.value == affirmationId) {
            _harmonyExpandedAffirmationId.value = null
            _harmonyPairSummaries.value = emptyList()
        } else {
            _harmonyExpandedAffirmationId.value = affirmationId
            viewModelScope.launch {
                loadHarmonyPairDetails(affirmationId)
            }
        }
    }

    fun toggleUserAffirmation(affirmationId: String, active: Boolean) {
        // The list updates before the repository call, so the UI reflects the change immediately.
        _userAffirmations.value = _userAffirmations.value.map {
            if (it.id == affirmationId) it.copy(isActive = active) else it
        }
        viewModelScope.launch {
            userAffirmationRepository.setActiveState(affirmationId, active)
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // A whitespace-only query counts as no search. Results are cleared but no search is
        // started here.
        _isSearchActive.value = query.isNotBlank()
        if (query.isBlank()) {
            _searchResults.value = emptyList()
        }
    }

    companion object {
        private const val BONUS_ROW_CACHE_MAX = 48
        private const val CATALOG_ROW_CACHE_MAX = 48
        private const val DB_SCHEMA_VERSION = "1_6"
        const val FREE_AFFIRMATIONS_SLUG = "free_affirmations_50"
        const val INTENSIFIERS_SLUG = "embedded_intensifiers"
        /**
         * SavedStateHandle key. Renaming it loses browse positions saved before process death.
         */
        private const val KEY_BROWSE_POSITIONS = "browse_positions_v1"
        /**
         * SavedStateHandle key read by _expandedCategory's initial value. Renaming it drops the
         * restored category.
         */
        private const val KEY_EXPANDED_CATEGORY = "expanded_category_slug"
        private const val KEY_ONBOARDING_COMPLETE = "has_completed_recording_onboarding"
        private const val KEY_OPEN_COLLECTION = "open_collection_slug"
        private const val KEY_OPEN_COLLECTION_SEGMENT = "open_collection_segment"
        private const val MUSIC_MASTERY_BUNDLE_ID = "music_mastery_pack"
        const val MUSIC_MASTERY_SLUG = "music_mastery"
        /**
         * The custom list built in loadAll is tied to this slug.
         */
        const val MY_WORDS_SLUG = "custom"
        private const val STRONG_CONTENT_BUNDLE_ID = "strong_content_pack"
        const val STRONG_CONTENT_SLUG = "strong_content"
        const val SUGGESTIONS_SLUG = "embedded_suggestions"
    }
}
