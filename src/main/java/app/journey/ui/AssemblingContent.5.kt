package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.paywall.YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT
import app.preload.preloadAudioText
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.branding.BrandedText
import app.ui.model.DynamicPlayerEvent
import app.ui.model.DynamicPlayerUiState

val contentWidth = Dp(168F)

@Composable
fun PreloadContent(
    state: DynamicPlayerUiState,
    onEvent: (DynamicPlayerEvent) -> Unit,
    modifier: Modifier
) {
    // The caller's modifier comes first and fillMaxSize is added to it, so everything is centred
    // on the whole available area.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = "🎧", fontSize = 64.sp)
        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = state.journeyName,
            style = MaterialTheme.typography.headlineMedium,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            CatalogLoader.translate("\u2728 Transitioning to your personalized journey..."),
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.accent,
            textAlign = TextAlign.Center,
            fontStyle = FontStyle.Italic,
            modifier = Modifier.padding(horizontal = 32.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            preloadAudioText,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textMuted,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 48.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // No progress value is passed, so the bar is indeterminate and keeps animating until the
        // caller swaps this content out. It spans 60% of the column width.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(4.dp)
                .clip(AppShapes.extraSmall),
            color = AppColors.accent,
            trackColor = AppColors.progressTrack
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Starting is left to the user. This content sends StartJourney only from this button.
        Button(
            onClick = { onEvent(DynamicPlayerEvent.StartJourney) },
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.buttonSurface,
                contentColor = AppColors.onButtonSurface
            ),
            content = {
                Text(text = "Start journey")
            }
        )
    }
}

// Shown when the free preview ends: optional record offer, upgrade and dismiss actions.
@Composable
fun PreviewCutoffContent(
    state: DynamicPlayerUiState,
    onEvent: (DynamicPlayerEvent) -> Unit,
    modifier: Modifier
) {
    // Padding comes after fillMaxSize, so the 32dp inset sits inside the full screen area rather
    // than enlarging it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = "✓", fontSize = 48.sp)

        Spacer(modifier = Modifier.height(16.dp))

        // With no allowance data the shared paywall constant is the headline, so this screen still
        // reads correctly before allowance details arrive.
        BrandedText(
            text = state.listeningAllowance?.allowanceHeadline ?: YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT,
            style = MaterialTheme.typography.headlineSmall,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Each line falls back on its own, so a null allowance shows both defaults together.
        Text(
            state.listeningAllowance?.renewalLine ?: "Your free listening allowance is spent.\nUpgrade for full journeys.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center
        )

        // A null allowance counts as false here, so the record offer and its extra spacing appear
        // only when the allowance explicitly asks for it.
        if (state.listeningAllowance?.showRecordCta == true) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "You just heard someone else's voice. The next one can be yours \u2014 record one line (about 20 seconds).",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Tests find these buttons by their tags, so keep the tag strings unchanged when
            // restyling.
            OutlinedButton(
                onClick = { onEvent(DynamicPlayerEvent.RecordVoice) },
                modifier = Modifier.testTag("preview_cutoff_record_cta"),
                shape = AppShapes.medium,
                content = {
                    Text(text = "Record your voice")
                }
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Upgrade is the filled accent button, while record and dismiss stay outlined or text-only
        // so they read as secondary choices.
        Button(
            onClick = { onEvent(DynamicPlayerEvent.Upgrade) },
            modifier = Modifier.testTag("preview_cutoff_upgrade_cta"),
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.accent,
                contentColor = AppColors.onAccent
            ),
            content = {
                Text(text = "Upgrade")
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        TextButton(
            onClick = { onEvent(DynamicPlayerEvent.DismissPreviewCutoff) },
            content = {
                Text("Not now")
            }
        )
    }
}
