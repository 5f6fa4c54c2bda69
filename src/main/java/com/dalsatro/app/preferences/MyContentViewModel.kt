package com.dalsatro.app.preferences

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.RecordingStorage
import app.billing.SubscriptionTier
import app.bonus.BonusCatalog
import app.recording2.BonusBrowseSnapshot
import app.recording2.CatalogIndex
import app.recording2.ContentFilter
import app.recording2.LibraryRecordingProgress
import app.recording2.LruListCache
import app.journey3.Affirmation
import app.journey3.AffirmationWithOverride
import app.journey3.ContentRating
import app.coherence.CoherenceEngine
import app.config.AppConfigStore
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import content.CollectionPlayCoordinator
import app.content.ContentPackToggle
import app.content.UnlockRepository
import customisation.CustomisationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.education.EducationProgressRepository
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.journey.data.RecordingPicker
import premium.PremiumManager
import app.exposure2.StatsDataSource

/**
 * ViewModel for the "My Content" screen.
 *
 * Exposes the list of [ContentCategoryUi] and [ProfileStatsUi].
 *
 * Constructor-injected by Hilt (@HiltViewModel).
 */
@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val ledgerStore: StatsDataSource,
    private val customisationRepository: CustomisationRepository,
    private val coherenceEngine: CoherenceEngine,
    private val bundleRepository: BundleRepository,
    private val premiumManager: PremiumManager,
    private val bundlePreferences: BundlePreferences,
    private val contentPackToggleService: ContentPackToggle,
    private val bundleManifestRepository: BundleManifestRepository,
    private val contentUnlockRepository: UnlockRepository,
    private val educationProgress: EducationProgressRepository,
    private val smartRecordingPicker: RecordingPicker,
    private val collectionPlayCoordinator: CollectionPlayCoordinator,
    private val appConfigDataStore: AppConfigStore,
    private val recordingBackupMirror: RecordingStorage,
    @ApplicationContext private val appContext: Context,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Fixed profile key passed to the v2 list builder in loadAll, so every load reads the same
     * single local profile.
     */
    private val userId = "local"

    // Paged catalog rows: { slug -> list } — fetched lazily per category on expand
    private val categoryAffirmationCache = LruListCache(16, 0.75f, true)

    // Generation counter for bonus browse.
    private var bonusBrowseGeneration: Int = 0
    private var bonusBrowseSnapshot: BonusBrowseSnapshot? = null
    private var bonusPrefetchJob: Job? = null
    private val bonusBrowseMutex = Mutex()
    private var bonusCatalogCache: BonusCatalog? = null

    // Paged bonus rows: { slug -> list } — fetched lazily per bonus category
    private val bonusRowCache = LinkedHashMap<String, List<AffirmationWithOverride>>()

    private var categoryObservationJob: Job? = null
    private var didRestoreOpenCollection: Boolean = false
    private var pendingDeepLinkCategory: String? = null
    private var pendingDeepLinkRecordAffirmation: String? = null
    private var previewGeneration: Int = 0
    private var searchJob: Job? = null
    private var toggleDebounceJob: Job? = null
    private var voicePreviewPlayer: MediaPlayer? = null

    private val _categoriesState = MutableStateFlow<List<ContentCategoryUi>>(emptyList())
    val categoriesState: StateFlow<List<ContentCategoryUi>> = _categoriesState.asStateFlow()

    private val _profileState = MutableStateFlow<ProfileStatsUi?>(null)
    val profileState: StateFlow<ProfileStatsUi?> = _profileState.asStateFlow()

    private val _wizardIVoicePref = MutableStateFlow<String?>(null)
    val wizardIVoicePref: StateFlow<String?> = _wizardIVoicePref.asStateFlow()

    // Which category is currently expanded (null = none). Persisted in SavedStateHandle
    // so it survives process death — the user returns to the same open category.
    private val _expandedCategory = MutableStateFlow<String?>(
        savedStateHandle.get<String>(KEY_EXPANDED_CATEGORY),
    )
    val expandedCategory: StateFlow<String?> = _expandedCategory.asStateFlow()

    private val _affirmationsState = MutableStateFlow<List<Affirmation>>(emptyList())
    val affirmationsState: StateFlow<List<Affirmation>> = _affirmationsState.asStateFlow()

    /**
     * Starts true because init always launches loadAll, which clears it in its finally block.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** True once the paged affirmations for the current category have been fetched. */
    private val _categoryAffirmationsLoaded = MutableStateFlow(false)
    val categoryAffirmationsLoaded: StateFlow<Boolean> = _categoryAffirmationsLoaded.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // One-time info message for the UI.
    private val _infoMessage = MutableStateFlow<String?>(null)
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

    private val _fragmentIds = MutableStateFlow<Set<String>>(emptySet())

    // User-recorded affirmations
    private val _userAffirmations = MutableStateFlow<List<UserAffirmation>>(emptyList())
    val userAffirmations: StateFlow<List<UserAffirmation>> = _userAffirmations.asStateFlow()

    private val _recordingCount = MutableStateFlow(0)
    val recordingCount: StateFlow<Int> = _recordingCount.asStateFlow()

    private val _recordings = MutableStateFlow<List<RecordingInfo>>(emptyList())
    val recordings: StateFlow<List<RecordingInfo>> = _recordings.asStateFlow()

    // Per-category count of affirmations that have a recording.
    private val _recordingCategorySpread = MutableStateFlow<Map<String, Int>>(emptyMap())
    val recordingCategorySpread: StateFlow<Map<String, Int>> = _recordingCategorySpread.asStateFlow()

    // Onboarding
    private val onboardingPrefs: SharedPreferences =
        appContext.getSharedPreferences("recording_onboarding", Context.MODE_PRIVATE)
    private val _showOnboarding = MutableStateFlow(false)
    val showOnboarding: StateFlow<Boolean> = _showOnboarding.asStateFlow()

    // MyContent chooser tier gating
    private val _currentTier = MutableStateFlow(SubscriptionTier.FREE)
    val currentTier: StateFlow<SubscriptionTier> = _currentTier.asStateFlow()

    private val _accessibleAffirmationIds = MutableStateFlow<Set<String>>(emptySet())
    val accessibleAffirmationIds: StateFlow<Set<String>> = _accessibleAffirmationIds.asStateFlow()

    private val _affirmationTierMap = MutableStateFlow<Map<String, String>>(emptyMap())
    val affirmationTierMap: StateFlow<Map<String, String>> = _affirmationTierMap.asStateFlow()

    // Locked content bundles
    private val _lockedBundles = MutableStateFlow<List<ContentBundle>>(emptyList())
    val lockedBundles: StateFlow<List<ContentBundle>> = _lockedBundles.asStateFlow()

    private val _bundleSections = MutableStateFlow<List<LibrarySectionUi>>(emptyList())
    val bundleSections: StateFlow<List<LibrarySectionUi>> = _bundleSections.asStateFlow()

    private val _collectionPlayMessage = MutableStateFlow<String?>(null)
    val collectionPlayMessage: StateFlow<String?> = _collectionPlayMessage.asStateFlow()

    private val _launchScopedJourney = MutableStateFlow<LaunchScopedJourney?>(null)
    val launchScopedJourney: StateFlow<LaunchScopedJourney?> = _launchScopedJourney.asStateFlow()

    // Per-category breakdown of recording spread across tier buckets
    private val _categoryTierBreakdowns = MutableStateFlow<Map<String, CategoryTierBreakdown>>(emptyMap())
    val categoryTierBreakdowns: StateFlow<Map<String, CategoryTierBreakdown>> = _categoryTierBreakdowns.asStateFlow()

    // Album transition — currently open segment collection, swipe order, browse position restore
    private val _selectedCollectionSlug = MutableStateFlow<String?>(null)
    val selectedCollectionSlug: StateFlow<String?> = _selectedCollectionSlug.asStateFlow()

    private val _albumSwipeOrder = MutableStateFlow<List<String>>(emptyList())
    val albumSwipeOrder: StateFlow<List<String>> = _albumSwipeOrder.asStateFlow()
    /**
     * Browse positions are stored as one encoded string under KEY_BROWSE_POSITIONS in the
     * SavedStateHandle, so they survive process death the same way the expanded category does.
     */
    private val browsePositions = CatalogIndex(
        { savedStateHandle.get<String>(KEY_BROWSE_POSITIONS) },
        { encoded: String -> savedStateHandle[KEY_BROWSE_POSITIONS] = encoded },
    )

    private val _bonusCollectionsSelected = MutableStateFlow(false)
    val bonusCollectionsSelected: StateFlow<Boolean> = _bonusCollectionsSelected.asStateFlow()
    private val _bonusPreferenceReady = MutableStateFlow(false)
    val bonusPreferenceReady: StateFlow<Boolean> = _bonusPreferenceReady.asStateFlow()
    private val _bonusCollections = MutableStateFlow<List<BonusBrowseCollection>>(emptyList())
    val bonusCollections: StateFlow<List<BonusBrowseCollection>> = _bonusCollections.asStateFlow()

    // Progress indicator
    private val _libraryProgress = MutableStateFlow(LibraryRecordingProgress(0, 0, 0f, emptyList()))
    val libraryProgress: StateFlow<LibraryRecordingProgress> = _libraryProgress.asStateFlow()

    // Search & Filter
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _searchResults = MutableStateFlow<List<AffirmationWithOverride>>(emptyList())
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
    private val _harmonyPairSummaries = MutableStateFlow<List<PairSummary>>(emptyList())
    val harmonyPairSummaries: StateFlow<List<PairSummary>> = _harmonyPairSummaries.asStateFlow()

    private val _discoveryChains = MutableStateFlow<List<ChainState>>(emptyList())
    val discoveryChains: StateFlow<List<ChainState>> = _discoveryChains.asStateFlow()

    // Exposure aggregate map + under-exposed IDs for Stats heatmap
    private val _exposureAggregates = MutableStateFlow<Map<String, ExposureAggregate>>(emptyMap())
    val exposureAggregates: StateFlow<Map<String, ExposureAggregate>> = _exposureAggregates.asStateFlow()

    private val _underExposedIds = MutableStateFlow<List<String>>(emptyList())
    val underExposedIds: StateFlow<List<String>> = _underExposedIds.asStateFlow()

    // Per-affirmation weights for Stats strip
    private val _affirmationWeights = MutableStateFlow<
        Map<String, app.exposure.WeightEngine.AffirmationWeightBreakdown>,
    >(emptyMap())
    val affirmationWeights: StateFlow<
        Map<String, app.exposure.WeightEngine.AffirmationWeightBreakdown>,
    > = _affirmationWeights.asStateFlow()

    // One-time navigation events.
    private val _navigationEvents = MutableSharedFlow<ContentNavEvent>(extraBufferCapacity = 4)
    val navigationEvents: SharedFlow<ContentNavEvent> = _navigationEvents.asSharedFlow()

    // Pending direct-record request.
    private val _pendingDirectRecord = MutableStateFlow<PreloadedContent?>(null)
    val pendingDirectRecord: StateFlow<PreloadedContent?> = _pendingDirectRecord.asStateFlow()

    /**
     * Runs after every property declared above it, but before _previewingVoice and
     * hasOwnRecordedAffirmations are initialised. Those two are still null here.
     */
    init {
        // Load wizard i-voice pref synchronously from SharedPreferences so the flag
        // is available before loadAll() completes.
        _wizardIVoicePref.value = appContext.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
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
    private val _previewingVoice = MutableStateFlow<String?>(null)
    val previewingVoice: StateFlow<String?> = _previewingVoice.asStateFlow()

    /**
     * Keeps the upstream alive for 5 seconds after the last subscriber leaves, so a quick
     * resubscribe does not restart it. It reads false until first subscribed.
     */
    private val hasOwnRecordedAffirmations: StateFlow<Boolean> =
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
                    refreshRecordingCount()
                }
                refreshTierAndBundles()
            }
        }
    }

    fun refreshTierAndBundles() {
        viewModelScope.launch(ioDispatcher) {
            // Reads the tier once. At startup this and the collector in observeTierChanges both
            // set _currentTier from the same flow.
            val tier = premiumManager.tier.first()
            _currentTier.value = tier
            refreshContentUnlockState()
            if (tier != SubscriptionTier.FREE) {
                refreshRecordingCount()
            }
            // Refresh earned bundle unlocks
            refreshBundleState(appConfigDataStore.getDbVersion())
        }
    }

    fun loadAll() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            try {
                // 1. Load all categories and their affirmations from Room
                val categories = contentRepository.getActiveCategories()
                val sections = contentRepository.getLibrarySections()
                // Use cached DB version - no manifest fetch needed
                val dbVersion = appConfigDataStore.getDbVersion()
                // Only the accessible ID set is used. Every affirmation outside it is dropped from
                // every category below.
                val (accessible, _) = contentRepository.filterAccessible(dbVersion)

                // If two categories share a slug, associate keeps the last list, and both
                // categories get it.
                val itemsBySlug = categories.associate { cat ->
                    cat.slug to contentRepository.getAffirmationsByCategory(cat.slug)
                        .filter { it.id in accessible }
                }

                // Build UI items from Room data + user state

                val items = categories.map { category ->
                    val declutterNatural = false
                    val respectNonces = false
                    val allAffirmations = itemsBySlug[category.slug] ?: emptyList()
                    // Filters are read at call time, so changing _activeFilters only affects
                    // categories after the next loadAll.
                    val filtered = applyContentFilters(allAffirmations)
                    contentRepository.toCategoryUi(
                        request = ContentCategoryUiRequest(
                            category = category,
                            allAffirmations = filtered,
                            allAffirmationIds = filtered.map { it.affirmation.id },
                            declutterNatural = declutterNatural,
                            respectNonces = respectNonces,
                        ),
                    )
                }

                _categoriesState.value = items
                _bundleSections.value = sections

                val completeIds = contentRepository.getCompletePairIds()
                _completePairIds.value = completeIds
                _fragmentIds.value = contentRepository.getCompleteFragmentIds()

                // Load user-recorded affirmations from local DB and merge them with the
                // custom affirmation list for the MY COLLECTION section.
                val localRecordings = contentRepository.getAllUserAffirmationsForBuiltInCategories()
                // Set for every tier, including FREE, from the built-in-category recordings only.
                _recordingCount.value = localRecordings.size

                val mergedFromV2 = buildCustomAffirmationListFromV2(
                    contentRepository = contentRepository,
                    affirmationRepo = userAffirmationRepository,
                    profileKey = userId,
                )

                // Merge v2 list with local-recordings so both wizard-saved and voice-saved items show.
                val knownIds = mergedFromV2.map { it.affirmation.id }.toHashSet()
                // Legacy recordings are matched by recordingId against v2 affirmation IDs. Only
                // unmatched ones are added. Example: v2 has IDs a and b, recordings are b and c,
                // so only c is adapted and appended.
                val extraFromLegacy = localRecordings
                    .filter { recording ->
                        val recordingId = recording.recordingId
                        if (recordingId !in knownIds) {
                            // Additive only: recordings already in the v2 list are skipped
                            true
                        } else {
                            false
                        }
                    }
                    .map { LocalRecordingAdapter.adapt(it, completeIds) }

                // v2 items come first and legacy extras follow, so this order is the display order
                // of the custom list.
                val finalCustomList = mergedFromV2 + extraFromLegacy
                _userAffirmations.value = finalCustomList

                // Replace the synthetic custom category's affirmationIds with actual IDs
                updateCustomCategoryCount(finalCustomList.map { it.affirmation.id })

                // Map saved recordings to their affirmations so every saved file is playable.
                mapRecordingsToAffirmations(localRecordings, categories, itemsBySlug)

                // Load locked content bundles — pass cached version directly (no manifest fetch)
                _lockedBundles.value = contentRepository.getLockedBundles(dbVersion)

                repairOrphanedRecordingSpread()

                // Recording backup mirror: restore surviving recordings from backup
                val backupRestored = recordingBackupMirror.restoreRecordingsFromBackup(contentRepository)
                // A count of zero or less shows no message.
                if (backupRestored > 0) {
                    _infoMessage.value = "Restored $backupRestored recordings from backup"
                }

                // Pre-compute pair summaries for Harmony tab stats screen
                _harmonyPairSummaries.value = computeHarmonyPairSummaries(
                    userAffirmations = _userAffirmations.value,
                    duoRepo = contentRepository.getDuoPartnerRepository(),
                )

                maybeWarmRecorderAfterCatalogLoad()

                // Clean up orphaned timestamped files when no recordings are known.
                if (_recordings.value.isEmpty()) {
                    recordingBackupMirror.cleanupOrphanedTimestampedFiles()
                }
            } catch (e: Exception) {
                // Catching Exception would also catch coroutine cancellation. Rethrowing keeps
                // viewModelScope cancellation working instead of reporting it as a load error.
                if (e is CancellationException) throw e
                _error.value = "Failed to load data: ${e.message}"
            } finally {
                // Runs on success, failure and cancellation, so the loading flag never stays true
                // after a load ends.
                _isLoading.value = false
            }
        }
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
                    ContentFilter.ENABLED -> item.isEnabled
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
                        id.startsWith("ua_") && !id.endsWith("_you") && item.isEnabled
                    }
                }
            }
        }
    }

    /**
     * Set the set of content pack slugs currently accessible to the user.
     *
     * [pairedCategorySlugs] is not used and defaults to empty.
     */
    fun setAccessibleCategories(allowedSlugs: Set<String>, pairedCategorySlugs: Set<String> = emptySet()) {
        // Overwrites isAccessible on every category. Slugs outside allowedSlugs become
        // inaccessible, and an empty set makes all of them inaccessible. Other fields are copied
        // as they are.
        _categoriesState.value = _categoriesState.value.map { category ->
            val canUse = category.slug in allowedSlugs
            category.copy(
                isAccessible = canUse,
            )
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
