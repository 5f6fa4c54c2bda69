package app.journey.ui

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.journey.ui2.ControlPanelState
import app.ui.branding.AnimationMode
import app.ui.branding.animatedLogo
import app.i18n.CatalogLoader
import kotlin.math.PI
import kotlin.math.sin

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
                Text(
                    "Tap to continue",
                )
            }
        }
    }
}

/**
 * The animation runs idle breathing when not playing, and a level- and offset-driven wave with a
 * phase-based tint during playback.
 */
@Composable
fun ImmersiveBreathingLogo(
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
                // With RepeatMode.Restart, each 39.2 s loop starts again at 1f, so the scale goes
                // from 1.04 straight back to 1.0 at the loop boundary.
                durationMillis = 39_200
                1f at 0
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
        // The sine term adds ±0.08 and the level term adds ±0.06 for a level of 0 to 1, so the
        // scale spans 0.86 to 1.14. For example, an offset of 0.25 and a level of 1 give 1 + 0.08
        // + 0.06 = 1.14. Each whole unit of offset is one full wave.
        sin(viewModel.offset.floatValue * 2f * PI.toFloat()) * 0.08f + 1f + (level - 0.5f) * 0.12f
    } else {
        breatheScale
    }
    // Warm shift by training phase during playback.
    val warmShift = if (isPlaying) {
        when (viewModel.phase) {
            TrainingPhase.DREAM -> 0.15f
            TrainingPhase.WAKING -> -0.1f
            else -> 0f
        }
    } else 0f
    // colourPhase dims every channel by up to 12%, and warmShift raises red and lowers blue by the
    // same amount. coerceIn is needed because DREAM at phase 0 gives red 1.15, which is clamped to
    // 1, with blue at 0.85.
    val logoColor = Color(
        red = (1f - colourPhase * 0.12f + warmShift).coerceIn(0f, 1f),
        green = (1f - colourPhase * 0.12f).coerceIn(0f, 1f),
        blue = (1f - colourPhase * 0.12f - warmShift).coerceIn(0f, 1f),
        alpha = 1f,
    )

    // Dim slightly during playback while the panel is hidden.
    val idlePlateOpacity = if (isPlaying && !viewModel.visible.value) 0.93f else 1f

    // Opacity: dancing ramps 0.72→1.0, idle breathes 0.78→1.0.
    val logoOpacity = if (isPlaying) {
        // This maps the 0.86 to 1.14 scale span onto 0 to 1, so a scale of 1.0 gives 0.5 and an
        // opacity of 0.86. A level outside 0 to 1 is clamped by coerceIn.
        0.72f + 0.28f * ((dancingScale - 0.86f) / (1.14f - 0.86f)).coerceIn(0f, 1f)
    } else {
        // The keyframes only move between 1.0 and 1.04, so the normalised value stays within 0.5
        // to 0.75 and the opacity within 0.89 to 0.945.
        0.78f + 0.22f * ((breatheScale - 0.92f) / (1.08f - 0.92f)).coerceIn(0f, 1f) // map idle range 0.92-1.08 to 0-1 for opacity
    }
    // Combined with the 0.93 plate, playback opacity ranges from about 0.67 to 0.93.
    val finalOpacity = (idlePlateOpacity * logoOpacity).coerceIn(0f, 1f)

    // PLAYBACK_WAVE for dancing, IDLE_BREATHE for idle.
    Box(contentAlignment = Alignment.Center, modifier = modifier) {
        animatedLogo(
            mode = if (isPlaying) AnimationMode.PLAYBACK_WAVE else AnimationMode.IDLE_BREATHE,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.358407f)
                .padding(24.dp)
                .graphicsLayer {
                    // graphicsLayer scaling does not change the measured size, so the logo can
                    // grow into the 24 dp padding without moving its neighbours.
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
