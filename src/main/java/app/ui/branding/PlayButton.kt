/*
 * Draws a circular, clickable play/pause control. Three animated colors and an optional breathing
 * scale are worked out during composition and passed to PlayButtonCanvas, which paints the disc.
 * The colors are passed as State objects, so the canvas reads their current value at draw time.
 * The scale is passed as a plain float. For accessibility the control gets a button role and a
 * description that follows isPlaying.
 */
@file:JvmName("BrandPlayButton")

package app.ui.branding

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

val buttonSize: Dp = 128.dp

/**
 * The brand play/pause button - a filled circle containing the brand knot
 * glyph. Its fill, border and glyph colors animate with [isPlaying] and [mode];
 * while [isBreathingOnPlay] is set the disc is breathed with a repeating scale.
 *
 * @param isPlaying Whether playback is active; also picks the content description.
 * @param onClick The click handler. Toggles play/pause in callers.
 * @param size Button outer dimension.
 * @param haloWidth Width of an optional ring drawn outside the disc.
 */
@JvmName("PlayButton")
@Composable
fun PlayButton(
    isPlaying: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 72.dp,
    isBreathingOnPlay: Boolean = isPlaying.not(),
    haloWidth: Dp = 0.dp,
    mode: SizeMode = SizeMode.Default,
) {
    // In Default mode the fill and the glyph tint below take opposite colors: when not playing the
    // disc is Primary with a Secondary glyph, and playing swaps them. Hub mode ignores isPlaying
    // for all three colors, and each color change fades over 200 ms.
    val fillColor = animateColorAsState(
        targetValue = when (mode) {
            SizeMode.Default -> if (isPlaying) AppColors.Secondary else AppColors.Primary
            SizeMode.Hub -> AppColors.Secondary
        },
        animationSpec = tween(200),
        label = "circle-fill",
    )
    val strokeColor = animateColorAsState(
        targetValue = when (mode) {
            SizeMode.Default -> AppColors.Secondary
            SizeMode.Hub -> AppColors.OnSecondary.copy(alpha = 0.6f)
        },
        animationSpec = tween(200),
        label = "circle-stroke",
    )
    val logoTint = animateColorAsState(
        targetValue = when (mode) {
            SizeMode.Default -> if (isPlaying) AppColors.Primary else AppColors.Secondary
            SizeMode.Hub -> AppColors.OnSecondary
        },
        animationSpec = tween(200),
        label = "logo-tint",
    )
    val breathTransition = rememberInfiniteTransition(label = "play-breathe")
    // remember keeps one keyframe spec across recompositions. Since initialValue and targetValue
    // are both 1, every frame in between comes from BrandMotion's keyframes.
    val breathKeyframes = remember { BrandMotion.sonicBreatheKeyframes<Float>() }
    val breathScale = breathTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(animation = keyframes(breathKeyframes)),
        label = "play-breathe-scale",
    )

    val shouldBreathe = isBreathingOnPlay
    // breathScale.value is read only while breathing, so only then does the running transition
    // recompose this function each frame; otherwise the disc is drawn at scale 1. By default,
    // breathing is on whenever isPlaying is false.
    val scale = if (shouldBreathe) breathScale.value else 1f

    val contentDescription = if (isPlaying) "Pause journey" else "Play journey"

    val interactionSource = remember { MutableInteractionSource() }
    // size and clip are appended after the caller's modifier. indication = null means a press
    // shows no visual feedback.
    val clickableModifier = modifier
        .size(size)
        .clip(CircleShape)
        .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    val finalModifier = clickableModifier.semantics {
        this.contentDescription = contentDescription
        role = Role.Button
    }

    // scale is one of the keys, so a new PlayButtonCanvas is built on every breathing frame. The
    // color States keep one identity, so color fades reach the canvas through .value without a
    // rebuild.
    val drawScope = remember(scale, fillColor, strokeColor, haloWidth, logoTint) {
        PlayButtonCanvas(
            scale = scale,
            haloWidth = haloWidth,
            fillColor = fillColor,
            strokeColor = strokeColor,
            logoTint = logoTint,
        )
    }
    Canvas(modifier = finalModifier, onDraw = drawScope)
}
