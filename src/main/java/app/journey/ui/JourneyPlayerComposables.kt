/*
 * Draws a full-screen journey player from a StaticPlayerUiState snapshot and reports user intent
 * only through the onAction callback; none of these functions change state themselves.
 * StaticJourneyPlayerScreen picks one of three private layouts by playbackState: a loading view,
 * an error view or the player controls. Each layout reads only the fields it needs and sends
 * PlaybackEvent objects such as PlayPauseAction, SetVolumeAction, EndEarlyAction, BackAction or
 * RetryAction upward. The caller owns every transition and must supply a new uiState before
 * anything on screen changes.
 */
package app.journey.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.branding.DalsatroLogo
import app.ui.branding.BrandedText
import app.ui.branding.PlayButton
import app.ui.model.BackAction
import app.ui.model.EndEarlyAction
import app.ui.model.PlayPauseAction
import app.ui.model.PlaybackEvent
import app.ui.model.PlaybackState
import app.ui.model.RetryAction
import app.ui.model.SetVolumeAction
import app.ui.model.StaticPlayerUiState
import app.common.AppUtils
import app.theme.AppColors

@Composable
fun StaticJourneyPlayerScreen(
    uiState: StaticPlayerUiState,
    onAction: (PlaybackEvent) -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // LOADING and STOPPED share the loading view and ERROR gets its own view. Every other
        // value, including PLAYING and PAUSED, falls through to the player controls.
        when (uiState.playbackState) {
            PlaybackState.LOADING, PlaybackState.STOPPED -> {
                LoadingContent(uiState)
            }
            PlaybackState.ERROR -> {
                ErrorContent(uiState, onAction)
            }
            else -> {
                PlayerContent(uiState, onAction)
            }
        }
    }
}

/**
 * Shows a progress view while the journey is prepared, with a determinate bar once rebuildProgress
 * reports progress.
 */
@Composable
private fun LoadingContent(uiState: StaticPlayerUiState) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DalsatroLogo(animated = true, size = 64.dp, tint = AppColors.primary)
        Spacer(Modifier.height(24.dp))
        // A rebuildMessage that is empty or only whitespace falls back to the default loading
        // text.
        Text(
            text = uiState.rebuildMessage.ifBlank { "Loading journey…" },
            color = AppColors.mutedTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // A value above zero switches from the indefinite spinner to a bar that fills by fraction,
        // so 0.25 shows a quarter-filled bar while 0 or below keeps the spinner. Both branches add
        // the same 16dp gap, so the text above does not move when the indicator changes.
        if (uiState.rebuildProgress > 0f) {
            Spacer(Modifier.height(16.dp))
            LinearProgressIndicator(
                progress = { uiState.rebuildProgress },
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .height(2.dp),
                color = AppColors.primary,
                trackColor = AppColors.mutedTextColor.copy(alpha = 0.2f)
            )
        } else {
            Spacer(Modifier.height(16.dp))
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppColors.primary,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Main playback layout: the header, the animated logo, the affirmation, the transport controls,
 * the progress and time labels, and the volume slider.
 */
@Composable
private fun PlayerContent(
    uiState: StaticPlayerUiState,
    onAction: (PlaybackEvent) -> Unit
) {
    // These flags come only from playbackState. Any other state that reaches this layout makes
    // both false: the logo animates, the button shows as not playing and Stop stays hidden.
    val isPlaying = uiState.playbackState == PlaybackState.PLAYING
    val isPaused = uiState.playbackState == PlaybackState.PAUSED

    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weighted spacers (0.1, 0.15, 0.15, 0.1, 0.05) share the vertical space left after
        // fixed-size children are measured, in proportion to their weights. The outer spacers get
        // the smallest shares.
        Spacer(Modifier.weight(0.1f))

        // Theme emoji + journey name
        Text(uiState.themeEmoji, fontSize = 32.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(
            uiState.journeyName,
            color = AppColors.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.weight(0.15f))

        // Logo — pulses while not playing
        DalsatroLogo(animated = !isPlaying, size = 80.dp, tint = AppColors.primary)
        Spacer(Modifier.height(32.dp))

        // Affirmation
        AnimatedVisibility(
            visible = uiState.currentAffirmationText != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The lambda reads uiState each time it recomposes, so the null fallback is needed.
            // While the text fades out after becoming null, it renders as an empty string.
            Text(
                text = uiState.currentAffirmationText ?: "",
                color = AppColors.textColor,
                fontSize = 16.sp,
                lineHeight = 26.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
        // With no affirmation, this reserves roughly the height of the text block so the controls
        // below shift less.
        if (uiState.currentAffirmationText == null) {
            Spacer(Modifier.height(72.dp))
        }

        Spacer(Modifier.weight(0.15f))

        // Play/Pause button
        PlayButton(
            isPlaying = isPlaying,
            onClick = { onAction(PlayPauseAction) },
            size = 96.dp
        )
        Spacer(Modifier.height(16.dp))

        // Stop button (shown when paused)
        AnimatedVisibility(
            visible = isPaused,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // EndEarlyAction can only be sent while paused, because this button is visible only
            // then.
            TextButton(onClick = { onAction(EndEarlyAction) }) {
                Icon(Icons.Default.Stop, contentDescription = "Stop", tint = AppColors.mutedTextColor)
                Spacer(Modifier.width(4.dp))
                Text("Stop", color = AppColors.mutedTextColor)
            }
        }
        // This fills about the height of the Stop button when it is hidden, so the progress bar
        // does not jump on pause and resume.
        if (!isPaused) {
            Spacer(Modifier.height(36.dp))
        }

        Spacer(Modifier.weight(0.1f))

        // Progress bar
        LinearProgressIndicator(
            progress = { uiState.progressFraction },
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
            color = AppColors.primary,
            trackColor = AppColors.mutedTextColor.copy(alpha = 0.2f)
        )
        // The progress lambda above reads progressFraction when the bar is drawn, so the bar
        // expects a 0 to 1 fraction.
        Spacer(Modifier.height(8.dp))

        // Time text
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Both labels are shown exactly as given, and SpaceBetween pushes them to the two ends
            // of the row.
            Text(uiState.positionLabel, color = AppColors.mutedTextColor, fontSize = 12.sp)
            Text(uiState.durationLabel, color = AppColors.mutedTextColor, fontSize = 12.sp)
        }

        Spacer(Modifier.height(16.dp))

        // Volume slider
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed-width single-line icons on both sides leave the rest of the row to the slider
            // through weight(1f).
            Text(
                "🔈",
                modifier = Modifier.width(24.dp),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The Slider uses its default 0 to 1 range, so masterVolume is read on that scale.
            // Each drag step emits a SetVolumeAction, and the thumb moves only when the caller
            // returns an updated masterVolume.
            Slider(
                value = uiState.masterVolume,
                onValueChange = { onAction(SetVolumeAction(it)) },
                modifier = Modifier.weight(1f),
                colors = SliderDefaults.colors(
                    thumbColor = AppColors.primary,
                    activeTrackColor = AppColors.primary,
                    inactiveTrackColor = AppColors.mutedTextColor.copy(alpha = 0.3f)
                )
            )
            Text(
                "🔊",
                modifier = Modifier.width(24.dp),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(Modifier.weight(0.05f))
    }
}

/**
 * Error view: a null errorMessage falls back to AppUtils.brandErrorMessage, and the view offers
 * two ways out.
 */
@Composable
private fun ErrorContent(uiState: StaticPlayerUiState, onAction: (PlaybackEvent) -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("⚠️", fontSize = 48.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        BrandedText(
            uiState.errorMessage ?: AppUtils.brandErrorMessage,
            color = AppColors.textColor,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // Close and Generate Again only forward BackAction and RetryAction. Leaving or rebuilding
        // is up to the handler.
        OutlinedButton(onClick = { onAction(BackAction) }) {
            Text("Close")
        }
        Spacer(Modifier.height(12.dp))
        TextButton(onClick = { onAction(RetryAction) }) {
            Text("Generate Again", color = AppColors.primary)
        }
    }
}
