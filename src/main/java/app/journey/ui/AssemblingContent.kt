package app.journey.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.affirmation.LoadingMessages
import app.phone.ad.PhoneAdStill
import app.preferences.ui.ModuleProvider
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.branding.BrandedText
import app.ui.model.DynamicPlayerUiState
import app.util4.AppHelpers
import kotlinx.coroutines.delay

val ContentSize = 168.dp

/**
 * Assembly progress panel displayed during journey building.
 *
 * Shows a headline, a progress card (status, progress bar, percentage, ETA),
 * a breathing guide, an ad, a rotating loading message, an optional content
 * pool warning and a cancel button.
 */
@Composable
fun AssemblingContent(
    playerState: DynamicPlayerUiState,
    onAction: (String) -> Unit,
    modifier: Modifier,
) {
    // Rotating loading message — re-randomised every 4 seconds
    var rotatingMessage by remember { mutableStateOf(LoadingMessages.loadingMessages.random()) }
    // Runs once while this panel stays composed and is cancelled when it leaves, so the endless
    // loop stops with it. random() throws on an empty list, both here and in the initial remember,
    // so loadingMessages must not be empty.
    LaunchedEffect(Unit) {
        while (true) {
            delay(4_000)
            rotatingMessage = LoadingMessages.loadingMessages.random()
        }
    }

    // Finishing once at least two nuggets are ready and progress has reached 15%.
    val isFinishing = playerState.assemblyNuggetsTotal > 0 &&
            playerState.assemblyNuggetsReady >= 2 &&
            (playerState.assemblyProgress ?: 0f) >= 0.15f

    // The three children are placed by alignment inside one Box rather than stacked. The breathing
    // guide stays centred no matter how tall the top and bottom columns are.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
    ) {
        // Top: headline and progress card
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and its colour both switch on isFinishing, matching the status text and
            // tick below.
            BrandedText(
                text = if (isFinishing) AppHelpers.almostReadyTitle else AppHelpers.buildingJourneyTitle,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = if (isFinishing) AppColors.primary else AppColors.secondary,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Progress card — wraps the status, bar, ETA and reassurance as one unit
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.surface, AppShapes.large)
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tick when finishing
                if (isFinishing) {
                    Text(
                        text = "✓",
                        color = AppColors.primary,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Status text
                val statusText = when {
                    // Finishing overrides any status text supplied by the state. An empty supplied
                    // text falls back to the generic preparing text.
                    isFinishing -> AppHelpers.finalisingAudioText
                    playerState.assemblyStatusText.isNotEmpty() -> playerState.assemblyStatusText
                    else -> AppHelpers.preparingJourneyText
                }

                BrandedText(
                    text = statusText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isFinishing) AppColors.primary else AppColors.secondary,
                )

                val pathFallback = playerState.assemblyPathFallbackMessage
                // Shown only when a fallback message is present. Its top spacer is inside the
                // check, so no gap is left when it is absent.
                if (pathFallback != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = pathFallback,
                        style = MaterialTheme.typography.labelSmall,
                        fontStyle = FontStyle.Italic,
                        color = AppColors.onSurface,
                        textAlign = TextAlign.Center,
                    )
                }

                // Progress bar and ETA (only when progress is known and nuggets are expected)
                val progress = playerState.assemblyProgress
                val total = playerState.assemblyNuggetsTotal
                // When isFinishing is true, total is above zero and progress is non-null, because
                // a null progress counts as 0 and fails the 0.15 check. So the bar and the "Ready
                // to play" label always show while finishing.
                if (progress != null && total > 0) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // Forced to full while finishing, even though the actual progress may be as
                    // low as 0.15. This lambda reads the state again rather than the captured
                    // progress, but it is non-null inside this branch.
                    LinearProgressIndicator(
                        progress = { if (isFinishing) 1f else playerState.assemblyProgress ?: 0f },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(AppShapes.extraSmall),
                        color = AppColors.primary,
                        trackColor = AppColors.track,
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Percentage + status label
                    val percentage = if (isFinishing) 100 else (progress * 100).toInt().coerceIn(0, 99)
                    // Outside finishing, the percentage is truncated and capped at 99. For
                    // example, 0.999 becomes 99 and 1.2 becomes 99, so "100%" never shows. Only
                    // the finishing label signals completion.
                    val percentageText = when {
                        isFinishing -> "Ready to play ✓"
                        else -> "$percentage% prepared"
                    }
                    Text(
                        text = percentageText,
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.onSurface,
                    )

                    // ETA text
                    if (!isFinishing && playerState.assemblyEtaText.isNotEmpty()) {
                        // The ETA is hidden while finishing and when no ETA text is supplied, so a
                        // stale estimate never sits beside "Ready to play".
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "Est. ${playerState.assemblyEtaText} ${AppHelpers.remainingText}",
                            style = MaterialTheme.typography.labelSmall,
                            fontStyle = FontStyle.Italic,
                            color = AppColors.onSurface,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Constant reassurance
                Text(
                    text = "Please don't close this screen.",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium,
                    color = AppColors.muted,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Centre: breathing guide
        BreathingGuide(modifier = Modifier.align(Alignment.Center))

        // Bottom: ad, loading message, button
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Ad banner
            val context = LocalContext.current
            // The context is read during composition and captured in the click lambda, because
            // LocalContext cannot be read inside onClick.
            PhoneAdStill(
                onClick = { ModuleProvider.openPassScreen(context) },
            )

            // Loading message
            Spacer(modifier = Modifier.height(16.dp))
            // The transition is keyed on the message string. If random() picks the same message
            // again, the target is unchanged and no fade plays, so a message can stay for 8
            // seconds or more.
            AnimatedContent(
                targetState = rotatingMessage,
                transitionSpec = { fadeIn(tween(500)) togetherWith fadeOut(tween(500)) },
                label = "humour-message",
            ) { msg ->
                Text(
                    text = msg,
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.onSurface,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Content pool uncertainty warning
            val warningMessage = playerState.contentPoolWarningMessage
            // The warning row and its trailing spacer appear together, so the gap above the cancel
            // button stays the same either way.
            if (warningMessage != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            AppColors.primary.copy(alpha = 0.12f),
                            AppShapes.extraSmall,
                        )
                        .padding(12.dp),
                ) {
                    Text(
                        text = "💡",
                        fontSize = 16.sp,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = warningMessage,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.primary,
                        lineHeight = 18.sp,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Cancel button
            Button(
                onClick = { onAction(PlayerAction.CANCEL_ASSEMBLY) },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = AppColors.muted,
                ),
            ) {
                Text("Cancel")
            }
        }
    }
}
