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
import app.social.sharing.AppStrings
import app.progress.ui.JourneyDeleteSnackbarEffect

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

@Composable
fun UsageBar(segments: List<Pair<Color, Long>>) {
    // Only segments with a positive size are drawn and counted towards the total
    val visibleSegments = segments.filter { it.second > 0 }
    // Weights come from the filtered list, so every weight is positive, as Compose requires. The
    // floor of 1 only matters when nothing is visible, and then no box is drawn at all. Example:
    // sizes 300 and 100 give weights 0.75 and 0.25.
    val total = visibleSegments.sumOf { it.second }.coerceAtLeast(1L)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.onSurfaceVariant.copy(alpha = 0.15f)),
    ) {
        // Zero-size segments are already filtered out, so the bar's background shows through only
        // where the segment weights leave no boxes.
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
            Column(modifier = Modifier.weight(1f)) {
                // The current slot is marked by a leading dot in its title.
                Text(
                    (if (slot.isCurrent) "● " else "") + slot.title,
                    color = AppColors.onSurface,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                )
                // A blank metadata line takes no space in the row.
                if (slot.metadataLine.isNotBlank()) {
                    Text(slot.metadataLine, color = AppColors.onSurfaceVariant, fontSize = 12.sp)
                }
                // Only shown when soundscapeFor is non-null.
                slot.soundscapeFor?.let {
                    Text(it, color = AppColors.primary, fontSize = 12.sp)
                }
                Text(MiscUtils.formatByteSize(slot.sizeBytes), color = AppColors.outline, fontSize = 12.sp)
            }
            TextButton(onClick = onDelete) { Text(AppStrings.delete) }
        }
    }
}

@Composable
fun StorageAndHistoryScreen(
    storage: StorageScreenState,
    history: JourneyHistoryUiState,
    onCleanUp: () -> Unit,
    onDeleteSlot: (StorageSlot) -> Unit,
    onDeleteAllSlots: () -> Unit,
    onClearJourneyCache: () -> Unit,
    onOpenRecordings: () -> Unit,
    onOpenBackup: () -> Unit,
    onReplayJourney: (String) -> Unit,
    onCompletionFilterChanged: (String) -> Unit,
    onThemeFilterChanged: (String) -> Unit,
    onClearFilters: () -> Unit,
    onDismissError: () -> Unit,
    onCreateJourney: () -> Unit,
    onDeleteSession: (String) -> Unit,
    onUndoDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Plain remember, so an open confirmation dialog is kept across recomposition but not across
    // configuration changes.
    var deleteSlotTarget by remember { mutableStateOf<StorageSlot?>(null) }
    var confirmCleanUpAll by remember { mutableStateOf(false) }
    var confirmClearJourneyCache by remember { mutableStateOf(false) }
    val hasCleanupResult = storage.cleanupResult != null
    // Total of every slot, including zero-size ones; the delete-all dialog shows this figure.
    val storageBytes = storage.slots.sumOf { it.sizeBytes }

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
            // Delete, delete-all and clear-cache only set local flags here. The real callbacks run
            // from the confirm buttons of the dialogs below, so each destructive action needs a
            // second tap.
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
        // Remembered so queued snackbars survive recomposition of this screen.
        val storageSnackbarHostState = remember { SnackbarHostState() }
        SnackbarHost(
            hostState = storageSnackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
        // Keyed on the pending session id, so a new pending delete cancels the running effect and
        // starts one for the new id.
        LaunchedEffect(history.pendingDeleteSessionId) {
            JourneyDeleteSnackbarEffect(
                history = history,
                snackbarHostState = storageSnackbarHostState,
                onUndoDelete = onUndoDelete,
                onConfirmDelete = onConfirmDelete,
            )
        }
        // Shown as a plain Snackbar rather than through the host, so it stays until onDismissError
        // clears errorMessage.
        history.errorMessage?.let { msg ->
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter).padding(AppDimens.paddingMedium),
                action = { TextButton(onClick = onDismissError) { Text(AppStrings.dismiss) } },
            ) { Text(msg) }
        }
    }
    // The slot is captured when the dialog opens, so confirming deletes that slot even if the list
    // changed meanwhile.
    deleteSlotTarget?.let { slot ->
        AlertDialog(
            onDismissRequest = { deleteSlotTarget = null },
            title = { Text(AppStrings.attentionNeeded) },
            text = { Text(buildString {
                append(AppStrings.deleteJourneyConfirm)
                // A blank title is left out. Otherwise the two line breaks put an empty line
                // between the prompt and the title.
                slot.title.takeIf { it.isNotBlank() }?.let {
                    appendLine()
                    appendLine()
                    appendLine(it)
                }
            }) },
            confirmButton = {
                Button(onClick = { onDeleteSlot(slot); deleteSlotTarget = null }) { Text(AppStrings.delete) }
            },
            dismissButton = { TextButton(onClick = { deleteSlotTarget = null }) { Text(AppStrings.cancel) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
    if (confirmCleanUpAll) {
        AlertDialog(
            onDismissRequest = { confirmCleanUpAll = false },
            title = { Text(AppStrings.removeAllJourneyFiles) },
            text = { Text("${AppStrings.removeAllJourneyFilesConfirm}\n${MiscUtils.formatByteSize(storageBytes.coerceAtLeast(1L))}") },
            confirmButton = {
                Button(onClick = { onDeleteAllSlots(); confirmCleanUpAll = false }) { Text(AppStrings.clearAllSlots) }
            },
            dismissButton = { TextButton(onClick = { confirmCleanUpAll = false }) { Text(AppStrings.cancel) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
    if (confirmClearJourneyCache) {
        AlertDialog(
            onDismissRequest = { confirmClearJourneyCache = false },
            title = { Text(AppStrings.clearJourneyCache) },
            text = { ClearJourneysTextContent(storage) },
            confirmButton = {
                Button(onClick = { onClearJourneyCache(); confirmClearJourneyCache = false }) {
                    Text(AppStrings.clearJourneyCache)
                }
            },
            dismissButton = { TextButton(onClick = { confirmClearJourneyCache = false }) { Text(AppStrings.cancel) } },
            containerColor = AppColors.surfaceElevated,
        )
    }
}
