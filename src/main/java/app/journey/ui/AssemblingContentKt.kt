/*
 * Draws parts of a playback screen with Jetpack Compose: a pulsing breathing guide, the player
 * scaffold, and an error or empty-content panel. The player screen reads the playback status from
 * the UI state. From it, the screen fires haptic feedback, decides whether the top bar shows, and
 * builds the realtime journey state, which goes to the content area with the settings and a
 * remembered accent colour. User choices never change state here directly; every button sends a
 * PlayerAction through the onAction callback supplied by the caller.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppUtils
import app.i18n.CatalogLoader
import app.journey.ui2.rememberRealtimeJourneyState
import app.pipeline.SessionSettings
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.branding.AnimationMode
import app.ui.branding.BrandedText
import app.ui.branding.LogoAnimatable
import app.ui.model.DynamicPlayerUiState
import app.ui.model.PlaybackStatus
import app.ui.model.PlayerAction
import app.util4.AppHelpers

@Composable
fun breathingGuide(modifier: Modifier) {
    // The transition runs for as long as this composable stays in composition, so the guide keeps
    // cycling with no outside driver.
    val infiniteTransition = rememberInfiniteTransition("breathing")
    val size by infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // No keyframe entries are set, so the progress goes straight from 0 to 1 over 8000
                // ms, giving 4000 ms for each half of the breath.
                durationMillis = 8000
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "breath-progress"
    )
    // Scale grows from 0.7 to 1.0 during the first half of the cycle and shrinks back during the second
    val f = (if (size <= 0.5f) (size / 0.5f * 0.3f + 0.7f) else (1.0f - (size - 0.5f) / 0.5f * 0.3f))
    // The label flips at the same 0.5 threshold where the scale peaks, so the text matches the
    // direction of growth.
    val str = (if (size <= 0.5f) AppHelpers.breatheInLabel else AppHelpers.breatheOutLabel)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Scaling through graphicsLayer changes only the drawing, not the measured 268 dp size, so
        // the spacer and label below stay put while the logo pulses.
        Box(
            modifier = Modifier
                .size(268.dp)
                .graphicsLayer(scaleX = f, scaleY = f),
            contentAlignment = Alignment.Center
        ) {
            LogoAnimatable(
                AnimationMode.IDLE_BREATHE,
                Modifier.fillMaxSize(),
                color = AppColors.OnAccent
            )
        }
        Spacer(Modifier.height(16.dp))
        // A cross-fade runs only when the label string changes, which is twice per cycle.
        AnimatedContent(
            targetState = str,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "breathing-instruction"
        ) { instruction ->
            Text(text = instruction, style = MaterialTheme.typography.titleMedium)
        }
    }
}

@Composable
fun dynamicPlayerScreen(
    uiState: DynamicPlayerUiState,
    onAction: Function1<Any, Unit>,
    sessionSettings: SessionSettings?
) {
    val hapticFeedback = LocalHapticFeedback.current
    val playbackState = uiState.playbackState
    // Keyed on the status, so the effect restarts on each status change and vibrates once each
    // time playback enters PLAYING.
    LaunchedEffect(playbackState) {
        if (uiState.playbackState == PlaybackStatus.PLAYING) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    // Any status other than PLAYING or PAUSED counts as inactive, and only then is the top bar
    // shown.
    val isInactive = playbackState != PlaybackStatus.PLAYING && playbackState != PlaybackStatus.PAUSED
    val isPlaying = playbackState == PlaybackStatus.PLAYING
    val realtimeJourneyState = rememberRealtimeJourneyState(sessionSettings, isPlaying)
    // Kept across recompositions and starting as white; it is passed to playerContent as a state
    // holder rather than a plain colour.
    val accentColor = remember { mutableStateOf(Color.White) }

    // The container is transparent so whatever lies behind the screen shows through. The inner
    // padding goes to the content so it clears the top bar.
    Scaffold(
        topBar = {
            playerTopBar(visible = isInactive, onAction = onAction)
        },
        containerColor = Color.Transparent
    ) { innerPadding ->
        playerContent(
            uiState = uiState,
            isInactive = isInactive,
            realtimeJourneyState = realtimeJourneyState,
            sessionSettings = sessionSettings,
            accentColor = accentColor,
            onAction = onAction,
            modifier = Modifier.padding(innerPadding)
        )
    }
}

@Composable
fun errorContent(
    uiState: DynamicPlayerUiState,
    onAction: Function1<Any, Unit>,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty-pool flag chooses both the headline here and the primary button further down,
        // so the two cases never mix.
        if (uiState.isEmptyPool) {
            Text("\ud83d\udd07", fontSize = 48.sp)
            Spacer(Modifier.height(16.dp))
            BrandedText(
                CatalogLoader.translate("No Content Enabled"),
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
        } else {
            Text("\u26a0\ufe0f", fontSize = 48.sp)
            Spacer(Modifier.height(16.dp))
            BrandedText(
                AppUtils.brandErrorMessage,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        Spacer(Modifier.height(8.dp))
        // Falls back to a generic message when the state carries no error text.
        Text(
            text = uiState.errorMessage ?: AppUtils.unknownErrorMessage,
            color = AppColors.TextSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(24.dp))

        // With an empty pool, a retry would fail the same way, so the user is sent to the content
        // settings instead.
        if (uiState.isEmptyPool) {
            Button(
                onClick = { onAction(PlayerAction.OpenContentSettings) },
                shape = AppShapes.button,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.Accent,
                    contentColor = AppColors.OnAccent
                )
            ) {
                Text(CatalogLoader.translate("Open Settings"))
            }
        } else {
            Button(
                onClick = { onAction(PlayerAction.Retry) },
                shape = AppShapes.button,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.Accent,
                    contentColor = AppColors.OnAccent
                )
            ) {
                Text(CatalogLoader.translate("Try Again"))
            }
        }

        Spacer(Modifier.height(12.dp))
        // Shown in both cases. The transparent container makes it read as a secondary choice under
        // the accent-coloured button.
        Button(
            onClick = { onAction(PlayerAction.Exit) },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = AppColors.TextSecondary
            )
        ) {
            Text(CatalogLoader.translate("Go Back"))
        }
    }
}
