/*
 * Renders the My Content tab by choosing one of four views from the view model's state flows: the
 * first-recording onboarding overlay, a full-screen album detail, a search/filter results list, or
 * the browse list of catalog or bonus albums. The onboarding and album views return early, so
 * nothing after them is composed while they show. The catalog and bonus lists each keep their own
 * LazyListState, seeded from and written back to the view model's grid anchors, so back navigation
 * restores each list's position. Recording starts from this screen check the microphone
 * permission, launch SinewaveRecordingActivity and refresh on RESULT_OK. Error, info and play
 * messages share one snackbar host, and each is dismissed in the view model after it shows.
 */
package app.preferences.ui

import app.i18n.CatalogLoader
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.billing.SubscriptionTier
import app.journey3.CategoryWithStats
import com.dalsatro.app.R
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.RecordingSheetViewModel
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import app.ui.icon.StringIconText
import app.billing.AccessTier
import app.ui.collection.CollectionDetailScreen
import app.ui.collection.RecordingHeroCard
import app.education.EducationCue
import app.recording2.PendingDirectRecord
import app.recording2.RecordingState
import app.theme.AppColors

/**
 * My Content tab: collection browse grid with search and filters, album detail overlay,
 * recording sheet and first-recording onboarding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyContentScreen(
    viewModel: MyContentViewModel
) {
    // Each flow becomes Compose state, so any emission recomposes this whole function. The values
    // below are read fresh on every composition and feed all of the branches further down.
    val categories by viewModel.categoriesState.collectAsState()
    val bonusCollections by viewModel.bonusCollections.collectAsState()
    val bonusCollectionsSelected by viewModel.bonusCollectionsSelected.collectAsState()
    val bonusPreferenceReady by viewModel.bonusPreferenceReady.collectAsState()
    val affirmationsMap by viewModel.affirmationsState.collectAsState()
    val categoryAffirmLoaded by viewModel.categoryAffirmationsLoaded.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val recordingSheetAffirmationId by viewModel.recordingSheetAffirmationId.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val searchResults by viewModel.searchResults.collectAsState()
    val isSearchActive by viewModel.isSearchActive.collectAsState()
    val activeFilters by viewModel.activeFilters.collectAsState()

    // User affirmations & stats
    val userAffirmations by viewModel.userAffirmations.collectAsState()
    val statsExpandedAffirmationId by viewModel.statsExpandedAffirmationId.collectAsState()
    val underExposedIds by viewModel.underExposedIds.collectAsState()
    val currentTier by viewModel.currentTier.collectAsState()
    val affirmationTierMap by viewModel.affirmationTierMap.collectAsState()
    val accessibleAffirmationIds by viewModel.accessibleAffirmationIds.collectAsState()
    val selectedCollectionSlug by viewModel.selectedCollectionSlug.collectAsState()
    val albumSwipeOrder by viewModel.albumSwipeOrder.collectAsState()
    val categoryTierBreakdowns by viewModel.categoryTierBreakdowns.collectAsState()
    val bundleSections by viewModel.bundleSections.collectAsState()

    // Collection play message + scoped journey
    val collectionPlayMessage by viewModel.collectionPlayMessage.collectAsState()
    // The State object is kept as well as its delegated value, because ScopedJourneyLaunchEffect
    // takes the State itself while the LaunchedEffect below is keyed on the plain config value.
    val scopedJourneyState = viewModel.launchScopedJourney.collectAsState()
    val scopedJourneyConfig by scopedJourneyState
    val recordingCount by viewModel.recordingCount.collectAsState()
    val libraryProgress by viewModel.libraryProgress.collectAsState()
    val recordings by viewModel.recordings.collectAsState()
    val showOnboarding by viewModel.showOnboarding.collectAsState()

    // Scroll position preservation — survives back navigation
    val browseSource = if (bonusCollectionsSelected) "bonus" else "catalog"
    // Anchors are read on every composition, but rememberLazyListState uses its initial index and
    // offset only when the state is first created (or restored from saved state). A later change
    // to an anchor therefore does not move a list that is already on screen.
    val catalogAnchor = viewModel.gridAnchor("catalog")
    val bonusAnchor = viewModel.gridAnchor("bonus")
    val catalogListState = rememberLazyListState(
        initialFirstVisibleItemIndex = catalogAnchor.index,
        initialFirstVisibleItemScrollOffset = catalogAnchor.offsetPx
    )
    val bonusListState = rememberLazyListState(
        initialFirstVisibleItemIndex = bonusAnchor.index,
        initialFirstVisibleItemScrollOffset = bonusAnchor.offsetPx
    )
    // Both list states stay remembered at all times, so switching between the catalog and bonus
    // tabs keeps a separate position for each. Only the selected one is attached to the browse
    // LazyColumn.
    val listState = if (bonusCollectionsSelected) bonusListState else catalogListState

    // Album detail is open while a collection slug is selected
    val anyAlbumSelected = selectedCollectionSlug != null

    // Gates scroll saving. It is false while an album is open, before the bonus preference is
    // known, during onboarding, or while loading with an empty catalog on the catalog tab. For
    // example, isLoading=true, categories empty and the catalog tab selected gives false, so an
    // empty list's position is never written as the anchor.
    val showBonusList = !anyAlbumSelected && bonusPreferenceReady && !showOnboarding &&
        (!isLoading || categories.isNotEmpty() || bonusCollectionsSelected)
    // Only one of the two readiness flags can be true at once, because each requires the opposite
    // value of bonusCollectionsSelected.
    val gridReadyCatalog = showBonusList && !bonusCollectionsSelected
    // Two collectors are composed, one per source, each with its own list state. Only the one
    // whose gridReady is true actually records positions.
    PersistBrowseGridScroll(
        source = "catalog",
        listState = catalogListState,
        gridReady = gridReadyCatalog,
        isSearchInactive = !isSearchActive,
        viewModel = viewModel
    )
    PersistBrowseGridScroll(
        source = "bonus",
        listState = bonusListState,
        gridReady = showBonusList && bonusCollectionsSelected,
        isSearchInactive = !isSearchActive,
        viewModel = viewModel
    )
    // The anchor is saved explicitly before opening, because selecting an album makes
    // showBonusList false and stops the persist collector. The album also receives every slug of
    // the current source in list order, taken from bonusCollections or categories to match the
    // tab.
    val openAlbumFromGrid: (CategoryWithStats) -> Unit = { album ->
        viewModel.saveGridAnchor(
            browseSource,
            listState.firstVisibleItemIndex,
            listState.firstVisibleItemScrollOffset,
            null
        )
        viewModel.openCollectionDetail(
            album.category.slug,
            (if (bonusCollectionsSelected) bonusCollections else categories).map { it.category.slug }
        )
    }
    val affirmationWeights by viewModel.affirmationWeights.collectAsState()
    val completePairIds by viewModel.completePairIds.collectAsState()
    val preferDefaultMaleVoice = viewModel.wizardIVoicePref.collectAsState().value == "ff"
    // Keyed on Unit, so the flag is set once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.educationProgressRepository.setFlag(EducationCue.myContentFirstOpen.flag) }
    // Set to true by the librarian action in the top bar and reset by the sheet's own dismiss
    // callback. The sheet is composed ahead of the onboarding and album branches, so it can show
    // over either of them.
    val autoOpenCategoryFilterSheet = remember { mutableStateOf(false) }
    if (autoOpenCategoryFilterSheet.value) {
        CategoryGenreFilterSheet(viewModel) { autoOpenCategoryFilterSheet.value = false }
    }
    // One host serves both the album overlay's SnackbarHost and the Scaffold's, so messages queued
    // here appear in whichever view is showing.
    val snackbarHost = remember { SnackbarHostState() }
    val appContext = LocalContext.current

    // Direct record from the album list: microphone permission first, then SinewaveRecordingActivity
    var pendingDirectRecord by remember { mutableStateOf<PendingDirectRecord?>(null) }
    // Any result other than RESULT_OK, including a cancelled recording, leaves the lists as they
    // are.
    val directRecordLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) viewModel.refreshAfterRecording()
    }
    // The requested intent is not carried through the permission contract. The request is
    // therefore parked in pendingDirectRecord before launch and read back here.
    val micPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val request = pendingDirectRecord
        // If the permission is denied, or nothing is pending, no recording activity starts.
        if (granted && request != null) {
            directRecordLauncher.launch(createDirectRecordIntent(appContext, request))
        }
        // Cleared whether or not the permission was granted, so a later grant cannot replay an old
        // request.
        pendingDirectRecord = null
    }
    // Shared by the album rows and by view-model-driven requests. With the permission already
    // granted the activity opens at once; otherwise the permission dialog runs first and the
    // launch happens in its callback.
    val launchDirectRecord: (String, String) -> Unit = { affirmationId, affirmationText ->
        val request = PendingDirectRecord(affirmationId, affirmationText)
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // No permission dialog is shown on this path, so pendingDirectRecord stays untouched.
            directRecordLauncher.launch(createDirectRecordIntent(appContext, request))
        } else {
            pendingDirectRecord = request
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    val pendingDirectRecordRequest by viewModel.pendingDirectRecord.collectAsState()
    // Keyed on the request, so a new request restarts the effect. A null value ends it immediately
    // through the elvis return below.
    LaunchedEffect(pendingDirectRecordRequest) {
        val request = pendingDirectRecordRequest ?: return@LaunchedEffect
        // The request is consumed before launching, so it is handed to launchDirectRecord only
        // once per value of pendingDirectRecordRequest.
        viewModel.consumePendingDirectRecord(request)
        launchDirectRecord(request.affirmationId, request.affirmationText)
    }

    // showSnackbar suspends until the message is dismissed or times out, and only then is the
    // error cleared. If the error changes first, the effect restarts with the new message and the
    // old run is cancelled before reaching dismissError.
    LaunchedEffect(error) {
        val msg = error
        if (msg != null) {
            snackbarHost.showSnackbar(msg)
            viewModel.dismissError()
        }
    }

    // Info snackbar — non-error informational messages
    val infoMessage by viewModel.infoMessage.collectAsState()
    // Follows the same show-then-dismiss order as the error effect, on the same host, so info and
    // error messages queue rather than overlap.
    LaunchedEffect(infoMessage) {
        val msg = infoMessage
        if (msg != null) {
            snackbarHost.showSnackbar(msg)
            viewModel.dismissInfo()
        }
    }

    // Show play message as snackbar
    LaunchedEffect(collectionPlayMessage) {
        val msg = collectionPlayMessage
        if (msg != null) {
            snackbarHost.showSnackbar(msg)
            viewModel.dismissCollectionPlayMessage()
        }
    }

    // Launch journey with scoped configuration for album plays
    val journeyContext = LocalContext.current
    // Keyed on the config value, so each new scoped configuration starts one launch effect. A null
    // config returns without doing anything.
    LaunchedEffect(scopedJourneyConfig) {
        scopedJourneyConfig ?: return@LaunchedEffect
        ScopedJourneyLaunchEffect(journeyContext, viewModel, scopedJourneyState)
    }

    // Recording bottom sheet — rendered above all content
    recordingSheetAffirmationId?.let { affirmationId ->
        val sheetVm: RecordingSheetViewModel = viewModel()
        // Forward recording changes made in the sheet to My Content
        LaunchedEffect(sheetVm) {
            // Sheet changes reach My Content through this flow collection: a saved take refreshes
            // the lists.
            sheetVm.uiState.collect { if (it.recordingState == RecordingState.SAVED) viewModel.refreshAfterRecording() }
        }
        // viewModel() resolves the RecordingSheetViewModel from the nearest ViewModelStoreOwner,
        // and the collector above is keyed on that instance. The sheet is composed before the
        // onboarding return, so it stays visible during onboarding. It leaves composition once
        // recordingSheetAffirmationId becomes null.
        RecordingBottomSheet(
            viewModel = sheetVm,
            affirmationText = affirmationId,
            onDismiss = { viewModel.closeRecordingSheet() }
        )
    }

    // First-time recording onboarding overlay
    if (showOnboarding) {
        // Completing and skipping both go to the view model. The overlay remains until
        // showOnboarding emits false.
        FirstRecordingOnboardingScreen(
            onStartSession = viewModel::completeOnboarding,
            onDismiss = viewModel::skipOnboarding
        )
        // Returning here skips the album overlay, the filter sheet and the Scaffold. The effects
        // and sheets composed above still run.
        return
    }

    // Album detail — full-screen overlay showing a collection's affirmations
    val albumSlug = selectedCollectionSlug
    if (albumSlug != null) {
        // The slug is looked up only in the list for the selected tab. If it belongs to the other
        // source, albumCategory is null and the browse view below is shown instead.
        val albumCategory = if (bonusCollectionsSelected) {
            bonusCollections.find { it.category.slug == albumSlug }
        } else {
            categories.find { it.category.slug == albumSlug }
        }
        // A slug that is selected but not found falls through to the browse list. showBonusList
        // stays false meanwhile, because a slug is still selected.
        if (albumCategory != null) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Tier values are converted between enum types by name, which requires every name
                // in the view model's tier type to exist in AccessTier. onToggleCategory passes
                // true when any affirmation is disabled: for example, 3 of 5 enabled gives true
                // (enable all), and 5 of 5 gives false. The album's scroll anchor is stored per
                // source and slug, so the same slug keeps separate positions under catalog and
                // bonus.
                CollectionDetailScreen(
                    category = albumCategory,
                    affirmations = affirmationsMap,
                    isLoaded = categoryAffirmLoaded,
                    tierMap = affirmationTierMap.mapValues { AccessTier.valueOf(it.value.name) },
                    accessibleIds = accessibleAffirmationIds,
                    currentTier = AccessTier.valueOf(currentTier.name),
                    highlightedId = statsExpandedAffirmationId,
                    affirmationWeights = affirmationWeights,
                    completePairIds = completePairIds,
                    onBack = { viewModel.closeCollectionDetail() },
                    onToggleCategory = { cat -> viewModel.toggleCategory(cat.category.slug, cat.enabledCount < cat.totalCount) },
                    onToggleAffirmation = { id, enabled -> viewModel.toggleAffirmation(id, enabled) },
                    onRecordTap = { id, text -> launchDirectRecord(id, text) },
                    onTextTap = { awo -> viewModel.toggleStatsExpanded(awo.affirmation.id) },
                    onTogglePrioritise = { id -> viewModel.togglePrioritise(id) },
                    onLockedTap = { viewModel.onLockedRecordingTap() },
                    onSwitchChange = null,
                    readOnly = false,
                    onEnableContentPack = null,
                    lockedVisible = true,
                    // A row's tap previews that one affirmation in the player.
                    onItemClick = { id, _ -> viewModel.launchPreviewJourney(id) },
                    switchEnabled = false,
                    onDelete = { id -> viewModel.deleteAffirmationRecording(id) },
                    savedScrollPosition = viewModel.albumAnchor(browseSource, albumSlug),
                    onSaveScrollPosition = { index, offset, itemId ->
                        viewModel.saveAlbumAnchor(browseSource, albumSlug, index, offset, itemId)
                    },
                    scrollToTopRequest = false,
                    onScrolledChange = {}
                )
                // The Scaffold is never reached on this path, so the shared host gets its own
                // SnackbarHost, aligned at the bottom of this Box.
                SnackbarHost(
                    hostState = snackbarHost,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)
                )
            }
            // Stops here, so the top bar, tabs and browse list are not composed under the album.
            return
        }
    }

    // Category / genre filter sheet
    var whyKestrelsheetOpen by remember { mutableStateOf(false) }
    // These flags use remember rather than rememberSaveable, so a recreated activity starts with
    // the filter sheet, menu and search field closed.
    var librarianMenuOpen by remember { mutableStateOf(false) }
    // The search field is open while the user types a first query (the view model's search is
    // active only for a non-blank query).
    var searchOpen by remember { mutableStateOf(false) }
    // The sheet opens fully because partial expansion is skipped. Dismissing it, by swipe or
    // scrim, only flips the flag back.
    if (whyKestrelsheetOpen) {
        val filterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { whyKestrelsheetOpen = false },
            sheetState = filterSheetState,
            containerColor = AppColors.surface
        ) {
            // activeFilters is collected again here, and the State object itself is passed, so the
            // sheet reads the live filter set.
            MyContentSheetContent(viewModel, viewModel.activeFilters.collectAsState())
        }
    }

    // Only reached when there is no onboarding and no matching album. The top bar holds the
    // librarian bar, which takes the remaining width, and the filter button.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LibrarianTopBar(
                    searchQuery = searchQuery,
                    isMenuOpen = librarianMenuOpen,
                    onMenuOpenChange = { librarianMenuOpen = it },
                    onLibrarianClick = { autoOpenCategoryFilterSheet.value = true },
                    onSearchQueryChange = { viewModel.updateSearchQuery(it) },
                    modifier = Modifier.weight(1f)
                )
                // The badge lambda reads activeFilters from this composition, so the count changes
                // whenever the filter flow emits.
                IconButton(onClick = { whyKestrelsheetOpen = true }) {
                    BadgedBox(
                        badge = {
                            val count = run {
                                // Each selected content filter counts as one. For example, two
                                // filters show 2. At 0, no badge is drawn.
                                activeFilters.size
                            }
                            if (count > 0) {
                                Badge { Text("$count") }
                            }
                        }
                    ) {
                        Icon(
                            Icons.Filled.FilterList,
                            contentDescription = null,
                            tint = AppColors.penCyan
                        )
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHost) },
        containerColor = AppColors.background
    ) { padding ->
        val shimmerTransition = rememberInfiniteTransition(label = "shimmer_cat_placeholder")
        // Alpha moves linearly from 0.04 to 0.12 over 800 ms and back, without end. Every
        // placeholder reads this one value, so they all pulse in step.
        val shimmerAlpha by shimmerTransition.animateFloat(
            initialValue = 0.04f,
            targetValue = 0.12f,
            animationSpec = infiniteRepeatable(
                animation = tween(800, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "shimmer_cat_alpha"
        )
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Header — source tabs + search
            val filterScreenWidth = LocalConfiguration.current.screenWidthDp

            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Switching tabs only updates the view model. The list state and anchor follow
                    // from the new bonusCollectionsSelected on the next composition.
                    SourceTabs(
                        isBonusSelected = bonusCollectionsSelected,
                        onCatalogClick = { viewModel.setBonusCollectionsSelected(false) },
                        onBonusClick = { viewModel.setBonusCollectionsSelected(true) },
                        modifier = Modifier.weight(1f)
                    )
                    // The bar stays open while the local flag is set, even before the view model
                    // marks search active, and it widens from 44dp to 240dp while open. Closing it
                    // also clears the view model's search.
                    SearchBar(
                        query = searchQuery,
                        onQueryChange = { viewModel.updateSearchQuery(it) },
                        isActive = isSearchActive || searchOpen,
                        onActiveChange = { searchOpen = it; if (!it) viewModel.clearSearch() },
                        deviceWidthDp = filterScreenWidth,
                        modifier = Modifier
                            .width(if (isSearchActive || searchOpen) 240.dp else 44.dp)
                    )
                }
            }

            Column(modifier = Modifier.weight(1f)) {
                // This branch replaces the browse list entirely, so the browse list state is not
                // attached while results show. The persist collectors also skip saving while
                // isSearchInactive is false.
                if (isSearchActive) {
                    // Search results — text-matched albums, alphabetical
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // Plain remember, so the results list starts at the top each time search
                    // becomes active and its position is never saved.
                    val searchListState = rememberLazyListState()
                    LazyColumn(
                        state = searchListState,
                        modifier = Modifier
                            .weight(1f)
                            .pointerInput(Unit) {
                                // Any press in the results hides the keyboard. tryAwaitRelease
                                // waits out the press without consuming it, so row clicks still
                                // work.
                                detectTapGestures(onPress = {
                                    keyboardController?.hide()
                                    tryAwaitRelease()
                                })
                            },
                        contentPadding = PaddingValues(bottom = 80.dp)
                    ) {
                        // The view model's search hits are affirmations (catalog and bonus lines), in
                        // rank order; a hit opens its album.
                        // With only filters set (no query), the filter view's rows are listed the same way.
                        if (searchResults.isNotEmpty()) {
                            // Items have no key, so rows are tracked by position. A hit opens its
                            // album by uxCategory with no slug order list, and no grid anchor is
                            // saved first.
                            items(searchResults) { hit ->
                                AffirmationListItem(
                                    affirmation = hit,
                                    onClick = {
                                        keyboardController?.hide()
                                        viewModel.openCollectionDetail(hit.affirmation.uxCategory)
                                    },
                                    // The user's own lines ("custom" and "iamn") can be deleted.
                                    onDelete = if (userAffirmations.any { it.id == hit.affirmation.id && (it.origin == "custom" || it.origin == "iamn") }) {
                                        { viewModel.deleteAuthoredAffirmation(hit.affirmation.id) }
                                    } else null
                                )
                            }
                        } else if (searchQuery.isNotBlank() || activeFilters.isNotEmpty()) {
                            // No results — show empty state with filter-aware messaging
                            item {
                                // Shown only when there are no results while a query or a filter
                                // is set. With neither, the list is left empty.
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "No albums match your search",
                                        fontSize = 14.sp,
                                        color = AppColors.textSecondary,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center
                                    )
                                    // The filter detail and the clear action appear only when
                                    // filters are set. A query alone shows just the headline.
                                    if (activeFilters.isNotEmpty()) {
                                        // This joins the active filters' labels with ", ". For
                                        // example, two filters give "Mine, Recorded".
                                        val filterDesc = activeFilters.joinToString(", ") { it.shortLabel }
                                        Spacer(Modifier.height(6.dp))
                                        Text(
                                            text = "Active filters: $filterDesc",
                                            fontSize = 12.sp,
                                            color = AppColors.textSecondary,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center
                                        )
                                        Spacer(Modifier.height(8.dp))
                                        Text(
                                            text = "Try adjusting or clearing filters",
                                            fontSize = 12.sp,
                                            color = AppColors.minuteRed,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .clickable { viewModel.clearFilters() }
                                                .padding(4.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Main content — My Recordings, scrollable
                    val currentCategories = if (bonusCollectionsSelected) bonusCollections else categories
                    // Attached to the per-source list state, so its position is the one restored
                    // from and saved to the grid anchors.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 80.dp)
                    ) {
                    // Catalog head: create one's own affirmation, or record over existing ones.
                    if (!bonusCollectionsSelected) {
                        // Only on the catalog tab. Its fixed key keeps the hero's item identity
                        // stable while category rows below it change.
                        item(key = "recording_hero") {
                            RecordingHeroCard(
                                newAffirmationsCount = userAffirmations.size,
                                onCreateOwnTapped = { viewModel.openCreateAffirmation() },
                                onRecordOverTapped = { viewModel.navigateToRecordOverExisting() }
                            )
                        }
                    }
                    // ── My Recordings Grid ──
                    val showFavoritesEmpty = !bonusCollectionsSelected && bonusPreferenceReady &&
                        !isLoading && categories.isEmpty()

                    // The branches are tested in order and only the first match adds items. The
                    // bonus tab with albums shows banners and grids; an empty, loaded catalog
                    // shows the favourites message; a catalog that is still loading gets one
                    // placeholder; an empty list that is still loading or awaiting the bonus
                    // preference gets three placeholders; and an empty, loaded bonus tab asks the
                    // user to pick a pack.
                    if (bonusCollectionsSelected && bonusCollections.isNotEmpty()) {
                        // Health warning — only when under-exposed albums exist, with Upgrade CTA
                        if (underExposedIds.isNotEmpty()) {
                            // Both banners appear only when underExposedIds is non-empty, and the
                            // count shown is its size.
                            item(key = "health_warning") {
                                UnderExposedBanner(
                                    count = underExposedIds.size,
                                    onFixNow = { viewModel.navigateToRecording() }
                                )
                            }
                            item(key = "upgrade_cta") {
                                UpgradeCtaBanner(
                                    currentTier = currentTier ?: SubscriptionTier.FREE,
                                    onUpgrade = {}
                                )
                            }
                        }
                        // ── Vertical 3:4 Album Art Grid — sections by strength vs pick-a-program ──
                        if (bundleSections.isNotEmpty()) {
                            // Sections are keyed by bundleId, so bundle ids must be unique, since
                            // LazyColumn rejects duplicate keys.
                            items(
                                items = bundleSections,
                                key = { it.bundleId }
                            ) { section ->
                                val sectionTitle = section.name
                                Column(modifier = Modifier.padding(top = 8.dp)) {
                                    Text(
                                        text = sectionTitle,
                                        style = MaterialTheme.typography.titleSmall.copy(
                                            fontWeight = FontWeight.ExtraBold,
                                            letterSpacing = 1.2.sp
                                        ),
                                        modifier = Modifier.fillMaxWidth()
                                    )
                                    Spacer(Modifier.height(8.dp))
                                    // Unlike the fallback grid, this path opens an album without
                                    // first saving the grid anchor and without a slug order. The
                                    // anchor then holds whatever the persist collector last wrote.
                                    VerticalAlbumCoverGrid(
                                        albums = section.categorySlugs,
                                        onSlugClick = { viewModel.openCollectionDetail(it) }
                                    )
                                }
                            }
                        } else {
                            // Fallback: pure 3:4 album art grid
                            item {
                                // Reached only on the bonus tab with no bundle sections, so
                                // currentCategories here is bonusCollections. A click goes through
                                // openAlbumFromGrid, which saves the anchor first.
                                CategoryAlbumArtGrid(
                                    categories = currentCategories,
                                    onClick = openAlbumFromGrid,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                        }
                    } else if (showFavoritesEmpty) {
                        // Favorites empty state
                        item(key = "favorites_empty") {
                            // The count shown is the size of the bonus list, even though this
                            // branch is entered only from the catalog tab.
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "No favourites yet",
                                    fontSize = 14.sp,
                                    color = AppColors.textSecondary,
                                    textAlign = TextAlign.Center
                                )
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    text = "Browse ${bonusCollections.size} collections and tap the star to add yours",
                                    fontSize = 12.sp,
                                    color = AppColors.textSecondary,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    } else if (!bonusCollectionsSelected && currentCategories.isNotEmpty()) {
                        // On the catalog with categories present, only a single placeholder is
                        // added while loading. The category rows themselves come from the items
                        // block at the end of the list.
                        if (isLoading) item(key = "favorites_loading_placeholder") {
                            ShimmerCategoryPlaceholder(shimmerAlpha)
                        }
                    } else if (currentCategories.isNotEmpty()) {
                        if (isLoading) {
                            items(3) {
                                ShimmerCategoryPlaceholder(shimmerAlpha)
                            }
                        } else {
                            item {
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = if (bonusCollectionsSelected) {
                                            "Pick your pack to browse your albums and records."
                                        } else {
                                            "No favourites yet."
                                        },
                                        fontSize = 14.sp,
                                        color = AppColors.textSecondary,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    } else if (isLoading || !bonusPreferenceReady) {
                        // Three shimmer rows are shown while the list for the selected tab is
                        // empty and data is still loading, or while the bonus preference is
                        // unknown.
                        items(3) {
                            ShimmerCategoryPlaceholder(shimmerAlpha)
                        }
                    } else if (bonusCollectionsSelected && currentCategories.isEmpty()) {
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(32.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "Pick your pack to see albums.",
                                    fontSize = 14.sp,
                                    color = AppColors.textSecondary,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    // Adds rows only on the catalog tab, after whichever branch above matched.
                    // Slugs are the keys, so each slug must appear only once in categories.
                    items(
                        items = if (bonusCollectionsSelected) {
                            emptyList()
                        } else {
                            currentCategories
                        },
                        key = { it.category.slug }
                    ) { catWithStats ->
                        val cat = catWithStats.category
                        // With isEnabled fixed at true, a row's enabled flag reduces to !isLocked.
                        val isEnabled = true
                        // Recording list below the grid stays collapsed in the catalog.
                        val isExpanded = false
                        // Evaluated for each visible row on every composition of that row.
                        val isLocked = viewModel.isCategoryLocked(cat.slug)

                        // The checkbox is hidden and onToggle does nothing, so the only action on
                        // a row is drilling down. That action saves the grid anchor before opening
                        // the album.
                        CategoryListItem(
                            category = cat,
                            totalAffirmations = catWithStats.totalCount,
                            recordedAffirmations = catWithStats.recordedCount,
                            isEnabled = isEnabled && !isLocked,
                            isLocked = isLocked,
                            isExpanded = isExpanded,
                            checkboxVisible = false,
                            onToggle = {},
                            onDrillDown = { openAlbumFromGrid(catWithStats) }
                        )

                    }
                }
            }
        }
    }
}
}

/**
 * Saves the browse grid's scroll position for [source] while [gridReady] is true
 * and [isSearchInactive] is true.
 */
@Composable
fun PersistBrowseGridScroll(
    source: String,
    listState: LazyListState,
    gridReady: Boolean,
    isSearchInactive: Boolean,
    viewModel: MyContentViewModel
) {
    // The running collector reads the latest search flag through this state, so opening or closing
    // search does not restart the effect or its snapshotFlow.
    val currentIsSearchInactive by rememberUpdatedState(isSearchInactive)
    // Keyed on source, list state and readiness. When gridReady turns false, the running collector
    // is cancelled and no further positions are saved until it turns true again.
    LaunchedEffect(source, listState, gridReady) {
        if (!gridReady) return@LaunchedEffect
        // snapshotFlow emits only when the index/offset pair changes. For example, a scroll from
        // (4, 120) to (4, 300) emits once, while a recomposition that leaves (4, 300) in place
        // emits nothing.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                if (currentIsSearchInactive) {
                    // Saved with a null item id, so only index and offset are stored for the
                    // browse grid.
                    viewModel.saveGridAnchor(source, index, offset, null)
                }
            }
    }
}

/**
 * Placeholder for one category row that hasn't loaded yet, drawn at the given [alpha].
 * Matches the real row layout: 28dp dot + name bar + count bar + badge.
 */
@Composable
fun ShimmerCategoryPlaceholder(alpha: Float) {
    // Every shape uses the same surface colour at the given alpha, so one animated value drives
    // the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color dot
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(AppColors.surface.copy(alpha = alpha))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Name + count bars
        Column(modifier = Modifier.weight(1f)) {
            // The fractions apply to the Column's width after the dot, spacers and badge are laid
            // out: half of it for the name bar and 30% for the count bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(14.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(AppColors.surface.copy(alpha = alpha))
            )
            Spacer(modifier = Modifier.height(6.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .height(10.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(AppColors.surface.copy(alpha = alpha))
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Badge
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 20.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.surface.copy(alpha = alpha))
        )
    }
}

/** Warning banner with an icon and a short message in the warning color. */
@Composable
fun EmptyStateWarningBanner() {
    // The first padding makes an outer margin outside the tinted background, and the second pads
    // the content inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(
                color = AppColors.warning.copy(alpha = 0.15f),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description comes from CatalogLoader.translate with the English key, not
        // from a string resource like the message text.
        Icon(
            Icons.Filled.Warning,
            contentDescription = CatalogLoader.translate("Warning"),
            modifier = Modifier.size(20.dp),
            tint = AppColors.warning
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.my_content_empty_warning),
            color = AppColors.warning,
            fontSize = 13.sp,
            lineHeight = 18.sp
        )
    }
}

/** Banner showing how many albums have few recordings; tapping it calls [onFixNow]. */
@Composable
fun UnderExposedBanner(
    count: Int,
    onFixNow: () -> Unit
) {
    // The click modifier sits between the background and the inner padding, so the whole tinted
    // area, including its padding, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .background(
                color = Color(0xFF1565C0).copy(alpha = 0.15f),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onFixNow() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "⚪",
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            // The plural suffix is passed as a format argument: count 1 gives "", and count 3
            // gives "s".
            Text(
                text = stringResource(
                    R.string.my_content_under_exposed_title,
                    count,
                    if (count != 1) "s" else ""
                ),
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.my_content_under_exposed_subtitle),
                color = AppColors.textSecondary,
                fontSize = 11.sp
            )
        }
        Text(
            text = stringResource(R.string.my_content_under_exposed_action),
            color = AppColors.warning,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** Banner prompting an upgrade; tapping it calls [onUpgrade]. */
@Composable
fun UpgradeCtaBanner(
    currentTier: SubscriptionTier,
    onUpgrade: () -> Unit
) {
    // Uses the same modifier order as the under-exposed banner: outer margin, tinted rounded
    // background, full-area click, then inner padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .background(
                color = Color(0xFF2196F3).copy(alpha = 0.12f),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onUpgrade() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The title comes from a string resource via StringIconText, with the size overridden
            // to 15sp on the bodyMedium style.
            StringIconText(
                textRes = R.string.my_content_upgrade_title,
                textColor = AppColors.textPrimary,
                textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 15.sp),
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.my_content_upgrade_subtitle),
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.my_content_upgrade_action),
            color = Color(0xFF2196F3),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** Intent that opens [SinewaveRecordingActivity] straight into recording the requested affirmation. */
fun createDirectRecordIntent(context: Context, request: PendingDirectRecord): Intent {
    // The extras are plain string pairs. entry_mode and source are fixed for this screen, while
    // the id and text come from the request, whether it began from an album row or from the view
    // model.
    val intent = Intent(context, SinewaveRecordingActivity::class.java)
    intent.putExtra("entry_mode", "direct_record")
    intent.putExtra("source", "my_content")
    intent.putExtra("affirmation_id", request.affirmationId)
    intent.putExtra("affirmation_text", request.affirmationText)
    return intent
}
