package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.lerp
import app.journey3.JourneyPhase

/**
 * Murmuration-style breathing radial gradient background.
 *
 * Colored chromatically to match the current [JourneyPhase].
 *
 * @param accentColor Accent color.  When it is not white, the phase color
 *   is tinted slightly toward it.
 */
@Composable
fun MurmurationBreathingBackground(
    phase: JourneyPhase,
    modifier: Modifier = Modifier,
    targetAlpha: Float = 0.14f,
    accentColor: Color = Color.White,
    enabled: Boolean = false,
) {
    // Map targetAlpha linearly to a subtle alpha starting at 0.06f
    val alphaScale = targetAlpha * 0.14f + 0.06f

    // Slow continuous pulse for the "breathing" effect
    // Only used when targetAlpha is left at 0.5f.
    val infiniteTransition = rememberInfiniteTransition(label = "murmuration_bg")
    // This transition runs even when the static alpha is chosen. It swings from 0.08 to 0.15 and
    // back, taking 9 s each way.
    val dynamicAlpha by infiniteTransition.animateFloat(
        initialValue = 0.08f,
        targetValue = 0.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(9000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "fallback_breathe",
    )

    // At targetAlpha == 0.5f use the dynamic breath,
    // otherwise use the mapped static alpha.
    val peakAlpha = if (targetAlpha == 0.5f) dynamicAlpha else alphaScale

    // Base phase-driven color
    val baseBaseColor = when (phase) {
        // There is no else branch, so every JourneyPhase needs its own color here for the when to
        // compile.
        JourneyPhase.CALM      -> Color(0xFF1A1A2E)
        JourneyPhase.FOCUS     -> Color(0xFF16213E)
        JourneyPhase.ENERGIZE  -> Color(0xFF2C1810)
        JourneyPhase.CONFIDENT -> Color(0xFF1B2631)
        JourneyPhase.SLEEP     -> Color(0xFF0F0F1A)
        // JourneyPhase also holds the session phases (OPENING, PEAK, ...); they take the CALM color.
        else                   -> Color(0xFF1A1A2E)
    }

    // A phase change crossfades the base color over 2 s instead of switching at once.
    val animatedBaseColor by animateColorAsState(
        targetValue = baseBaseColor,
        animationSpec = tween(2000),
        label = "phase_color"
    )

    // Tint the phase color very slightly toward the accent color,
    // unless the accent color is the default white.
    val murmurationColor = if (accentColor != Color.White) {
        // The accent takes the base alpha so that only the hue shifts. At 0.08 the result is 92%
        // base and 8% accent.
        lerp(animatedBaseColor, accentColor.copy(alpha = animatedBaseColor.alpha), 0.08f)
    } else {
        animatedBaseColor
    }

    // The size comes only from the caller's modifier, and a zero-sized Canvas draws nothing.
    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height

        // Radial center slightly above the middle
        val gradientCenter = Offset(width / 2f, height * 0.4f)

        // With the default targetAlpha of 0.14, the center alpha is 0.14*0.14+0.06 = 0.0796, the
        // mid stop is about 0.032, and the edge is transparent. The radius on a 1000x2000 canvas
        // is 1600 px.
        drawRect(
            brush = ShaderBrush(
                RadialGradientShader(
                    center = gradientCenter,
                    radius = size.maxDimension * 0.8f,
                    colors = listOf(
                        murmurationColor.copy(alpha = peakAlpha),
                        murmurationColor.copy(alpha = peakAlpha * 0.4f),
                        Color.Transparent,
                    ),
                    colorStops = listOf(0.0f, 0.5f, 1.0f),
                )
            )
        )
    }
}
