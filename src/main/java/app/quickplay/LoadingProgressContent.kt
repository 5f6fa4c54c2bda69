/*
 * Shows working progress as an accent-coloured bar on the track colour, with a percentage line
 * beneath; both are read from state.fraction.
 */
package app.quickplay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors

@Composable
internal fun LoadingProgressContent(state: WorkingProgress) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LinearProgressIndicator(
            progress = { state.fraction },
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.accent,
            trackColor = AppColors.track
        )
        // The percent truncates toward zero, so a fraction of 0.456 shows 45 and a fraction of 1.0
        // shows 100.
        Text(
            stringResource(
                R.string.create_journey_progress_generating,
                (state.fraction * 100).toInt()
            )
        )
    }
}
