/*
 * Renders one voice preset as a centered card column: an icon, the preset's name and description
 * on one line each, and an outlined button. The button's border and label show whether this preset
 * is selected. An instance can be passed wherever a composable ColumnScope lambda is expected. A
 * click goes straight to the caller's onClick, and the card holds no state of its own.
 */
package app.journey.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pipeline.SharedHelpers
import app.R
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.icon.ProductIcon
import app.ui.model.VoicePreviewUiModel

class VoicePreviewCardContent(
    private val preset: VoicePreviewUiModel,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(contentScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon tint follows preset.isSelected, while the border and button label follow
            // the selected constructor argument. How the two relate is up to the caller.
            ProductIcon(
                // Every voice currently shares the same icon
                when (preset.voiceId) {
                    "pm" -> R.drawable.ic_volume_up
                    "sf" -> R.drawable.ic_volume_up
                    else -> R.drawable.ic_volume_up
                },
                iconSize = 28.dp,
                iconColor = if (preset.isSelected) AppColors.primary else AppColors.unselectedTint
            )
            SharedHelpers.spacer(4f, Modifier)
            // Name and description are each limited to one line, and overflow is cut to an
            // ellipsis, so long text cannot make the card taller.
            Text(
                text = preset.displayName,
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textColor,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = preset.description,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.secondaryTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            SharedHelpers.spacer(8f, Modifier)
            // The button fills the card width with tight 8dp by 2dp padding. Its 1dp border
            // switches between the selected and unselected colours using the same flag as the
            // label inside it.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.small,
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                border = BorderStroke(1.dp, if (selected) AppColors.selectedBorder else AppColors.unselectedBorder),
            ) {
                // When selected, the button shows the selected label, otherwise the play label.
                // Both cases call the same onClick, so tapping a preset that is already selected
                // still reaches the caller.
                if (selected) {
                    Text(
                        stringResource(R.string.voice_preview_selected),
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    Text(
                        stringResource(R.string.voice_preview_play),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
