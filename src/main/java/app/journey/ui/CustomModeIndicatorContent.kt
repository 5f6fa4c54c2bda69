/*
 * Draws the custom mode indicator: a header row with the active-layers label and a count measured
 * against a limit of 12, and below it a list of beat and layer pairs that animates in and out. The
 * count comes from selectedCount, separately from details, so the two can disagree.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.common.AppUtils
import app.theme.AppColors

/**
 * Internal content for the custom mode active layer indicator.
 */
@Composable
internal fun CustomModeIndicatorContent(
    details: List<Pair<Beat, Layer>>,
    selectedCount: Int
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // SpaceBetween puts the label at the left edge and the count at the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = AppUtils.activeLayersLabel,
                color = AppColors.labelColor,
                style = MaterialTheme.typography.labelMedium
            )
            
            // 12-Limit Progress Bar/Text
            Text(
                text = "$selectedCount / 12",
                color = when {
                    // Only counts above 12 get the highlight color; for example, 13 shows as "13 /
                    // 12" highlighted.
                    selectedCount > 12 -> AppColors.highlightColor
                    // The first matching branch wins, so 9 through 12 get the medium color and 8
                    // or fewer the low color.
                    selectedCount > 8 -> AppColors.mediumColor
                    else -> AppColors.lowColor
                },
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
        }
        
        // If details becomes empty, the list fades and shrinks away instead of vanishing at once.
        AnimatedVisibility(
            visible = details.isNotEmpty(),
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            CustomModeDetailList(details = details)
        }
    }
}
