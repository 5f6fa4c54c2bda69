/*
 * Draws the card shown while a recording runs: a large glyph, a translated heading, the phrase to
 * say, a progress bar and a seconds countdown, stacked and centred in one column. The bar and the
 * countdown read two separate inputs, the recordingProgress State and uiState.recordingProgressMs,
 * so the caller must keep both in step.
 */
package app.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * recordingProgress is read as a fraction for the bar, where 0 is empty and 1 is full.
 */
@Composable
fun RecordingActiveCard(
    recordingProgress: State<Float>,
    uiState: VoiceDemoUiState,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(AppDimens.spacingXl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The glyph is given as escaped surrogate pairs and is not passed through translation.
        Text(
            text = "\uD83D\uDD34",
            fontSize = 48.sp,
        )

        Spacer(modifier = Modifier.height(AppDimens.paddingMedium))

        Text(
            text = CatalogLoader.translate("Recording…"),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        // The phrase is a fixed literal that matches the one in RecordingPromptCard, so the two
        // must change together.
        Text(
            text = "\"I am calm, focused, and full of energy.\"",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium,
            color = AppColors.accent,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))

        // Reading the State inside the progress lambda, not while composing, lets the bar follow
        // new values without recomposing the whole column.
        LinearProgressIndicator(
            progress = {
                recordingProgress.value
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(AppShapes.extraLarge),
            color = AppColors.accent,
            trackColor = AppColors.trackColor,
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingS))

        // Recording lasts five seconds; never show a negative countdown
        val secondsLeft = ((5000 - uiState.recordingProgressMs) / 1000).coerceAtLeast(0L)
        // Integer division truncates, so at 3200 ms the result is (5000 - 3200) / 1000 = 1 and the
        // text reads 1s. From 4001 ms on it reads 0s, and past 5000 ms the negative result is
        // clamped to 0.
        Text(
            text = "${secondsLeft}s remaining",
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textSecondary,
        )
    }
}
