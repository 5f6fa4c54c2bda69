/*
 * Draws one mode tile for an ArchetypePreset: a centred column holding an optional brightness
 * marker, the preset's icon, its name and its description, with a small info button laid over the
 * top-end corner. The selected flag drives the icon tint and the name's colour and weight. The
 * info button gets its click handler and semantics from a DeferredAction and a DispatchingFunction
 * that both receive the option, and the click handler also receives selectedState.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.DispatchingFunction
import app.backup.ui.DeferredAction
import app.pipeline.ArchetypePreset
import app.pipeline.VerticalGap
import app.presets.iconResId
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.icon.ProductIcon

class ModeOptionContent(
    val option: ArchetypePreset,
    val showIcon: Boolean,
    val selected: Boolean,
    val selectedState: MutableState<ArchetypePreset?>,
) {
    @Composable
    operator fun invoke() {
        // A Box lets the info button align to the top-end corner on top of the column instead of
        // taking a row inside it.
        Box {
            Column(
                modifier = Modifier.padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (showIcon) {
                    ProductIcon(
                        resId = R.drawable.ic3_brightness,
                        iconSize = 10.dp,
                        tint = AppColors.iconTint,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                // The preset icon uses the same active or inactive colour as the name, so both
                // change together when selection changes.
                ProductIcon(
                    resId = option.iconResId,
                    iconSize = 20.dp,
                    tint = if (selected) AppColors.activeText else AppColors.inactiveText
                )
                VerticalGap(2, Modifier)
                // The name stays on one line and is cut with an ellipsis, so a long name cannot
                // add height to the tile.
                Text(
                    text = option.displayName,
                    style = MaterialTheme.typography.labelMedium,
                    color = if (selected) AppColors.activeText else AppColors.inactiveText,
                    textAlign = TextAlign.Center,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Setting both minLines and maxLines to 2 gives the description exactly two lines:
                // a one-line text still reserves the second line, and a longer text is cut.
                Text(
                    text = option.description,
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.secondaryText,
                    textAlign = TextAlign.Center,
                    fontSize = 9.sp,
                    minLines = 2,
                    maxLines = 2
                )
            }
            // Button pinned to the top-end corner of the tile
            IconButton(
                onClick = remember(option.ordinal) { DeferredAction(6, option, selectedState) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .semantics(properties = remember(option.ordinal) { DispatchingFunction(option, 9) })
            ) {
                // The icon has no content description of its own, so the button's accessibility
                // properties come from the semantics modifier above.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = AppColors.iconTint
                )
            }
        }
    }
}
