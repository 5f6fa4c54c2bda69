/*
 * Draws one horizontal summary row: a fixed emoji on the left, a title and a count summary stacked
 * in the middle, and an accent-coloured label at the right. Every string except the emoji comes
 * from string resources, and the only input is the count held by the class.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The count is passed unchanged as the summary string's format argument, so zero or negative
 * values appear exactly as given.
 */
class JourneyHistorySummaryLink(private val count: Int) {

    @Composable
    fun Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "📋",
                fontSize = 24.sp,
                modifier = Modifier.padding(end = AppDimens.paddingMedium)
            )
            // Weight 1f gives this column all the width left over after the emoji and the trailing
            // label, which pushes the label to the row's end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(R.string.activity_journey_history),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = AppColors.textPrimary
                )
                Text(
                    text = stringResource(R.string.activity_journey_history_summary, count),
                    fontSize = 12.sp,
                    color = AppColors.textSecondary
                )
            }
            Text(
                text = stringResource(R.string.activity_journey_history_view),
                fontSize = 14.sp,
                color = AppColors.accent,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
