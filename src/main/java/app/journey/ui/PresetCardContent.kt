/*
 * Draws the body of one preset card from a PresetDisplayItem. The header row puts a preset icon,
 * the name and a one-line description side by side, with a check mark when the preset is selected.
 * Below it come a "Best for" label and a wrapping row of feature chips. The item's isSelected flag
 * is read once and passed to the icon tint, the check mark and every chip, so all parts of the
 * card agree on the selection state.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.journey3.VoicePreset
import app.theme.AppColors
import app.ui.icon.ProductIcon
import app.ui.model.PresetDisplayItem
import com.dalsatro.app.R

/** Preset card body: icon, name and description row, "Best for" line and feature chips. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.PresetCardContent(preset: PresetDisplayItem) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Reading the flag into one local keeps the icon colour, the trailing check mark and the
        // chip styling tied to a single value within each composition.
        val isSelected = preset.isSelected
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            ProductIcon(
                iconId = when (preset.preset) {
                    VoicePreset.Everyday     -> R.drawable.ic_preset_everyday
                    VoicePreset.ShortBurst   -> R.drawable.ic_preset_shortburst
                    VoicePreset.GroupChannel -> R.drawable.ic_preset_clear
                    VoicePreset.DataMode     -> R.drawable.ic_preset_data
                    VoicePreset.LongRange    -> R.drawable.ic_preset_longrange
                    VoicePreset.Custom       -> R.drawable.ic_preset_custom
                    else                     -> R.drawable.ic_preset_longrange
                },
                iconSize = 28.dp,
                iconColor = if (isSelected) AppColors.accent else AppColors.textSecondary
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all width left after the 28dp icon and the 12dp
            // spacer, so the check mark, when present, stays pinned to the end of the row.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text(
                    text = preset.name,
                    color = AppColors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // Limiting the description to one line with an ellipsis keeps the header row at a
                // fixed height, however long the text is.
                Text(
                    text = preset.description,
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // When the preset is not selected, nothing is drawn here and the text column takes the
            // freed width.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = CatalogLoader.translate("Selected preset"),
                    modifier = Modifier.size(24.dp),
                    tint = AppColors.accent
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Best for: ${preset.bestFor}",
            color = AppColors.textTertiary,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.height(8.dp))
        // FlowRow wraps chips onto extra lines when they do not fit the card width, with 6dp
        // between chips and 4dp between lines. An empty featureChips list leaves the row empty,
        // but the 8dp spacer above is still added.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Chips are emitted in list order, and each one receives the card's selection flag
            // along with its own data.
            preset.featureChips.forEach { chip ->
                featureChip(chip, isSelected)
            }
        }
    }
}
