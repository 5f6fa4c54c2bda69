package com.dalsatro.app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.SubscriptionTier
import app.content.BundlePreferences
import app.journey3.CategoryWithStats
import app.recording2.BrowsePositions
import app.recording2.CoherenceDiscoveryContinuation
import app.recording2.DeleteAffirmationJob
import app.recording2.LaunchPreviewJourney
import app.recording2.ListAnchor
import app.recording2.LruListCache
import app.recording2.NavigationEvent
import app.recording2.OnboardingDismissedEvent
import app.recording2.OpenBlitzRecording
import app.recording2.OpenCreateAffirmation
import app.recording2.OpenJourneyWizard
import app.recording2.OpenMyRecordings
import app.recording2.PendingDirectRecord
import app.recording2.RecordCustomCreation
import app.recording2.RecordingDeletionTask
import app.recording2.ShowPaywall
import app.recording2.SmartPickerLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MyContentViewModel @Inject constructor(
    @ApplicationContext appContext: Context,
    currentUserProvider: CurrentUserProvider,
    userAffirmationRepository: UserAffirmationRepository,
    affirmationRepository: AffirmationRepository,
    journeyRepository: JourneyRepository,
    exposureTracker: ExposureTracker,
    mediaResolver: MediaResolver,
    bundleRepository: BundleRepository,
    private val bundlePreferences: BundlePreferences,
) : ViewModel() {

    /**
     * At most one category observation runs at a time. It is replaced on each catalog open and set
     * to null on a bonus open or on close.
     */
    private var categoryObservationJob: Job? = null

    // Deep-link targets kept until loading has finished
    private var pendingDeepLinkCategory: String? = null
    private var pendingDeepLinkRecordAffirmation: String? = null

    /**
     * Eager sharing starts collecting when the view model is built and keeps collecting for the
     * life of viewModelScope. Readers see the empty list until the repository's first emission.
     */
    val categoriesState: StateFlow<List<CategoryWithStats>> = affirmationRepository.categoriesWithStats
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val profileState = currentUserProvider.currentUserFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val wizardIVoicePref: StateFlow<String?> = bundlePreferences.wizardVoicePreference
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // ---- UI state flows ----

    @JvmField
    val _expandedCategory = MutableStateFlow<String?>(null)
    val expandedCategory: StateFlow<String?> = _expandedCategory.asStateFlow()

    @JvmField
    val _affirmationsState = MutableStateFlow<List<Affirmation>>(emptyList())
    val affirmationsState: StateFlow<List<Affirmation>> = _affirmationsState.asStateFlow()
    @JvmField
    val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    @JvmField
    val _categoryAffirmationsLoaded = MutableStateFlow(false)
    val categoryAffirmationsLoaded: StateFlow<Boolean> =
        _categoryAffirmationsLoaded.asStateFlow()
    @JvmField
    val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    @JvmField
    val _infoMessage = MutableStateFlow<String?>(null)
    val infoMessage: StateFlow<String?> = _infoMessage.asStateFlow()

    private val _recordingSheetAffirmationId = MutableStateFlow<String?>(null)
    val recordingSheetAffirmationId: StateFlow<String?> = _recordingSheetAffirmationId.asStateFlow()

    private val _recordingSource = MutableStateFlow<String?>(null)
    val recordingSource: StateFlow<String?> = _recordingSource.asStateFlow()

    /** Whether the record entry point is highlighted, set by a bare /record deep link. */
    private val _isRecordingHighlighted = MutableStateFlow(false)
    val isRecordingHighlighted: StateFlow<Boolean> =
        _isRecordingHighlighted.asStateFlow()

    val completePairIds: StateFlow<Set<String>> = userAffirmationRepository.completePairIds
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    // ---- User affirmations ----

    val userAffirmations: StateFlow<List<Affirmation>> =
        userAffirmationRepository.userAffirmations
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Recording statistics
    @JvmField
    val _recordingCount = MutableStateFlow(0)
    val recordingCount: StateFlow<Int> = _recordingCount.asStateFlow()
    /**
     * This list is separate from recordingCount. The onboarding gates read the count, not this
     * list.
     */
    val recordings: StateFlow<List<Affirmation>> = userAffirmationRepository.recordedAffirmations
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Number of recorded affirmations per category
    val recordingCategorySpread: StateFlow<Map<String, Int>> = combine(
        affirmationRepository.allAffirmations,
        userAffirmationRepository.getRecordedAudioIds(),
    ) { all, recordingIds ->
        all
            .filter { it.id in recordingIds }
            .groupingBy { it.categorySlug }
            .eachCount()
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    // Onboarding state - persisted to SharedPreferences
    private val onboardingPrefs: SharedPreferences =
        appContext.getSharedPreferences("auravox_prefs", Context.MODE_PRIVATE)
    private val _showOnboarding = MutableStateFlow(false)
    val showOnboarding: StateFlow<Boolean> = _showOnboarding.asStateFlow()

    // Subscription state
    @JvmField
    val _currentTier = MutableStateFlow(SubscriptionTier.FREE)
    val currentTier: StateFlow<SubscriptionTier> = _currentTier.asStateFlow()

    // Affirmations the current tier can open, and the tier each affirmation requires
    private val _accessibleAffirmationIds = MutableStateFlow<Set<String>>(emptySet())
    val accessibleAffirmationIds: StateFlow<Set<String>> =
        _accessibleAffirmationIds.asStateFlow()
    private val _affirmationTierMap = MutableStateFlow<Map<String, SubscriptionTier>>(emptyMap())
    val affirmationTierMap: StateFlow<Map<String, SubscriptionTier>> =
        _affirmationTierMap.asStateFlow()
    val lockedBundles = bundleRepository.lockedBundles()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val bundleSections = bundleRepository.allSections()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // ---- Personalized Journey state ----

    private val _collectionPlayMessage = MutableStateFlow<String?>(null)
    val collectionPlayMessage: StateFlow<String?> =
        _collectionPlayMessage.asStateFlow()

    /**
     * The launch request stays set until onScopedJourneyLaunched clears it, so a collector that
     * arrives late still sees it once.
     */
    private val _launchScopedJourney = MutableStateFlow<LaunchPreviewJourney?>(null)
    val launchScopedJourney: StateFlow<LaunchPreviewJourney?> =
        _launchScopedJourney.asStateFlow()

    /**
     * combine emits only after all three sources have emitted once, so this stays an empty map
     * until then. After that it recomputes whenever any source changes.
     */
    val categoryTierBreakdowns = combine(
        affirmationRepository.allAffirmations,
        mediaResolver.allAudioTiers(),
        userAffirmationRepository.getRecordedAudioIds(),
    ) { affirmations, audioTiers, recordingIds ->
        app.recording2.CoherenceComputation.breakdownsForCatalog(affirmations, audioTiers, recordingIds)
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    // ---- Selected collection state ----
    @JvmField
    val _selectedCollectionSlug = MutableStateFlow<String?>(null)
    val selectedCollectionSlug: StateFlow<String?> =
        _selectedCollectionSlug.asStateFlow()

    // Ordered slugs that album swiping may move through; empty when no swipe order applies.
    @JvmField
    val _albumSwipeOrder = MutableStateFlow<List<String>>(emptyList())
    val albumSwipeOrder: StateFlow<List<String>> =
        _albumSwipeOrder.asStateFlow()

    private val browsePositions = BrowsePositions(appContext)

    // Toggle: false = segments carousel, true = bonus collections grid
    @JvmField
    val _bonusCollectionsSelected = MutableStateFlow(false)
    val bonusCollectionsSelected: StateFlow<Boolean> = _bonusCollectionsSelected.asStateFlow()
    val bonusPreferenceReady: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    val bonusCollections: StateFlow<List<String>> = affirmationRepository.allCategorySlugs
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Library progress percentage: recorded / total
    val libraryProgress: StateFlow<Int> = combine(
        affirmationRepository.allAffirmations,
        userAffirmationRepository.getRecordedAudioIds(),
    ) { all, recorded ->
        if (all.isNotEmpty()) recorded.size * 100 / all.size else 0
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    // ---- Search state ----

    @JvmField
    val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    @JvmField
    val _searchResults = MutableStateFlow<List<String>>(emptyList())
    val searchResults: StateFlow<List<String>> = _searchResults.asStateFlow()
    private val _isSearchActive = MutableStateFlow(false)
    val isSearchActive: StateFlow<Boolean> = _isSearchActive.asStateFlow()

    val activeFilters: StateFlow<Set<String>> = bundlePreferences.activeFilters
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** LRU cache for category affirmations */
    @JvmField
    val categoryAffirmationCache = LruListCache<Affirmation>()

    private val _statsExpandedAffirmationId = MutableStateFlow<String?>(null)
    val statsExpandedAffirmationId: StateFlow<String?> = _statsExpandedAffirmationId.asStateFlow()
    /**
     * This shares its backing state with statsExpandedAffirmationId, so clearing the stats
     * expansion also clears this one.
     */
    val harmonyExpandedAffirmationId: StateFlow<String?> = _statsExpandedAffirmationId.asStateFlow()

    val harmonyPairSummaries = userAffirmationRepository.harmonyPairSummaries
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val discoveryChains = journeyRepository.discoveryChains
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val exposureAggregates = exposureTracker.aggregates
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    val underExposedIds: StateFlow<Set<String>> = exposureTracker.underExposedIds
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    @JvmField
    val _affirmationWeights = MutableStateFlow<Map<String, Float>>(emptyMap())
    val affirmationWeights: StateFlow<Map<String, Float>> = _affirmationWeights.asStateFlow()

    @JvmField
    val _navigationEvents = MutableSharedFlow<NavigationEvent>()
    val navigationEvents: SharedFlow<NavigationEvent> = _navigationEvents.asSharedFlow()

    private val _pendingDirectRecord = MutableStateFlow<PendingDirectRecord?>(null)
    val pendingDirectRecord: StateFlow<PendingDirectRecord?> = _pendingDirectRecord.asStateFlow()

    val previewingVoice: StateFlow<String?> = mediaResolver.previewingVoice
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * This is true when at least one user affirmation has a recorded audio id. Recorded catalog
     * affirmations do not count.
     */
    val hasOwnRecordedAffirmations: StateFlow<Boolean> = combine(
        userAffirmationRepository.userAffirmations,
        userAffirmationRepository.getRecordedAudioIds(),
    ) { own, recordingIds ->
        own.any { it.id in recordingIds }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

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
     * Any exception while reading the stored anchors falls back to ListAnchor.DEFAULT, the same
     * value used for an unknown segment.
     */
    fun gridAnchor(segment: String): ListAnchor =
        runCatching { browsePositions.anchors[segment] ?: ListAnchor.DEFAULT }
            .getOrDefault(ListAnchor.DEFAULT)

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

    fun isMusicMasteryEnabled(): Boolean = bundlePreferences.isEnabled("music_mastery_pack")

    fun isStrongContentEnabled(): Boolean = bundlePreferences.isEnabled("strong_content_pack")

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
            _navigationEvents.tryEmit(OpenBlitzRecording(source))
        }
        // While loading, category and record targets stay pending and a later link overwrites an
        // earlier one. The blitz event and the highlight take effect at once either way.
        if (!_isLoading.value) {
            handlePendingDeepLinks()
        }
    }

    fun navigateToRecording() {
        // Check if user has completed onboarding before
        val currentTier = _currentTier.value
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
        val currentTier = _currentTier.value
        // This uses the same first-time gate as navigateToRecording. Past the gate it opens the
        // smart picker instead of emitting OnboardingDismissedEvent.
        if (!onboardingPrefs.getBoolean("has_completed_recording_onboarding", false) &&
            _recordingCount.value == 0
        ) {
            _showOnboarding.value = true
            return
        }
        viewModelScope.launch(block = SmartPickerLoader(this))
    }

    /**
     * Navigate to custom creation.
     */
    fun navigateToCustomCreation() {
        val currentTier = _currentTier.value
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
        viewModelScope.launch(block = CoherenceDiscoveryContinuation(this))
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
        viewModelScope.launch(block = RecordingDeletionTask(this, affirmationId))
    }

    // Only user-authored affirmations ("ua_" ids, except "_you" ones) can be deleted
    fun deleteAuthoredAffirmation(affirmationId: String) {
        if (affirmationId.startsWith("ua_") && !affirmationId.endsWith("_you")) {
            viewModelScope.launch(block = DeleteAffirmationJob(this, affirmationId))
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
}
