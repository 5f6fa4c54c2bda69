/*
 * Draws the player screens around building and starting a journey: the assembly progress panel, a
 * finishing fallback, a breathing logo, the journey profile, assembly step rows, the preload
 * screen and the preview-cutoff screen. Each screen reads a DynamicPlayerUiState snapshot or plain
 * parameters and keeps at most local remembered values. Taps mostly go back through the onAction
 * or onEvent callback the caller passes in. The step-row helpers turn two booleans into the
 * private StepState, and AssemblyStepRow renders it. In the assembly panel, nugget counts and
 * progress decide a finishing mode that overrides the headline, status, bar and percentage.
 */
package app.journey.ui

import app.ui.model.PlayerAction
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
import app.core.AppHelpers as CoreHelpers
import app.theme.AppColors
import app.theme.AppShapes
import app.ui.branding.BrandedText
import app.ui.model.DynamicPlayerUiState
import app.util4.AppHelpers
import kotlinx.coroutines.delay
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import app.R
import app.journey.ui2.ControlPanelState
import app.ui.branding.AnimationMode
import app.ui.branding.animatedLogo
import app.i18n.CatalogLoader
import kotlin.math.PI
import kotlin.math.sin
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import app.ui.model.PlaybackState2
import app.ui.branding.PlayButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.unit.Dp
import app.ui.model.FeatureEducation
import app.ui.model.SubliminalCatalog
import androidx.compose.ui.platform.testTag
import app.paywall.YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT
import app.util4.AppHelpers.Companion.preloadAudioText
import app.ui.model.DynamicPlayerEvent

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
    var rotatingMessage by remember { mutableStateOf(LoadingMessages.LOADING_MESSAGES.random()) }
    // Keyed on Unit, this effect starts once when the panel enters composition, is not restarted
    // by recomposition, and is cancelled when the panel leaves, which is what ends the otherwise
    // endless loop. random() throws if LOADING_MESSAGES is empty.
    LaunchedEffect(Unit) {
        while (true) {
            // The delay comes before the pick, so the first message stays up for a full 4 s. A
            // pick can repeat the current message, and then AnimatedContent sees the same target
            // and shows no fade.
            delay(4_000)
            rotatingMessage = LoadingMessages.LOADING_MESSAGES.random()
        }
    }

    // Finishing once at least two nuggets are ready and progress has reached 15%.
    val isFinishing = playerState.assemblyNuggetsTotal > 0 &&
            playerState.assemblyNuggetsReady >= 2 &&
            (playerState.assemblyProgress ?: 0f) >= 0.15f

    // Box places its three children by alignment alone (top column, centre guide, bottom column)
    // and does not measure them against each other, so on a short screen they can overlap.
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
            // Worked case for isFinishing: total 10, ready 2, progress 0.15 gives finishing; ready
            // 1, or progress 0.14, does not. A null progress counts as 0, so the panel can only be
            // finishing once a progress value of at least 0.15 has arrived.
            BrandedText(
                text = if (isFinishing) AppHelpers.almostReadyText else AppHelpers.buildingJourneyTitle,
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
                    // The tick appears only in finishing mode and moves the status text down by
                    // its height plus the 16 dp spacer.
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
                    // Precedence: finishing overrides any status text from the state. After that,
                    // a non-empty assemblyStatusText is used, and only an empty one falls back to
                    // the preparing text.
                    isFinishing -> AppHelpers.finalisingAudioText
                    playerState.assemblyStatusText.isNotEmpty() -> playerState.assemblyStatusText
                    else -> AppHelpers.preparingJourneyText
                }

                BrandedText(
                    text = statusText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = if (isFinishing) AppColors.primary else AppColors.secondary,
                )

                // The path fallback message does not depend on finishing. It shows under the
                // status whenever it is non-null.
                val pathFallback = playerState.assemblyPathFallbackMessage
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
                // Both conditions must hold for the bar, percentage and ETA. Finishing implies
                // total > 0 and a non-null progress of at least 0.15, so the bar is always shown
                // while finishing.
                if (progress != null && total > 0) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // The lambda reads playerState.assemblyProgress again instead of the
                    // smart-cast local progress. While finishing, the bar is pinned full at 1f
                    // whatever the real value is.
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
                    val percentageText = when {
                        // In finishing mode this label replaces the percentage text.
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
                        // The ETA line appears only outside finishing and only when
                        // assemblyEtaText is non-empty. The text wraps the state's ETA between
                        // "Est." and remainingLabel.
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "Est. ${playerState.assemblyEtaText} ${AppHelpers.remainingLabel}",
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
        breathingGuide(modifier = Modifier.align(Alignment.Center))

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
            // A click on the banner opens the phones page with the Context taken from LocalContext
            // in this composition.
            PhoneAdStill(
                onClick = { CoreHelpers.openPhonesPage(context) },
            )

            // Loading message
            Spacer(modifier = Modifier.height(16.dp))
            // Each change of rotatingMessage starts a 500 ms fade-in of the new text, running
            // alongside a 500 ms fade-out of the old one. The label only names the animation for
            // tooling.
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
            // The tinted warning row and its trailing 16 dp spacer appear only for a non-null
            // message. Without a message, only the 24 dp spacer above separates the loading text
            // from Cancel.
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
                // The click sends the PlayerAction.CANCEL_ASSEMBLY constant through the String
                // callback. The transparent container makes the button read as muted text.
                Text("Cancel")
            }
        }
    }
}

/**
 * Full-screen black fallback for a session that is still wrapping up. Unlike AssemblingContent,
 * its callback takes PlayerAction values: Close from the top-right icon and Continue from the text
 * button.
 */
@Composable
fun FinishingContent(
    modifier: Modifier,
    onAction: (PlayerAction) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Close button at top right.
        IconButton(
            onClick = { onAction(PlayerAction.Close) },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp),
        ) {
            Icon(Icons.Default.Close, contentDescription = "Close")
        }

        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is tinted white at 70% alpha, and its content description goes through
            // CatalogLoader.translate.
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = CatalogLoader.translate("Brightloop"),
                modifier = Modifier.size(72.dp),
                colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(Color.White.copy(alpha = 0.70f)),
            )

            Spacer(Modifier.height(20.dp))

            Text(
                text = "Wrapping up your session… If this screen stays too long, you can continue below.",
                color = Color.White.copy(alpha = 0.55f),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp),
            )

            Spacer(Modifier.height(16.dp))

            // Fallback button to continue when finishing takes too long.
            TextButton(onClick = { onAction(PlayerAction.Continue) }) {
                // Continue lets the user leave this screen on their own if finishing stalls.
                Text(
                    "Tap to continue",
                )
            }
        }
    }
}

/**
 * Animated logo whose size, opacity and tint depend on whether audio is playing. When idle, it
 * follows a slow keyframed breathing scale. When playing, scale comes from viewModel.offset and
 * the level, and tint from viewModel.phase. Both infinite animations keep running, so toggling
 * isPlaying switches source without restarting them.
 */
@Composable
internal fun ImmersiveBreathingLogo(
    level: Float,
    isPlaying: Boolean,
    viewModel: ControlPanelState,
    modifier: Modifier,
) {
    // Idle breathing scale; during playback the scale follows the orbit offset and the level.
    val transition = rememberInfiniteTransition(label = "immersive-logo")
    val breatheScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1f, // overridden by keyframe animation below
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 39_200
                1f at 0
                // One 39.2 s cycle: the scale rises from 1 to 1.04 by 12 s, eases down to 1.008 by
                // 28 s, and climbs back to 1.04 at the end. With Restart, the next cycle starts
                // again from 1f.
                1.04f at 12_000 using EaseInOutCubic
                1.008f at 28_000 using EaseInOutCubic
                1.04f at 39_200 using EaseInOutCubic
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "idle-breathe",
    )

    // Colour phase for a subtle tint shift.
    val colourPhase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(8_000, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "colour-phase",
    )

    // Dancing scale: orbit wave plus level during playback, breathing when idle.
    val dancingScale = if (isPlaying) {
        // Worked range, assuming level is within 0..1: offset 0.25 and level 1 give 1 + 0.08 +
        // 0.06 = 1.14; offset 0.75 and level 0 give 1 - 0.08 - 0.06 = 0.86. That 0.86..1.14 span
        // is the one the opacity mapping below expects.
        sin(viewModel.offset * 2f * PI.toFloat()) * 0.08f + 1f + (level - 0.5f) * 0.12f
    } else {
        breatheScale
    }
    // Warm shift by training phase during playback.
    val warmShift = if (isPlaying) {
        // The phase is matched to TrainingPhase by enum name, so any name with no match gives null
        // and no warm shift, the same as an unlisted phase.
        when (TrainingPhase.entries.firstOrNull { it.name == viewModel.phase.name }) {
            TrainingPhase.DREAM -> 0.15f
            TrainingPhase.WAKING -> -0.1f
            else -> 0f
        }
    } else 0f
    // Example: colourPhase 1 and warmShift 0.15 give red 1 - 0.12 + 0.15 = 1.03, clamped to 1,
    // green 0.88 and blue 0.73. The clamps keep every channel inside the 0..1 range that Color
    // accepts.
    val logoColor = Color(
        red = (1f - colourPhase * 0.12f + warmShift).coerceIn(0f, 1f),
        green = (1f - colourPhase * 0.12f).coerceIn(0f, 1f),
        blue = (1f - colourPhase * 0.12f - warmShift).coerceIn(0f, 1f),
        alpha = 1f,
    )

    // Dim slightly during playback while the panel is hidden.
    val idlePlateOpacity = if (isPlaying && !viewModel.visible) 0.93f else 1f

    // Opacity: dancing ramps 0.72→1.0, idle breathes 0.78→1.0.
    val logoOpacity = if (isPlaying) {
        // Example: dancingScale 1.0 maps to (0.14 / 0.28) = 0.5, so opacity is 0.72 + 0.14 = 0.86.
        // Scales at or beyond 0.86 or 1.14 clamp to 0.72 or 1.0.
        0.72f + 0.28f * ((dancingScale - 0.86f) / (1.14f - 0.86f)).coerceIn(0f, 1f)
    } else {
        // The keyframes only span 1..1.04, so the fraction stays between 0.5 and 0.75 and idle
        // opacity moves between about 0.89 and 0.945.
        0.78f + 0.22f * ((breatheScale - 0.92f) / (1.08f - 0.92f)).coerceIn(0f, 1f) // map idle range 0.92-1.08 to 0-1 for opacity
    }
    // The plate dim multiplies the opacity. For example, playing with the panel hidden at scale
    // 1.0 gives 0.93 × 0.86 ≈ 0.80.
    val finalOpacity = (idlePlateOpacity * logoOpacity).coerceIn(0f, 1f)

    // PLAYBACK_WAVE for dancing, IDLE_BREATHE for idle.
    Box(contentAlignment = Alignment.Center, modifier = modifier) {
        // Scale and alpha are set in graphicsLayer, so they change only drawing, not the measured
        // size. The level is also passed on as the logo's amplitude.
        animatedLogo(
            mode = if (isPlaying) AnimationMode.PLAYBACK_WAVE else AnimationMode.IDLE_BREATHE,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.358407f)
                .padding(24.dp)
                .graphicsLayer {
                    scaleX = dancingScale
                    scaleY = dancingScale
                    alpha = finalOpacity
                },
            amplitude = level,
            autoPlay = true,
            tint = logoColor,
        )
    }
}

/**
 * Size in dp used for the journey profile's play button.
 */
val contentWidth = 168.dp

/**
 * Journey profile screen: header, journey name, a play button centred in the leftover height,
 * cache note, optional summary card, profile button and debug controls. Every tap is reported as a
 * DynamicPlayerAction through onAction.
 */
@Composable
fun JourneyProfileContent(
    state: DynamicPlayerUiState,
    onAction: (DynamicPlayerAction) -> Unit,
    modifier: Modifier,
) {
    // canPlay is true only in INITIALIZED and gates the cache note. isAssembling blocks the play
    // click and switches the label.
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
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The button always draws its not-playing look. Clicks made while assembling are
                // dropped, and any other click sends ToggleCallback.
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
                        // Integer division truncates the minutes. For example, 119_999 ms shows 1
                        // min, and any positive total under 60_000 ms shows "0 min".
                        state.totalMs > 0 -> "Start Journey (${state.totalMs / 60_000} min)"
                        else -> "Start Journey"
                    },
                    color = if (isAssembling) AppColors.assemblingAccent else AppColors.accent,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Shown only when playable and at least one nugget came from cache. For example, 3 hits
        // out of 8 read "3 of 8 from cache — instant!".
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
                // ProfileCardContent(state) yields a function that is invoked with the Card's
                // content scope as its receiver.
                ProfileCardContent(state).invoke(this)
            }
        }

        Spacer(Modifier.height(12.dp))
        // The "Manage Profiles" button reports CommuteClicked.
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
            // Shown only when isDebugBuild is set. The button reports ClearPlaybackClicked, and
            // any non-null cacheClearedMessage appears under it.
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

/**
 * Step states for assembly rows. Each one picks both the row colour and its leading glyph.
 */
private enum class StepState { COMPLETED, ACTIVE, PENDING }

/**
 * Draws one step row as a glyph and text in the state's colour, at least rowMinHeight tall. With
 * animation on, it cross-fades between states by calling itself with animation off for each state
 * being shown.
 */
@Composable
private fun AssemblyStepRow(
    text: String,
    state: StepState,
    rowMinHeight: Dp,
    modifier: Modifier = Modifier,
    enableAnimation: Boolean = true,
    animDurationMs: Int = 300,
) {
    val color = when (state) {
        StepState.COMPLETED -> AppColors.success
        StepState.ACTIVE -> AppColors.neutralText
        StepState.PENDING -> AppColors.neutralText.copy(alpha = 0.4f)
    }
    val iconChar = when (state) {
        StepState.COMPLETED -> "✓"
        StepState.ACTIVE -> "●"
        StepState.PENDING -> "○"
    }
    // The static path draws the row and returns. It is also the body each side of the animated
    // fade uses, which keeps the recursion one level deep.
    if (!enableAnimation) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = rowMinHeight)
                .padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(iconChar, style = MaterialTheme.typography.bodyMedium, color = color)
            Spacer(Modifier.width(8.dp))
            Text(text, style = MaterialTheme.typography.bodyMedium, color = color)
        }
        return
    }

    // A negative duration is raised to 0, which makes the state change immediate instead of
    // passing a negative time to tween.
    val fadeDur = animDurationMs.coerceAtLeast(0)
    // Including the row text in the label lets tooling tell each row's animation apart.
    AnimatedContent(
        targetState = state,
        transitionSpec = {
            fadeIn(tween(fadeDur)) togetherWith fadeOut(tween(fadeDur))
        },
        label = "step_$text"
    ) { shownState ->
        // Each side of the fade draws the row for its own state, as the path above does.
        AssemblyStepRow(text, shownState, rowMinHeight, modifier, enableAnimation = false)
    }
}

/**
 * Small tappable badge whose colours come from kind; any kind other than the three listed gets the
 * neutral background and text. If featureKey resolves to a FeatureEducation, the badge becomes
 * clickable and shows an info or expanded glyph. Whether it is open depends on the caller-owned
 * expanded flag, which onClick is expected to change.
 */
@Composable
fun LayerBadge(title: String, label: String, kind: String, featureKey: String, expanded: Boolean, onClick: () -> Unit) {
    val bgColor = when (kind) {
        "conscious" -> AppColors.consciousAccent.copy(alpha = 0.12f)
        "subliminal" -> Color(0xFF9B59B6).copy(alpha = 0.12f)
        "dual" -> AppColors.dualAccent.copy(alpha = 0.12f)
        else -> AppColors.neutralBackground
    }
    val textColor = when (kind) {
        "conscious" -> AppColors.consciousAccent
        "subliminal" -> Color(0xFF9B59B6)
        "dual" -> AppColors.dualAccent
        else -> AppColors.neutralText
    }
    // Resolve the feature key to its education entry in two lookups.
    val feature: FeatureEducation? = remember(featureKey) {
        // remember(featureKey) reruns the two map lookups only when the key changes. An empty key,
        // a key missing from engineFeatureIds, or an id missing from allFeatureEducations all
        // leave feature null.
        if (featureKey.isNotEmpty()) {
            (SubliminalCatalog.engineFeatureIds as Map<*, *>)[featureKey]?.let { SubliminalCatalog.allFeatureEducations[it] as FeatureEducation? }
        } else {
            null
        }
    }
    Column {
        Row(
            modifier = Modifier
                .background(bgColor, AppShapes.small)
                .clickable(enabled = feature != null) { onClick() }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, fontSize = 10.sp)
            Spacer(Modifier.width(4.dp))
            Text(label, style = MaterialTheme.typography.labelSmall, color = textColor, maxLines = 1)
            if (feature != null) {
                Spacer(Modifier.width(2.dp))
                // The glyph follows the caller's expanded flag, since the badge itself only
                // reports the click.
                Text(if (expanded) "▾" else "ⓘ", fontSize = 8.sp, color = textColor.copy(alpha = 0.6f))
            }
        }
        AnimatedVisibility(
            visible = expanded && feature != null,
            enter = expandVertically() + fadeIn(tween(200)),
            exit = shrinkVertically() + fadeOut(tween(150))
        ) {
            // The null check exits the block early when there is no feature, even though
            // visibility already requires one.
            val f = feature ?: return@AnimatedVisibility
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .background(AppColors.cardBackground, AppShapes.medium)
                    .padding(12.dp)
            ) {
                Text(f.friendlyName, style = MaterialTheme.typography.bodySmall, color = AppColors.headingText)
                Spacer(Modifier.height(4.dp))
                // detailText is preferred, and description is used only when detailText is null.
                Text(f.detailText ?: f.description, style = MaterialTheme.typography.bodySmall, color = AppColors.neutralText)
            }
        }
    }
}

/**
 * Fixed placeholder card with a caller-chosen border colour. It shows a "Preview" label and a
 * prompt to select a mode, and takes no input.
 */
@Composable
fun modeTabPreviewContainer(border: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, border, AppShapes.medium)
            .background(AppColors.cardBackground, AppShapes.medium)
            .padding(12.dp)
    ) {
        Text(
            "Preview",
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.mutedText
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Select a mode to preview.",
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.mutedText
        )
    }
}

/**
 * Session summary card: the play count, an optional topSignal line shown only when non-null, and a
 * fixed auto-saved note.
 */
@Composable
fun sessionCardContainer(plays: Int, topSignal: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sessionBackground, AppShapes.medium)
            .padding(16.dp)
    ) {
        Text(
            "Session: $plays plays",
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.mutedText
        )
        if (topSignal != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                topSignal,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.dualAccent
            )
        }
        Spacer(Modifier.height(2.dp))
        Text("Settings auto-saved", style = MaterialTheme.typography.labelSmall, color = AppColors.mutedText)
    }
}

/**
 * Lists steps with positions before currentStep completed and the step at currentStep active. For
 * example, currentStep 2 of 4 gives completed, completed, active, pending. A currentStep of -1
 * leaves all steps pending, and a value of 4 or more marks them all completed.
 */
@Composable
fun progressStepsContainer(steps: List<String>, currentStep: Int, usesCustom: Boolean, rowMinHeight: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        steps.forEachIndexed { index, step ->
            val active = index == currentStep
            assemblyStepRow(
                text = if (step.startsWith("✓")) step else step,
                isActive = active,
                isCompleted = index < currentStep,
            )
        }
        // Without custom steps, a warm-up row is added. It is active only while currentStep is
        // negative and is never marked completed.
        if (!usesCustom) {
            Spacer(Modifier.height(4.dp))
            assemblyStepRow(
                text = "NPU warming up (~3-10s first session, warm cache instant)",
                isActive = currentStep < 0,
                isCompleted = false,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
    }
}

/**
 * Phone-sized step row, 28 dp minimum height, with the animated cross-fade. When both flags are
 * set, completed wins over active.
 */
@Composable
fun assemblyStepRow(text: String, isActive: Boolean, isCompleted: Boolean, modifier: Modifier = Modifier) {
    val state = when {
        isCompleted -> StepState.COMPLETED
        isActive -> StepState.ACTIVE
        else -> StepState.PENDING
    }

    AssemblyStepRow(
        text = text,
        state = state,
        rowMinHeight = 28.dp,
        modifier = modifier
    )
}

/**
 * TV variant: 32 dp minimum height and animation turned off, so state changes show at once. The
 * flags resolve the same way as in the phone row.
 */
@Composable
fun assemblyStepRowTv(text: String, isActive: Boolean, isCompleted: Boolean, modifier: Modifier = Modifier) {
    val state = when {
        isCompleted -> StepState.COMPLETED
        isActive -> StepState.ACTIVE
        else -> StepState.PENDING
    }

    AssemblyStepRow(
        text = text,
        state = state,
        rowMinHeight = 32.dp,
        modifier = modifier,
        enableAnimation = false
    )
}

/**
 * Short transition screen before the journey starts, with an indeterminate progress bar (no
 * progress value is given). Its button emits StartJourney through onEvent.
 */
@Composable
fun PreloadContent(
    state: DynamicPlayerUiState,
    onEvent: (DynamicPlayerEvent) -> Unit,
    modifier: Modifier
) {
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

        // The transition line goes through CatalogLoader.translate, while the journey name above
        // is shown as given.
        Text(
            CatalogLoader.translate("\u2728 Transitioning to your personalized journey..."),
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.accent,
            textAlign = TextAlign.Center,
            fontStyle = FontStyle.Italic,
            modifier = Modifier.padding(horizontal = 32.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The audio note comes from AppHelpers' companion text.
        Text(
            preloadAudioText,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textMuted,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 48.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .height(4.dp)
                .clip(AppShapes.extraSmall),
            color = AppColors.accent,
            trackColor = AppColors.progressTrack
        )

        Spacer(modifier = Modifier.height(24.dp))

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
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = "✓", fontSize = 48.sp)

        Spacer(modifier = Modifier.height(16.dp))

        // When listeningAllowance is null, the headline falls back to
        // YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT and the next line to its built-in message.
        BrandedText(
            text = state.listeningAllowance?.allowanceHeadline ?: YOUR_FREE_LISTENING_ALLOWANCE_IS_SPENT,
            style = MaterialTheme.typography.headlineSmall,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            state.listeningAllowance?.renewalLine ?: "Your free listening allowance is spent.\nUpgrade for full journeys.",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center
        )

        // Comparing with == true treats a null allowance the same as false, which hides the record
        // offer.
        if (state.listeningAllowance?.showRecordCta == true) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "You just heard someone else's voice. The next one can be yours \u2014 record one line (about 20 seconds).",
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The test tag lets UI tests find the record button. Tapping it emits RecordVoice.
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

        // Upgrade is tagged for UI tests and emits Upgrade. The "Not now" button below emits
        // DismissPreviewCutoff.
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
