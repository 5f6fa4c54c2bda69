package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.journey.ui2.ControlPanelState
import app.pipeline.SessionSettings
import app.theme.AppColors
import app.ui.model.DynamicPlayerUiState
import app.ui.model.PlaybackStatus
import app.ui.model.PlayerAction

/** The dynamic player's top bar: a back arrow that stops the session, shown only while [visible]. */
@Composable
fun playerTopBar(visible: Boolean, onAction: Function1<Any, Unit>) {
    if (!visible) return
    Row(modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = { onAction(PlayerAction.Stop) },
            content = rememberComposableLambda(-1651055442, false, BackIconLambda2.INSTANCE) as @Composable () -> Unit
        )
    }
}

/**
 * Body of the dynamic player for the current status: the error screen, the assembling content while
 * the journey assembles, the preview cutoff when a free preview ends, a progress view while the
 * session is otherwise prepared, else the journey with its phase, current affirmation and position,
 * Continue while paused and Stop. The accent colour follows the journey's theme colour; with
 * realtime session settings the phase shown is the one of the current frame.
 */
@Composable
internal fun playerContent(
    uiState: DynamicPlayerUiState,
    isInactive: Boolean,
    realtimeJourneyState: ControlPanelState,
    sessionSettings: SessionSettings?,
    accentColor: MutableState<Color>,
    onAction: Function1<Any, Unit>,
    modifier: Modifier
) {
    // An unparsable theme colour keeps the accent it had.
    LaunchedEffect(uiState.themeColorHex) {
        runCatching { accentColor.value = Color(android.graphics.Color.parseColor(uiState.themeColorHex)) }
    }
    when (uiState.playbackState) {
        PlaybackStatus.ERROR -> errorContent(uiState, onAction, modifier)
        // While the journey assembles: its progress, a breathing guide and a cancel that stops the session.
        PlaybackStatus.ASSEMBLING -> AssemblingContent(uiState, { if (it == PlayerAction.CANCEL_ASSEMBLY) onAction(PlayerAction.Stop) }, modifier)
        // The free preview ended: its allowance, upgrade, record and "Not now".
        PlaybackStatus.PREVIEW_CUTOFF -> PreviewCutoffContent(uiState, { onAction(it) }, modifier)
        PlaybackStatus.IDLE, PlaybackStatus.INITIALIZED, PlaybackStatus.PRELOAD -> Column(
            modifier = modifier.fillMaxSize().padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val progress = uiState.assemblyProgress
            if (progress == null) {
                CircularProgressIndicator(color = accentColor.value)
            } else {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth(), color = accentColor.value)
            }
            Spacer(Modifier.height(16.dp))
            Text(uiState.assemblyStatusText, color = AppColors.TextPrimary, textAlign = TextAlign.Center)
            if (uiState.assemblyEtaText.isNotEmpty()) {
                Text(uiState.assemblyEtaText, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
        else -> Column(
            modifier = modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("${uiState.journeyEmoji} ${uiState.journeyName}", color = AppColors.TextPrimary, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text(
                if (sessionSettings != null) realtimeJourneyState.phase.name else uiState.phaseLabel,
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(32.dp))
            Text(uiState.currentAffirmationText, color = AppColors.TextPrimary, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
            Spacer(Modifier.height(32.dp))
            LinearProgressIndicator(progress = { uiState.progressFraction }, modifier = Modifier.fillMaxWidth(), color = accentColor.value)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(uiState.positionLabel, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
                Text(uiState.durationLabel, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (uiState.playbackState == PlaybackStatus.PAUSED) {
                    Button(onClick = { onAction(PlayerAction.Continue) }) { Text(CatalogLoader.translate("Continue")) }
                }
                if (!isInactive || uiState.playbackState == PlaybackStatus.PAUSED) {
                    OutlinedButton(onClick = { onAction(PlayerAction.Stop) }) { Text(CatalogLoader.translate("Stop")) }
                }
            }
        }
    }
}
