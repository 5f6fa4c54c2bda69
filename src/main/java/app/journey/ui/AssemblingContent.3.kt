package app.journey.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppShapes
import app.util4.AppHelpers
import app.ui.model.DynamicPlayerUiState
import app.ui.model.PlaybackState2
import app.ui.branding.BrandedText
import app.ui.branding.PlayButton

/**
 * Also used as the play button's diameter.
 */
val contentWidth = 168.dp

@Composable
fun JourneyProfileContent(
    state: DynamicPlayerUiState,
    onAction: (DynamicPlayerAction) -> Unit,
    modifier: Modifier,
) {
    // At most one of these is true. Any other playback state leaves both false, so the label reads
    // "Start Journey" and clicks pass through.
    val canPlay = state.playbackState == PlaybackState2.INITIALIZED
    val isAssembling = state.playbackState == PlaybackState2.ASSEMBLING

    // Column anchors to the top.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Branded header ────────────────────────────────────────────────────────
        BrandedText(
            text = AppHelpers.uniqueJourneyTitle,
            color = AppColors.primaryText,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        // ── Journey name + header breathing room ──────────────────────────────────
        Spacer(Modifier.height(8.dp))
        Text(
            text = state.journeyName,
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
        )

        // ── Vertically centered zone: play button and label ───────────────────────
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The enclosing Box takes all leftover height through weight(1f), so this group sits
            // centered between the header and the card and buttons below.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The button stays enabled and clickable while assembling, but the click is
                // dropped then; in any other state, not only INITIALIZED, it sends ToggleCallback.
                PlayButton(
                    isPlaying = false,
                    onClick = {
                        if (!isAssembling) onAction(DynamicPlayerAction.ToggleCallback)
                    },
                    buttonSize = contentWidth,
                    isEnabledExternal = true,        // PlayButton's own enable; always true
                    borderWidth = 2.dp,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = when {
                        isAssembling -> AppHelpers.weavingJourneyText
                        // Integer division truncates to whole minutes, so 150_000 ms shows "2 min"
                        // and anything under 60_000 ms shows "0 min".
                        state.totalMs > 0 -> "Start Journey (${state.totalMs / 60_000} min)"
                        else -> "Start Journey"
                    },
                    color = if (isAssembling) AppColors.assemblingAccent else AppColors.accent,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Shown only when playback is ready and at least one item came from cache. The total is
        // printed as given, with no check against the hit count.
        if (canPlay && state.assemblyCacheHits > 0) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = "${state.assemblyCacheHits} of ${state.assemblyNuggetsTotal} from cache — instant!",
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.accent,
                textAlign = TextAlign.Center,
            )
        }

        // ── Configuration summary card ────────────────────────────────────────────
        // Below the play zone.
        if (state.configSummaryItems.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer),
                shape = AppShapes.large,
            ) {
                // Rendered only when the summary list is non-empty, so an empty list drops both
                // the card and its spacer.
                ProfileCardContent(state)
            }
        }

        Spacer(Modifier.height(12.dp))
        OutlinedButton(
            onClick = {
                onAction(DynamicPlayerAction.CommuteClicked)
            },
            shape = AppShapes.medium,
            border = BorderStroke(1.dp, AppColors.outline),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.outlinedButtonContent)
        ) { Text("Manage Profiles") }

        // ── Dev-only cache controls ───────────────────────────────────────────────
        if (state.isDebugBuild) {
            Spacer(Modifier.height(32.dp))
            Button(
                onClick = { onAction(DynamicPlayerAction.ClearPlaybackClicked) },
                shape = AppShapes.medium,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.buttonContainer,
                    contentColor = AppColors.secondaryText,
                ),
            ) { Text("Clear playback") }
            // Reached only in debug builds, and only while a message is present. A null message
            // adds neither the spacer nor the text.
            state.cacheClearedMessage?.let { msg ->
                Spacer(Modifier.height(8.dp))
                Text(
                    text = msg,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.debugText,
                    textAlign = TextAlign.Center,
                )
            }

        }
    }
}
