/*
 * Renders the My Recordings screen in Jetpack Compose. MyRecordingsScreen collects its state from
 * MyRecordingsViewModel and passes plain values and callbacks down to stateless composables for
 * the storage line, search field, collection chips, list rows and empty state. Data flows one way,
 * from the view model's flows into the composables. User actions flow back only through lambdas
 * that call view model methods, so no child composable holds or changes recording data itself. The
 * one piece of local UI state is the id of the recording awaiting delete confirmation, which
 * drives an AlertDialog. Error and cleanup messages share a single snackbar host.
 */
@file:JvmName("MyRecordingsScreenKt")

package app.preferences.ui

import app.i18n.CatalogLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalsatro.app.preferences.MyRecordingsViewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import app.journey3.Perspective
import app.journey3.UserRecording
import app.recording2.RecordingCollectionChip
import app.recording.RecordingCollectionKind
import app.theme.AppColors

/**
 * Accent for catalog collections. RecordingCollectionChips picks it by chip kind, while
 * RecordingListItem picks it by a "Catalog / " prefix on the theme label, so the two colourings
 * match only while those two sources line up.
 */
val CatalogAccent = Color(0xFF00E5FF)
/**
 * Accent for bonus collections, chosen the same two ways as CatalogAccent but with the "Bonus / "
 * prefix in list rows.
 */
val BonusAccent = Color(0xFFFF4D8D)

/**
 * Collects every flow with collectAsStateWithLifecycle, so collection pauses while the lifecycle
 * is below STARTED. A new value recomposes only the parts that read it.
 */
@Composable
fun MyRecordingsScreen(
    viewModel: MyRecordingsViewModel,
) {
    // The list shows filteredRecordings. The unfiltered recordings list is read only to tell the
    // empty state whether any recording exists at all.
    val filteredRecordings by viewModel.filteredRecordings.collectAsStateWithLifecycle()
    val recordings by viewModel.recordings.collectAsStateWithLifecycle()
    // These maps are keyed by affirmation id. A recording whose id is missing from them gets null
    // text or theme, and RecordingListItem falls back from that.
    val affirmationTexts by viewModel.affirmationTexts.collectAsStateWithLifecycle()
    val affirmationThemes by viewModel.affirmationThemes.collectAsStateWithLifecycle()
    val chips by viewModel.collectionChips.collectAsStateWithLifecycle()
    // An empty set means no collection filter is active, which also hides the Clear chip.
    val selectedChipIds by viewModel.selectedCollectionChipIds.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    // Each row compares this id with its own recordingId to choose between play and stop. While it
    // is null, no row matches and every row shows play.
    val currentlyPlayingId by viewModel.currentlyPlayingId.collectAsStateWithLifecycle()
    // remember keeps one host across recompositions. A fresh host on each recomposition would drop
    // a snackbar that is being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds the id of the recording waiting for confirmation, and null means no dialog is shown.
    // Plain remember does not survive a configuration change, so a pending confirmation is dropped
    // then.
    var pendingDialog by remember { mutableStateOf<String?>(null) }
    val cleanupStatus by viewModel.cleanupStatus.collectAsStateWithLifecycle()
    val storageSummary by viewModel.storageSummary.collectAsStateWithLifecycle()

    // Error snackbar
    LaunchedEffect(error) {
        // The effect restarts only when error changes value, so an identical message emitted twice
        // in a row is shown once. A new value cancels the running showSnackbar, which dismisses
        // the message still on screen, and null shows nothing.
        error?.let {
            snackbarHostState.showSnackbar(it)
        }
    }

    // Cleanup status snackbar
    LaunchedEffect(cleanupStatus) {
        // This effect uses the same host as the error effect. The host shows one snackbar at a
        // time, so an error and a cleanup message arriving together appear one after the other.
        cleanupStatus?.let {
            snackbarHostState.showSnackbar(it)
        }
    }

    // The Scaffold's content padding is applied to the Column so the header controls and list
    // start below the top bar.
    Scaffold(
        topBar = { MyRecordingsTopBar(viewModel = viewModel) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = AppColors.background,
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
        ) {
            StorageSection(
                storageSummary = storageSummary,
            )

            RecordingSearchBar(
                query = searchQuery,
                onQueryChange = { viewModel.updateSearch(it) },
                onClear = { viewModel.clearSearch() },
            )

            RecordingCollectionChips(
                chips = chips,
                selectedChipIds = selectedChipIds,
                onToggleChip = { viewModel.toggleCollectionChip(it) },
                onClearFilter = { viewModel.clearCollectionChips() },
            )

            // Loading is checked first, so the spinner replaces a stale non-empty list. The empty
            // state appears only once loading has finished.
            if (isLoading) {
                // fillMaxSize inside the Column takes only the space left under the storage line,
                // search bar and chips, so the spinner is centred there.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
            } else if (filteredRecordings.isEmpty()) {
                // Empty state
                RecordingsEmptyState(
                    isSearching = searchQuery.isNotEmpty(),
                    hasRecordings = recordings.isNotEmpty(),
                )
            } else {
                // Recording items
                LazyColumn {
                    // Keying by recordingId keeps each row's composition tied to its recording
                    // when items are filtered, deleted or reordered. LazyColumn throws if two
                    // items share a key, so ids must be unique in the list. Tapping the row that
                    // is playing stops playback, and tapping any other row starts it. onDelete
                    // only records the id; deleteRecording runs only from the dialog's confirm
                    // button, which then clears the id.
                    items(
                        items = filteredRecordings,
                        key = { it.recordingId },
                    ) { recording ->
                        RecordingListItem(
                            recording = recording,
                            affirmationText = affirmationTexts[recording.affirmationId],
                            theme = affirmationThemes[recording.affirmationId],
                            isCurrentlyPlaying = recording.recordingId == currentlyPlayingId,
                            onPlay = { if (recording.recordingId == currentlyPlayingId) viewModel.stopPlayback() else viewModel.playRecording(recording) },
                            onToggleOverride = { viewModel.toggleOverrideActive(recording.recordingId, it) },
                            onDelete = { pendingDialog = recording.recordingId },
                        )
                    }
                }
            }
        }
    }

    // Confirmation dialog for the recording id awaiting deletion
    pendingDialog?.let { recordingId ->
        AlertDialog(
            onDismissRequest = { pendingDialog = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteRecording(recordingId)
                    pendingDialog = null
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { pendingDialog = null }) { Text("Cancel") }
            },
            title = { Text("Delete recording?") },
            text = { Text("This recording will be permanently removed.") },
            containerColor = AppColors.surface,
        )
    }
}

/**
 * Draws one FilterChip per collection in list order, plus a Clear chip while any id is selected.
 * It keeps no state, so a tap shows as selected only after the view model updates selectedChipIds.
 */
@Composable
fun RecordingCollectionChips(
    chips: List<RecordingCollectionChip>,
    selectedChipIds: Set<String>,
    onToggleChip: (String) -> Unit,
    onClearFilter: () -> Unit,
) {
    // horizontalScroll lets a long set of chips run off the edge and be swiped, rather than
    // wrapping onto new lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (chip in chips) {
            val selected = selectedChipIds.contains(chip.id)
            // This when has no else branch, so a new RecordingCollectionKind will not compile
            // until it is given a colour here.
            val accent = when (chip.kind) {
                RecordingCollectionKind.CATALOG -> CatalogAccent
                RecordingCollectionKind.BONUS -> BonusAccent
                RecordingCollectionKind.MY_WORDS -> AppColors.accent
            }
            // The same accent is tinted at 12% alpha when unselected and 28% when selected. The
            // border goes from 45% alpha to full accent, so the selection shows even on a dark
            // background.
            FilterChip(
                selected = selected,
                onClick = { onToggleChip(chip.id) },
                label = {
                    Text(
                        text = chip.label,
                        color = if (selected) accent else AppColors.textSecondary,
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = accent.copy(alpha = 0.12f),
                    labelColor = accent,
                    selectedContainerColor = accent.copy(alpha = 0.28f),
                    selectedLabelColor = AppColors.textPrimary,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = selected,
                    borderColor = accent.copy(alpha = 0.45f),
                    selectedBorderColor = accent,
                ),
            )
        }
        // Clear appears only while a filter is active. It is passed selected = false, so it is
        // never drawn highlighted.
        if (selectedChipIds.isNotEmpty()) {
            FilterChip(
                selected = false,
                onClick = onClearFilter,
                label = { Text("Clear", color = AppColors.textSecondary) },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color.Transparent,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = false,
                    borderColor = AppColors.border,
                    selectedBorderColor = AppColors.border,
                ),
            )
        }
    }
}

/**
 * Derives the title, collection label, accent, perspective, duration and date strings first. It
 * then lays out a play button, a text column, the override switch and a delete button. Every
 * action leaves through the three callbacks; the row changes nothing itself.
 */
@Composable
fun RecordingListItem(
    recording: UserRecording,
    affirmationText: String?,
    theme: String?,
    isCurrentlyPlaying: Boolean,
    onPlay: () -> Unit,
    onToggleOverride: (Boolean) -> Unit,
    onDelete: () -> Unit,
) {
    val affirmationId = recording.affirmationId
    val title = recording.customText ?: affirmationText ?: affirmationId ?: "Recording"
    // Recordings of user affirmations (ua_ ids) without a theme are labelled "My words"
    val collectionLabel = theme
        ?: if (affirmationId != null && affirmationId.startsWith("ua_")) "My words" else null
    // This is also true when the theme itself is exactly "My words". For example, a null theme
    // with id "ua_12" yields "My words", while a null theme with id "cat_3" yields null and no
    // pill.
    val isMyWords = collectionLabel == "My words"
    // Picks the accent by label prefix: "Catalog / Sleep" gives CatalogAccent, "Bonus / Focus"
    // gives BonusAccent and "My words" gives the app accent. Anything else, including
    // "Catalog/Sleep" without the spaces, or a null label, gives textSecondary.
    val accent = when {
        collectionLabel != null && collectionLabel.startsWith("Catalog / ") -> CatalogAccent
        collectionLabel != null && collectionLabel.startsWith("Bonus / ") -> BonusAccent
        isMyWords -> AppColors.accent
        else -> AppColors.textSecondary
    }
    // There is no else branch, so every Perspective case must be listed. Several cases share each
    // of the two labels.
    val perspectiveText = when (recording.perspective) {
        Perspective.FIRST_PERSON, Perspective.I -> "1st person"
        Perspective.SECOND_PERSON, Perspective.You, Perspective.YOU -> "2nd person"
    }
    // Integer division truncates, so 4999 ms shows "4s" and 999 ms shows "0s". A null duration
    // gives an empty string, and that text is then left out of the row.
    val durationText = recording.durationMs?.let { "${it / 1000}s" } ?: ""
    var dateText = ""
    val createdAt = recording.createdAt
    if (createdAt != null) {
        val locale = Locale.getDefault()
        // A createdAt of zero or below shows no date. Otherwise the timestamp is formatted in the
        // device's default locale and time zone, in MEDIUM style.
        if (createdAt > 0L) {
            dateText = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(Date(createdAt))
        }
    }
    // Drives the dimmed colours and the "Not used in journeys" note. The switch reads
    // recording.overrideActive directly, which gives the same value.
    val active = recording.overrideActive

    // Playing takes priority over active, so the playing row is always highlighted whatever its
    // override state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isCurrentlyPlaying) AppColors.surfaceHighlight
                else if (active) AppColors.background
                else AppColors.surface
            )
            .clickable(onClick = onPlay)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The inner clickable consumes taps inside the 36 dp box, so one tap fires onPlay once
        // even though the whole row is clickable too.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isCurrentlyPlaying) AppColors.accent
                    else if (active) AppColors.surfaceHighlight
                    else AppColors.surface
                )
                .clickable(onClick = onPlay),
            contentAlignment = Alignment.Center,
        ) {
            // The icon and its content description switch with the playing state. The screen's
            // onPlay makes the same tap stop or start playback.
            Icon(
                imageVector = if (isCurrentlyPlaying) Icons.Default.Stop else Icons.Default.PlayArrow,
                contentDescription = if (isCurrentlyPlaying) "Stop playback" else "Play recording",
                modifier = Modifier.size(18.dp),
                tint = if (isCurrentlyPlaying) AppColors.onAccent
                else if (active) AppColors.accent
                else AppColors.textSecondary,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column the width left over, which keeps the switch and delete
        // button at the right edge. The title is cut to two lines with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = if (active) AppColors.textPrimary else AppColors.textSecondary,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
            // A blank label such as "  " shows no pill. The pill uses the accent derived from the
            // same label above.
            val pillLabel = collectionLabel?.takeIf { it.isNotBlank() }
            if (pillLabel != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(accent.copy(alpha = 0.18f))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                ) {
                    Text(
                        text = pillLabel,
                        color = accent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // In the metadata row, the perspective always appears, while duration and date appear
            // only when their strings are non-empty.
            Spacer(modifier = Modifier.height(2.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = perspectiveText, color = AppColors.textSecondary, fontSize = 11.sp)
                if (durationText.isNotEmpty()) {
                    Text(text = durationText, color = AppColors.textSecondary, fontSize = 11.sp)
                }
                if (dateText.isNotEmpty()) {
                    Text(text = dateText, color = AppColors.textSecondary, fontSize = 11.sp)
                }
            }
            // Inactive recordings get this note, with the text passed through
            // CatalogLoader.translate.
            if (!active) {
                Text(
                    text = CatalogLoader.translate("Not used in journeys"),
                    color = AppColors.textSecondary,
                    fontSize = 10.sp,
                    fontStyle = FontStyle.Italic,
                )
            }
            val levelDb = recording.rmsDb
            if (levelDb != null) {
                // One decimal in the default locale, so -23.456 shows as "Level: -23.5 dB", with a
                // comma separator in some locales. A translated pattern must keep a placeholder
                // that accepts a Double, or String.format throws.
                Text(
                    text = String.format(CatalogLoader.translate("Level: %.1f dB"), levelDb),
                    color = AppColors.textSecondary,
                    fontSize = 10.sp,
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The switch is controlled: it flips only after the view model changes overrideActive and
        // the row recomposes with the new recording.
        Switch(
            checked = recording.overrideActive,
            onCheckedChange = onToggleOverride,
            modifier = Modifier.padding(end = 4.dp),
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.onAccent,
                checkedTrackColor = AppColors.accent,
                uncheckedThumbColor = AppColors.textSecondary,
                uncheckedTrackColor = AppColors.surface,
            ),
        )
        // The delete button only asks the screen to confirm; nothing is removed from here.
        IconButton(
            onClick = onDelete,
            modifier = Modifier.size(32.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Delete recording",
                modifier = Modifier.size(18.dp),
                tint = AppColors.textSecondary,
            )
        }
    }
}

/**
 * The search bar is stateless. The shown text is the query from the view model, so each keystroke
 * round-trips through onQueryChange before it appears.
 */
@Composable
fun RecordingSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Search IME action only hides the keyboard, since filtering already follows every change
    // to the query.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = { Text("Search recordings", color = AppColors.textSecondary) },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                tint = AppColors.textSecondary,
            )
        },
        trailingIcon = {
            if (query.isNotEmpty()) {
                // The clear button is shown only while the query is non-empty, and it calls
                // onClear rather than passing an empty string to onQueryChange.
                IconButton(onClick = onClear) {
                    Icon(
                        imageVector = Icons.Default.Clear,
                        contentDescription = "Clear search",
                        tint = AppColors.textSecondary,
                    )
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppColors.textPrimary,
            unfocusedTextColor = AppColors.textPrimary,
            focusedContainerColor = AppColors.surface,
            unfocusedContainerColor = AppColors.surface,
            cursorColor = AppColors.accent,
            focusedBorderColor = AppColors.accent,
            unfocusedBorderColor = AppColors.border,
        ),
    )
}

/**
 * Chooses among three messages: searching first, then a filtered-out collection, then no
 * recordings at all. isSearching looks only at the query, so with both a search and a chip filter
 * active, the search message wins.
 */
@Composable
fun RecordingsEmptyState(
    isSearching: Boolean,
    hasRecordings: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Default.Mic,
                contentDescription = stringResource(2131951636),
                modifier = Modifier.size(48.dp),
                tint = AppColors.textSecondary,
            )
            // For example, the query "rain" with a non-empty list gives "No recordings match your
            // search" whether or not any chip is selected.
            Text(
                text = if (isSearching) "No recordings match your search"
                else if (hasRecordings) "No recordings in this collection"
                else "No recordings yet",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = if (isSearching) "Try a different search term"
                else if (hasRecordings) "Choose another collection, or clear the filter"
                else "Record your affirmations to hear your own voice in journeys",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** Title, back navigation and the recover-and-clean-up action of My Recordings. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyRecordingsTopBar(viewModel: MyRecordingsViewModel) {
    // The back icon calls navigateBack. The refresh icon calls cleanupOrphans, whose result
    // reaches the user through cleanupStatus and the screen's snackbar, not from here.
    TopAppBar(
        title = { Text(CatalogLoader.translate("My Recordings"), fontWeight = FontWeight.Bold, color = AppColors.primaryText) },
        navigationIcon = {
            IconButton(onClick = viewModel::navigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, CatalogLoader.translate("Back"), tint = AppColors.primaryText)
            }
        },
        actions = {
            IconButton(onClick = viewModel::cleanupOrphans) {
                Icon(Icons.Filled.Refresh, CatalogLoader.translate("Recover & clean up"), tint = AppColors.secondaryColor)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.topBarColor),
    )
}

/** The recordings' storage summary line; nothing while it is unknown. */
@Composable
fun StorageSection(storageSummary: String?) {
    if (storageSummary == null) return
    // The early return above means a null summary takes no space, so the search bar moves up to
    // the top of the content.
    Text(
        text = storageSummary,
        color = AppColors.textSecondary,
        fontSize = 12.sp,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
