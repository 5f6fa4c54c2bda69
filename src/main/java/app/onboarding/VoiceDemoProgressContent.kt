package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppShapes

/**
 * Indeterminate, full-width, 4dp high progress bar.
 *
 * The `AnimatedVisibility` wrapper is provided by the caller; this composable fills
 * its allotted width.
 */
@Composable
fun AnimatedVisibilityScope.VoiceDemoProgressContent() {
    // No progress value is passed, so the bar stays indeterminate. Clip follows height, so the
    // shape is applied to the final 4dp bar.
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .clip(AppShapes.extraLarge),
        color = AppColors.primary,
        trackColor = AppColors.track,
    )
}
