/*
 * Builds a Compose bottom-sheet UI for switching toggle features: a sheet wrapper hosts a
 * scrollable list that starts with an active-layer counter and then shows one switch row per
 * toggle item. Rows are ordered in groups keyed by item priority, and each switch change becomes a
 * ToggleFeature action sent through the caller's onAction callback, so these composables keep no
 * toggle state of their own. The counter and each row's enabled, auto-changed and warning fields
 * are read straight from the passed-in state and items, so the display changes only when the
 * caller recomposes with new values.
 */
package app.journey.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.ui.model.PresetSelectorUiState
import app.ui.model.ToggleDisplayItem
import app.ui.model.ToggleFeature
import app.ui.model.VoiceAction
import app.theme.AppColors

// ── Content-only composable (embeddable in custom UI wrappers) ─────────────

/**
 * Content-only composable for use inside bottom sheets, dialogs, etc.
 * Lists the toggle items grouped by their display group.
 */
@Composable
fun CustomConfigContent(
    uiState: PresetSelectorUiState,
    toggleItems: List<ToggleDisplayItem>,
    onAction: (VoiceAction) -> Unit
) {
    // groupBy keeps keys in order of first appearance and items in input order within each key, so
    // priorities [2, 1, 2] yield the first and third items, then the second; groups are not sorted
    // by priority value.
    val groups = toggleItems.groupBy { it.priority }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The counter is a single list item placed before all toggle rows, so it scrolls away with
        // the list.
        item {
            LayerCountBar(layerCount = uiState.activeLayerCount)
        }
        // The group key is discarded, so grouping only places rows of equal priority next to each
        // other, with no header between groups; each switch callback carries the row's toggle and
        // the new checked value.
        groups.forEach { (_, groupItems) ->
            items(groupItems) { item ->
                ToggleRow(
                    item = item,
                    onCheckedChange = { onAction(ToggleFeature(item.toggle, it)) }
                )
            }
        }
    }
}

/**
 * Advanced Customization Sheet with detailed toggle rows.
 *
 * @param sheetState Material 3 sheet state for hide/show animation.
 * @param uiState Current [PresetSelectorUiState].
 * @param toggleItems Toggle list to display.
 * @param onAction Dispatch action channel for toggle changes.
 * @param onDismiss Callback when the sheet is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomConfigSheet(
    sheetState: SheetState,
    uiState: PresetSelectorUiState,
    toggleItems: List<ToggleDisplayItem>,
    onAction: (VoiceAction) -> Unit,
    onDismiss: () -> Unit
) {
    // Dismissal is handed to onDismiss, while the caller owns sheetState and decides when the
    // sheet hides.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.surface,
        contentColor = AppColors.textPrimary,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        CustomConfigContent(uiState = uiState, toggleItems = toggleItems, onAction = onAction)
    }
}

// ── Layer Count Bar ────────────────────────────────────────────────────────

/**
 * Layer count indicator showing total enabled layers.
 *
 * Color coded by the thresholds 8 and 12; above 12 a density warning follows the bar.
 */
@Composable
fun LayerCountBar(layerCount: Int) {
    // Ranges: 0 to 8 shows success, 9 to 12 warning, and 13 and up danger; for example, 12 is
    // warning-colored, while 13 turns danger and also adds the density message.
    val countColor = when {
        layerCount > 12 -> AppColors.danger
        layerCount > 8 -> AppColors.warning
        else -> AppColors.success
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = CatalogLoader.translate("Active layers:"),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
        // The denominator is fixed at 12, the same value as the danger threshold, so a count of 15
        // reads "15 / 12".
        Text(
            text = "$layerCount / 12",
            color = countColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
    // Uses the same strict greater-than test as the danger color, so the message appears exactly
    // when the count is shown in danger color.
    if (layerCount > 12) {
        Text(
            text = CatalogLoader.translate("⚠️ High density — may affect performance on lower-tier devices"),
            color = AppColors.warning,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

// ── Toggle Row ─────────────────────────────────────────────────────────────

/**
 * Single toggle row with name, description, optional warning, and switch.
 *
 * Uses animated text color for auto-changed toggles to give visual feedback.
 */
@Composable
fun ToggleRow(
    item: ToggleDisplayItem,
    onCheckedChange: (Boolean) -> Unit
) {
    // Animate text color for auto-changed toggles
    val textColor by animateColorAsState(
        targetValue = when {
            // Auto-changed is checked first, so an auto-adjusted row is highlighted whether it is
            // enabled or not; otherwise the enabled state picks primary or tertiary. Changes of
            // the target color fade over 300 ms.
            item.isAutoChanged -> AppColors.highlight
            item.isEnabled -> AppColors.textPrimary
            else -> AppColors.textTertiary
        },
        animationSpec = tween(300),
        label = "toggleTextColor"
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column whatever width remains after the spacer and switch, so
        // long text wraps instead of pushing the switch out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.name,
                color = textColor,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (item.isEnabled) FontWeight.SemiBold else FontWeight.Normal
            )
            Text(
                text = item.description,
                color = AppColors.textTertiary,
                style = MaterialTheme.typography.labelSmall
            )
            // Warning text
            if (item.warningText != null) {
                // Shown only when warningText is non-null, prefixed by the warning sign.
                Text(
                    text = "⚠️ ${item.warningText}",
                    color = AppColors.warning,
                    style = MaterialTheme.typography.labelSmall,
                    fontSize = 10.sp
                )
            }
            // Auto-adjustment indicator
            if (item.isAutoChanged) {
                // Uses the same highlight color as the animated name, so both mark the
                // auto-adjusted state.
                Text(
                    text = CatalogLoader.translate("↻ Auto-adjusted by validation"),
                    color = AppColors.highlight,
                    style = MaterialTheme.typography.labelSmall,
                    fontSize = 10.sp
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The switch is controlled: it shows item.isEnabled and only reports the requested value,
        // so it stays put until the caller supplies an updated item.
        Switch(
            checked = item.isEnabled,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.accent,
                checkedTrackColor = AppColors.accentMuted,
                uncheckedThumbColor = AppColors.textTertiary,
                uncheckedTrackColor = AppColors.surfaceVariant
            )
        )
    }
}
