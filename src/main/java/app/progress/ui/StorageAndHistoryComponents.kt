/*
 * Draws a Compose screen that shows app storage use, the saved journeys with their sizes, and the
 * filtered journey history. StorageAndHistoryScreen keeps three pieces of local dialog state. It
 * hands storageAndHistoryItems request callbacks that only set that state. The dialogs then call
 * the real delete or clear callbacks and reset the state. Pending history deletes go through a
 * remembered snackbar host and a LaunchedEffect keyed on the pending session id, and an error
 * snackbar is drawn over the list while history.errorMessage is non-null. SectionCard, UsageBar
 * and SlotRow are the small building blocks the list is made of.
 */
@file:JvmName("StorageAndHistoryComponents")

package app.progress.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flow.StorageSlot
import app.flow.StorageScreenState
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.util.MiscUtils
import app.i18n.CatalogLoader
import app.progress.JourneyHistoryItem
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.currentComposer
import app.progress.ui.JourneyDeleteSnackbarEffect

/**
 * Puts the title and then the given content in one padded Column inside a full-width surface, so
 * the caller's content stacks below the title.
 */
@Composable
fun SectionCard(
    title: String,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingLarge),
        ) {
            Text(title, color = AppColors.onSurface)
            content()
        }
    }
}

/**
 * Draws a thin bar split by size, where each segment's width is its share of the summed sizes. For
 * example, segments of 300 and 100 bytes get weights 0.75 and 0.25 and fill three quarters and one
 * quarter of the width.
 */
@Composable
fun UsageBar(segments: List<Pair<Color, Long>>) {
    // Only segments with a positive size are drawn and counted towards the total
    val visibleSegments = segments.filter { it.second > 0 }
    // The total is at least 1 only when every segment was filtered out. In that case the loop
    // below draws nothing and only the faint track shows.
    val total = visibleSegments.sumOf { it.second }.coerceAtLeast(1L)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.onSurfaceVariant.copy(alpha = 0.15f)),
    ) {
        // The weights of the drawn boxes add up to 1, so together they span the whole Row.
        visibleSegments.forEach { (color, size) ->
            Box(
                modifier = Modifier
                    .weight(size.toFloat() / total.toFloat())
                    .fillMaxHeight()
                    .background(color),
            )
        }
    }
}

/**
 * Shows one saved journey. The title gets a dot prefix when the slot is current, the metadata line
 * appears only when it is not blank, the soundscape line appears only when it is non-null, and the
 * formatted size comes last. Delete just forwards to onDelete, and any confirmation is left to the
 * caller.
 */
@Composable
fun SlotRow(
    slot: StorageSlot,
    onDelete: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the text column all the width the button does not need, which keeps
            // Delete at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    (if (slot.isCurrent) "● " else "") + slot.title,
                    color = AppColors.onSurface,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                )
                if (slot.metadataLine.isNotBlank()) {
                    Text(slot.metadataLine, color = AppColors.onSurfaceVariant, fontSize = 12.sp)
                }
                slot.soundscapeFor?.let {
                    Text(it, color = AppColors.primary, fontSize = 12.sp)
                }
                Text(MiscUtils.formatByteSize(slot.sizeBytes), color = AppColors.outline, fontSize = 12.sp)
            }
            TextButton(onClick = onDelete) { Text(CatalogLoader.translate("Delete")) }
        }
    }
}

@Composable
fun StorageAndHistoryScreen(
    storage: StorageScreenState,
    history: JourneyHistoryUiState,
    onCleanUp: () -> Unit,
    onDeleteSlot: (Long) -> Unit,
    onDeleteAllSlots: () -> Unit,
    onClearJourneyCache: () -> Unit,
    onOpenRecordings: () -> Unit,
    onOpenBackup: () -> Unit,
    onReplayJourney: (JourneyHistoryItem) -> Unit,
    onCompletionFilterChanged: (CompletionFilter) -> Unit,
    onThemeFilterChanged: (String?) -> Unit,
    onClearFilters: () -> Unit,
    onDismissError: () -> Unit,
    onCreateJourney: () -> Unit,
    onDeleteSession: (String) -> Unit,
    onUndoDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds the slot whose delete dialog is open. Null means no dialog is shown.
    var deleteSlotTarget by remember { mutableStateOf<StorageSlot?>(null) }
    var confirmCleanUpAll by remember { mutableStateOf(false) }
    var confirmClearJourneyCache by remember { mutableStateOf(false) }
    // Clean-up is offered while the audit has found files it can delete.
    val hasCleanupResult = storage.garbageBytes > 0L
    // Sum of all slot sizes, reused in the saved-journeys header and in both bulk dialogs. For
    // example, slots of 2 MB and 3 MB give 5 MB.
    val storageBytes = storage.slots.sumOf { it.sizeBytes }

    // A Box lets the snackbars sit on top of the list, aligned to its bottom edge.
    Box(modifier = modifier.fillMaxSize().background(AppColors.background)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = AppDimens.paddingLarge,
                top = AppDimens.paddingLarge,
                end = AppDimens.paddingLarge,
                bottom = AppDimens.paddingIconSize,
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.paddingMedium),
        ) {
            // The on-request callbacks only open dialogs by setting the local state above. The
            // destructive callbacks run solely from the dialogs' confirm buttons.
            storageAndHistoryItems(
                history = history,
                storage = storage,
                onCleanUp = onCleanUp,
                hasCleanupResult = hasCleanupResult,
                onOpenBackup = onOpenBackup,
                storageBytes = storageBytes,
                onRequestDeleteSlot = { deleteSlotTarget = it },
                onRequestDeleteAllSlots = { confirmCleanUpAll = true },
                onRequestClearJourneyCache = { confirmClearJourneyCache = true },
                onOpenRecordings = onOpenRecordings,
                onCompletionFilterChanged = onCompletionFilterChanged,
                onThemeFilterChanged = onThemeFilterChanged,
                onClearFilters = onClearFilters,
                onCreateJourney = onCreateJourney,
                onDeleteSession = onDeleteSession,
                onReplayJourney = onReplayJourney,
            )
        }
        // Remembered so that the same host survives recomposition and the effect below can show
        // its snackbar on it.
        val storageSnackbarHostState = remember { SnackbarHostState() }
        SnackbarHost(
            hostState = storageSnackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
        // Keyed on the pending session id, so a new pending delete cancels the previous effect's
        // coroutine and starts a fresh one with the current state and callbacks.
        LaunchedEffect(history.pendingDeleteSessionId) {
            JourneyDeleteSnackbarEffect(
                state = history,
                snackbarHostState = storageSnackbarHostState,
                onUndo = onUndoDelete,
                onDismiss = onConfirmDelete,
            )
        }
        // Drawn directly rather than through the host, so it stays visible until onDismissError
        // leads to errorMessage becoming null.
        history.errorMessage?.let { msg ->
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter).padding(AppDimens.paddingMedium),
                action = { TextButton(onClick = onDismissError) { Text(CatalogLoader.translate("Dismiss")) } },
            ) { Text(msg) }
        }
    }
    // The dialog closes by clearing the target, either on dismiss, on cancel, or right after
    // onDeleteSlot receives the slot's favoriteId.
    deleteSlotTarget?.let { slot ->
        AlertDialog(
            onDismissRequest = { deleteSlotTarget = null },
            title = { Text(CatalogLoader.translate("Delete this journey?")) },
            text = { Text(buildString {
                append(CatalogLoader.translate("The saved journey and its audio files are removed."))
                // The title is nullable and appended only when non-blank. The two empty appendLine
                // calls leave a blank line between the explanation and the title.
                slot.title?.takeIf { it.isNotBlank() }?.let {
                    appendLine()
                    appendLine()
                    appendLine(it)
                }
            }) },
            confirmButton = {
                Button(onClick = { onDeleteSlot(slot.favoriteId); deleteSlotTarget = null }) { Text(CatalogLoader.translate("Delete")) }
            },
            dismissButton = { TextButton(onClick = { deleteSlotTarget = null }) { Text(CatalogLoader.translate("Cancel")) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
    // Offers removal of every saved journey and shows storageBytes as the space freed. Confirming
    // calls onDeleteAllSlots and then closes the dialog.
    if (confirmCleanUpAll) {
        AlertDialog(
            onDismissRequest = { confirmCleanUpAll = false },
            title = { Text(CatalogLoader.translate("Remove all journey files?")) },
            text = { Text("${CatalogLoader.translate("Every saved journey and its audio files are removed. Space freed:")}\n${MiscUtils.formatByteSize(storageBytes)}") },
            confirmButton = {
                Button(onClick = { onDeleteAllSlots(); confirmCleanUpAll = false }) { Text(CatalogLoader.translate("Remove all")) }
            },
            dismissButton = { TextButton(onClick = { confirmCleanUpAll = false }) { Text(CatalogLoader.translate("Cancel")) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
    // Confirming calls onClearJourneyCache before the flag is reset. Cancel or dismiss only reset
    // the flag.
    if (confirmClearJourneyCache) {
        AlertDialog(
            onDismissRequest = { confirmClearJourneyCache = false },
            title = { Text(CatalogLoader.translate("Clear journey cache")) },
            text = { ClearJourneysTextContent(storageBytes).invoke(currentComposer, 0) },
            confirmButton = {
                Button(onClick = { onClearJourneyCache(); confirmClearJourneyCache = false }) {
                    Text(CatalogLoader.translate("Clear journey cache"))
                }
            },
            dismissButton = { TextButton(onClick = { confirmClearJourneyCache = false }) { Text(CatalogLoader.translate("Cancel")) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
}

/**
 * The screen's list: the storage summary with its actions and saved journeys, then the journey history
 * with its filters. Destructive actions only ask for confirmation here (the on-request callbacks).
 */
fun LazyListScope.storageAndHistoryItems(
    history: JourneyHistoryUiState,
    storage: StorageScreenState,
    onCleanUp: () -> Unit,
    hasCleanupResult: Boolean,
    onOpenBackup: () -> Unit,
    storageBytes: Long,
    onRequestDeleteSlot: (StorageSlot) -> Unit,
    onRequestDeleteAllSlots: () -> Unit,
    onRequestClearJourneyCache: () -> Unit,
    onOpenRecordings: () -> Unit,
    onCompletionFilterChanged: (CompletionFilter) -> Unit,
    onThemeFilterChanged: (String?) -> Unit,
    onClearFilters: () -> Unit,
    onCreateJourney: () -> Unit,
    onDeleteSession: (String) -> Unit,
    onReplayJourney: (JourneyHistoryItem) -> Unit,
) {
    // Fixed string keys keep each section's identity stable across recomposition and scrolling.
    item(key = "storage") {
        SectionCard(CatalogLoader.translate("Storage")) {
            // While measuring, a placeholder replaces the app size and the free space.
            Text(
                if (storage.loading) CatalogLoader.translate("Measuring…")
                else "${MiscUtils.formatByteSize(storage.appBytes)} · ${MiscUtils.formatByteSize(storage.freeBytes)} " + CatalogLoader.translate("free"),
                color = AppColors.onSurfaceVariant,
                fontSize = 13.sp,
            )
            // The bar is hidden while loading or when the app size is zero. Its proportions come
            // from these four categories alone, not from appBytes, so the segments always fill the
            // bar even when they do not add up to the app size.
            if (!storage.loading && storage.appBytes > 0L) {
                UsageBar(
                    listOf(
                        AppColors.accentPrimary to storage.instantPlayBytes,
                        AppColors.accentSecondary to storage.nuggetCacheBytes,
                        AppColors.accentTertiary to storage.recordingsBytes,
                        AppColors.textSecondary to storage.downloadedBytes,
                    )
                )
            }
            // The Clean up button shows the reclaimable byte count next to its label.
            if (hasCleanupResult) {
                TextButton(onClick = onCleanUp) { Text(CatalogLoader.translate("Clean up") + " " + MiscUtils.formatByteSize(storage.garbageBytes)) }
            }
            TextButton(onClick = onRequestClearJourneyCache) { Text(CatalogLoader.translate("Clear journey cache")) }
            TextButton(onClick = onOpenRecordings) { Text(CatalogLoader.translate("My recordings") + " (${storage.recordingsCount})") }
            TextButton(onClick = onOpenBackup) { Text(CatalogLoader.translate("Backup & restore")) }
        }
    }
    // The saved-journeys section is left out entirely when there are no slots, and so is its
    // Remove all button.
    if (storage.slots.isNotEmpty()) {
        item(key = "slots") {
            SectionCard(CatalogLoader.translate("Saved journeys") + " · " + MiscUtils.formatByteSize(storageBytes)) {
                // Each row captures its own slot, so the dialog opens for the row that was tapped.
                storage.slots.forEach { slot -> SlotRow(slot, onDelete = { onRequestDeleteSlot(slot) }) }
                TextButton(onClick = onRequestDeleteAllSlots) { Text(CatalogLoader.translate("Remove all")) }
            }
        }
    }
    // The filter row is always present, even when no history matches, so filters can still be
    // changed or cleared.
    item(key = "history_filters") {
        FilterRow(
            history.completionFilter, history.themeFilter, history.availableThemes,
            onCompletionFilterChanged, onThemeFilterChanged, onClearFilters,
        )
    }
    // The view model already leaves out a row whose delete waits for the snackbar.
    val visible = history.items
    // The empty state appears only after loading has finished, so it does not flash while items
    // are still on their way.
    if (!history.isLoading && visible.isEmpty()) {
        item(key = "history_empty") { JourneyHistoryEmptyState(onCreateJourney) }
    }
    // Session ids serve as item keys and must be unique, because the lazy list rejects duplicate
    // keys.
    items(visible, key = { it.sessionId }) { item ->
        Column {
            JourneyHistoryCard(item, onReplay = { onReplayJourney(item) })
            // The delete button appears only for items with a ledger session id, and
            // onDeleteSession receives that id rather than sessionId.
            item.ledgerSessionId?.let { id ->
                TextButton(onClick = { onDeleteSession(id) }) { Text(CatalogLoader.translate("Delete")) }
            }
        }
    }
}
