/*
 * Renders the animated logo on a Canvas and scales a fixed wave outline into any viewport.
 * LogoAnimatable runs one infinite transition with three clocks (slow breathe, back-and-forth
 * pulse, spinning ring) plus a one-shot burst progress. It picks a scale from these by mode, then
 * hands the scale, particles and animation state to BurstCanvasDrawer, which serves as the Canvas
 * draw block.
 */
package app.ui.branding

import android.graphics.Matrix
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.core.graphics.PathParser
import app.theme.AppColors
import java.util.Random
import kotlin.math.PI
import kotlin.math.sin

@Composable
fun LogoAnimatable(
    mode: AnimationMode,
    modifier: Modifier,
    amplitude: Float = 0f,
    progress: Float? = null,
    staticMode: Boolean = false,
    color: Color = AppColors.logoTint
) {
    val transition = rememberInfiniteTransition(label = "logo")
    val breathe by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 12_000
                1f at 0
                1f at 2_000
                1.015f at 6_000
                1f at 10_000
                1f at 12_000
            }
        ),
        label = "breathe"
    )
    // Goes from 0.92 to 1.08 in 1.5 s and back, so one full pulse lasts 3 s.
    val pulse by transition.animateFloat(
        initialValue = 0.92f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )
    // Kept as a State instead of being read by delegation, so this composable never reads the
    // angle. Only BurstCanvasDrawer gets it, and its ticking does not feed into scale.
    val ring = transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "ring"
    )
    val burstProgressAnim = remember { Animatable(0f) }
    // This is restarted whenever mode changes. It resets to 0 and animates up to 1 over 2
    // s.
    LaunchedEffect(mode) {
        // Outside ACHIEVEMENT_BURST nothing runs, so progress keeps the value it last reached
        // until the next burst snaps it back to 0.
        if (mode == AnimationMode.ACHIEVEMENT_BURST) {
            burstProgressAnim.snapTo(0f)
            burstProgressAnim.animateTo(1f, tween(2000, easing = LinearEasing))
        }
    }
    // Fixed seed, so the burst particles are laid out the same way every time.
    val particles = remember {
        val colors = listOf(Color(0xFFFFD700), Color(0xFFFFFFFF))
        val rng = Random(42)
        // Base angles are i × 12.857142° (360/28, spread evenly around the circle) plus 0–12° of
        // jitter, and multiplying by 0.017453292 converts degrees to radians. Speed falls in
        // 0.8–1.4, size in 3–7 and delay in 0–0.15. Particles with i divisible by 3 (10 of 28)
        // take the second colour.
        List(28) { i ->
            // BurstParticle is a Java class: angle, speed, size, delay, then the packed colour.
            BurstParticle(
                (rng.nextFloat() * 12f + i * 12.857142f) * 0.017453292f,
                rng.nextFloat() * 0.6f + 0.8f,
                rng.nextFloat() * 4f + 3f,
                rng.nextFloat() * 0.15f,
                colors[if (i % 3 == 0) 1 else 0].value.toLong()
            )
        }
    }
    val scale = when {
        staticMode -> 1f
        mode == AnimationMode.IDLE_BREATHE -> breathe
        mode == AnimationMode.LOADING_PULSE -> pulse
        mode == AnimationMode.ACHIEVEMENT_BURST -> {
            val p = burstProgressAnim.value
            // Quick pop during the first 30% of the burst, then a faint breathe.
            if (p < 0.3f) {
                // For example, p = 0.15 gives sin(π/2) = 1 and a scale of 1.15. At p = 0.3 the
                // sine is back to 0, so the pop ends at 1.0 and joins the breathe branch without a
                // jump.
                1f + 0.15f * sin(p / 0.3f * PI.toFloat())
            } else {
                // Only 3% of the breathe swing is kept: breathe 1.015 gives 1 + 0.015 × 0.03 =
                // 1.00045.
                1f + (breathe - 1f) * 0.03f
            }
        }
        // Amplitude 1 at breathe 1 gives 1.05. With the default amplitude of 0 this is plain
        // breathing.
        mode == AnimationMode.PLAYBACK_WAVE -> breathe * (0.05f * amplitude + 1f)
        else -> 1f
    }
    // scale is a key, so in animated modes a new drawer is built whenever the scale value changes,
    // which is every frame while it moves.
    val drawVm = remember(scale, mode, staticMode, particles, burstProgressAnim, color, progress, amplitude, ring) {
        BurstCanvasDrawer(scale, mode, staticMode, particles, burstProgressAnim, color, progress, amplitude, ring)
    }
    Canvas(modifier = modifier, onDraw = drawVm)
}

fun DrawScope.drawMwWavePath(tint: Color, vpWidth: Float, vpHeight: Float) {
    // The wave outline is drawn in a 307x226 box; fit it into the given size and centre it.
    val scale = minOf(vpWidth / 307f, vpHeight / 226f)
    val offsetX = (vpWidth - 307f * scale) / 2f
    val offsetY = (vpHeight - 226f * scale) / 2f
    val waveD = "M35.3,5.9 c-5.0,3.1 -8.6,10.7 -13.7,28.9 c-11.1,40.0 -17.0,62.0 -17.4,65.4 c-0.5,4.7 2.3,7.8 7.2,7.8 c6.3,0.0 6.8,-1.3 17.1,-40.0 c7.2,-26.9 11.5,-42.1 12.4,-43.8 c1.4,-2.6 5.2,9.8 14.5,47.3 c8.9,35.7 13.9,45.9 23.4,47.2 c11.2,1.5 16.1,-8.0 27.3,-52.7 c3.8,-15.1 8.1,-31.1 9.6,-35.5 l2.6,-8.0 l1.5,3.5 c0.8,1.9 4.1,13.4 7.4,25.5 c17.3,64.0 43.2,152.4 46.5,158.9 c4.7,9.4 10.6,13.0 17.7,10.6 c7.9,-2.6 12.6,-13.7 22.2,-52.4 c6.8,-27.6 11.0,-41.6 12.4,-41.6 c1.4,0.0 5.5,13.8 12.4,41.5 c9.7,38.7 13.9,49.0 21.3,52.2 c7.4,3.1 13.5,-0.3 18.2,-10.0 c3.1,-6.4 12.5,-37.7 20.6,-68.9 c4.4,-16.9 4.5,-17.9 3.0,-20.8 c-1.7,-3.2 -5.0,-4.6 -9.1,-3.6 c-3.6,0.9 -5.2,5.1 -12.4,31.6 c-9.8,36.2 -14.1,51.4 -14.9,52.9 c-1.2,2.1 -6.1,-13.6 -13.1,-42.3 c-10.5,-42.8 -15.4,-52.6 -26.0,-52.6 c-10.5,0.0 -15.6,10.3 -26.0,52.7 c-3.4,13.6 -7.5,29.1 -9.2,34.3 l-3.1,9.5 l-1.5,-3.5 c-1.4,-3.6 -17.0,-57.8 -35.7,-124.5 c-15.5,-55.5 -18.2,-63.1 -23.8,-68.3 c-3.3,-3.1 -9.4,-3.9 -13.5,-1.8 c-7.1,3.7 -11.2,13.8 -20.6,51.6 c-7.1,28.0 -11.2,42.0 -12.6,42.0 c-1.2,0.0 -5.5,-14.6 -12.0,-40.5 c-10.8,-43.9 -15.1,-53.1 -25.2,-54.2 c-3.1,-0.3 -5.2,0.1 -7.5,1.6z"
    val path = PathParser.createPathFromPathData(waveD)
    val matrix = Matrix()
    // The scale is set first and the translation is applied after it, so the offsets stay in
    // viewport pixels. In the other order they would be multiplied by scale as well.
    matrix.setScale(scale, scale)
    matrix.postTranslate(offsetX, offsetY)
    path.transform(matrix)
    drawPath(path.asComposePath(), color = tint, style = Fill)
}
