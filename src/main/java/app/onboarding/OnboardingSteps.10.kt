package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.icon.ProductIcon

// Onboarding step helpers: the selectable row, the step progress indicator
// and the voice preview chip, each drawn with Compose.
@Composable
fun SelectableRow(
    icon: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clip comes before background and border so both follow the rounded shape. Clickable comes
    // before padding so the padded area is part of the touch target. The border is added only when
    // selected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.small)
            .background(if (selected) AppColors.bgSelected else AppColors.bgUnselected)
            .then(
                if (selected) Modifier.border(1.dp, AppColors.accent, AppShapes.small)
                else Modifier
            )
            .clickable { onClick() }
            .padding(AppDimens.paddingMedium, AppDimens.spacingM)
            .semantics {
                // Accessibility services read the label as the row's state description, together
                // with the selected flag.
                stateDescription = label
                this.selected = selected
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProductIcon(
            resourceId = icon,
            size = 20.dp,
            tint = if (selected) AppColors.accent else AppColors.muted
        )
        Spacer(Modifier.width(AppDimens.spacingM))
        // The weighted column takes the leftover width, which pushes the radio button to the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
                color = if (selected) AppColors.accent else AppColors.textSecondary
            )
        }
        // The radio button calls the same onClick as the row, so tapping either one has the same
        // effect.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.accent,
                unselectedColor = AppColors.border
            )
        )
    }
}

/**
 * Progress indicator showing one segment per onboarding step.
 * Segments up to and including the current step use the accent color,
 * the remaining ones the track color.
 */
@Composable
fun StepProgressIndicator(
    currentStep: Int,
    totalSegments: Int = 10
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
    ) {
        // A segment is lit when its index is at most currentStep, so currentStep counts from zero.
        // With currentStep = 2 and 10 segments, the first three are accent. A negative step lights
        // none, a step at or past totalSegments lights all, and zero segments draws an empty row.
        repeat(totalSegments) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(AppShapes.extraSmall)
                    .background(
                        if (index <= currentStep) AppColors.accent else AppColors.track
                    )
            )
        }
    }
}

@Composable
fun VoicePreviewChip(
    label: String,
    color: Color,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val shape = AppShapes.small
    // Clipping before clickable keeps the press ripple inside the chip's shape. When selected, the
    // background is the chip color at 25% alpha and the text uses the full color.
    Surface(
        modifier = Modifier.clip(shape).clickable { onClick() },
        shape = shape,
        color = if (isSelected) color.copy(alpha = 0.25f) else AppColors.surface
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(
                horizontal = AppDimens.paddingMedium,
                vertical = AppDimens.paddingSmall
            ),
            style = MaterialTheme.typography.labelSmall,
            color = if (isSelected) color else AppColors.textTertiary
        )
    }
}
