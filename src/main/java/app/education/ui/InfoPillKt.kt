/*
 * Renders a full-width rounded card whose header row shows an icon, a label and a trailing glyph,
 * with a detail section below that opens and closes on tap. A click anywhere on the surface flips
 * one saved Boolean. That Boolean drives both the glyph and the AnimatedVisibility wrapping the
 * detail content.
 */
package app.education.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.icon.ProductIcon

/**
 * iconResId has no default yet follows the defaulted modifier, so callers that skip modifier must
 * pass it by name.
 */
@Composable
public fun InfoPill(
    label: String,
    detail: String,
    modifier: Modifier = Modifier,
    iconResId: Int,
) {
    // Expanded state survives configuration changes and resets when the label changes
    val expanded = rememberSaveable(label) { mutableStateOf<Boolean>(false) }
    // The click label is formatted with the pill's label, so accessibility services announce the
    // toggle action together with the label.
    val expandLabel = stringResource(R.string.education_info_pill_expand_message, label)
    // Clipping to the same shape as the Surface, before clickable, keeps the press ripple inside
    // the rounded corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppShapes.large)
            .clickable(
                onClick = { expanded.value = !expanded.value },
                onClickLabel = expandLabel,
            ),
        shape = AppShapes.large,
        color = AppColors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(AppDimens.paddingMedium),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProductIcon(
                    iconId = iconResId,
                    iconSize = 22.0.dp,
                    iconColor = AppColors.primary,
                )
                Spacer(modifier = Modifier.width(AppDimens.paddingMedium))
                // weight(1f) gives the label all remaining row width, which pushes the glyph to
                // the row's end.
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.onSurface,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f),
                )
                // Collapsed shows the info symbol and expanded shows the down-pointing triangle,
                // so the glyph always mirrors the current state.
                val expandIcon = if (expanded.value) "▾" else "ⓘ"
                Text(
                    text = expandIcon,
                    style = MaterialTheme.typography.labelMedium,
                    color = AppColors.onSurfaceVariant,
                )
            }
            // Only the detail animates: it grows vertically while fading in and shrinks while
            // fading out. The header row stays visible.
            AnimatedVisibility(
                visible = expanded.value,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                // infoPillContent(detail) returns a function, which is then called with this
                // AnimatedVisibility scope.
                infoPillContent(detail)(this)
            }
        }
    }
}
