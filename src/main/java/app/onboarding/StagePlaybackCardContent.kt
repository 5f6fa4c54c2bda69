/*
 * Stacks a centered, full-width card: an emoji, the stage label in bold accent, a fixed caption,
 * then the loading indicator. Spacing comes from theme dimensions. From the stage it reads only
 * its label, and the loading flag only decides whether the spinner appears.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Stage playback card: shows the stage label and a loading indicator while the stage is transitioning.
 */
@Composable
fun StagePlaybackCardContent(
    state: VoiceDemoStage,
    loading: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingXl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "🎙️", fontSize = 56.sp)
        Spacer(Modifier.height(AppDimens.paddingLarge))
        // The label comes straight from state.label with no fallback, so the stage's text is shown
        // as it is.
        Text(
            text = state.label,
            style = MaterialTheme.typography.headlineSmall,
            color = AppColors.accent,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(AppDimens.spacingM))
        // The caption is a fixed literal and does not vary with the stage.
        Text(
            text = "Your recording",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.muted,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(AppDimens.paddingLarge))
        AnimatedVisibility(visible = !loading) {
            Unit
        }
        // The 24 dp spinner sits beneath the last spacer only while loading is true. The card
        // grows by that height and shrinks back when loading turns false.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppColors.accent,
                strokeWidth = 2.dp,
            )
        }
    }
}
