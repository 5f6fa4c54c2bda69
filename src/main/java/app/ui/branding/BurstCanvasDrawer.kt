/*
 * Draws a centered wave path scaled about the canvas center, rotated by the rotation state only in
 * WAVE_ANIMATIONS mode. After that, unless reduceMotion is set, it overlays a particle burst timed
 * by progress (ACHIEVEMENT_BURST) or a loading ring (LOADING_PULSE). The drawer is a DrawScope
 * function, so it reads progress and rotation at draw time and recomputes every position on each
 * call.
 */
package app.ui.branding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.theme.packedColor

/**
 * The particle timing assumes progress runs from 0 to 1; a non-null sweepFraction gives a fixed
 * arc from the top, while null gives a 120° arc that turns with rotation.
 */
class BurstCanvasDrawer(private val scale: Float, private val effect: AnimationMode, private val reduceMotion: Boolean, private val particles: List<BurstParticle>, private val progress: Animatable<Float, AnimationVector1D>, private val color: Color, private val sweepFraction: Float?, sweepProgress: Float, private val rotation: State<Float>) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        val cx = w / 2f
        val cy = h / 2f
        val minDim = kotlin.math.min(w, h)
        val drawContext = drawScope.drawContext
        val previousSize = drawContext.size
        // The save and restore wrap only the wave, so particles and the ring are drawn unscaled
        // and unrotated, and the size is set back afterwards.
        drawContext.canvas.save()
        drawContext.transform.scale(scale, scale, Offset(cx, cy))
        when (effect) {
            AnimationMode.WAVE_ANIMATIONS -> {
                val angle = rotation.value
                drawContext.transform.rotate(angle, Offset(cx, cy))
                drawScope.drawMwWavePath(color, w, h)
            }
            else -> drawScope.drawMwWavePath(color, w, h)
        }
        drawContext.canvas.restore()
        drawContext.size = previousSize
        if (effect == AnimationMode.ACHIEVEMENT_BURST && !reduceMotion) {
            // A 200×300 canvas gives minDim 200 and maxRadius 85.
            val maxRadius = minDim / 2f * 0.85f
            val curProgress = progress.value
            for (p in particles) {
                val lifeMin = p.delay
                val lifeRange = 1f - lifeMin
                // Each particle has its own clock from its delay to 1: with delay 0.2 and progress
                // 0.6, localT is 0.4/0.8 = 0.5.
                val localT = ((curProgress - lifeMin) / lifeRange).coerceIn(0f, 1f)
                if (localT <= 0f) continue
                // This is a cubic ease-out, so localT 0.5 gives 0.875 of the full distance.
                val eased = 1f - (1f - localT) * (1f - localT) * (1f - localT)
                val spreadBase = maxRadius * 2.5f
                val dist = eased * spreadBase * p.speed
                val gravDelay = 0.4f
                // Downward drift starts at 40% of life and grows quadratically to 0.6·maxRadius;
                // localT 0.7 gives gt 0.5 and a drift of 0.15·maxRadius.
                val gravity = if (localT > gravDelay) {
                    val gt = (localT - gravDelay) / (1f - gravDelay)
                    maxRadius * 0.6f * gt * gt
                } else 0f
                val px = cx + dist * kotlin.math.cos(p.angle)
                val py = cy + dist * kotlin.math.sin(p.angle) + gravity
                // The particle is fully opaque for the first half of its life, then fades
                // linearly, so localT 0.75 gives alpha 0.5.
                val alpha = if (localT < 0.5f) 1f else 1f - (localT - 0.5f) / 0.5f
                // Size falls from 1 to 0.2 over the first 70% of life, then to 0 over the last
                // 30%; localT 0.35 gives 0.6.
                val sizeFactor = when {
                    localT < 0.7f -> 1f - localT / 0.7f * 0.8f
                    else -> 0.2f * (1f - (localT - 0.7f) / 0.3f)
                }.coerceAtLeast(0f)
                val renderSize = p.size * sizeFactor
                if (alpha > 0f && renderSize > 0.5f) {
                    drawScope.drawCircle(color = packedColor(p.color).copy(alpha = alpha.coerceIn(0f, 1f)), radius = renderSize, center = Offset(px, py))
                }
            }
        }
        if (effect == AnimationMode.LOADING_PULSE && !reduceMotion) {
            // A faint full circle draws the track, and the brighter arc is drawn over it.
            val r = minDim / 2f * 0.95f
            val strokeW = minDim * 0.025f
            drawScope.drawCircle(color = color.copy(alpha = 0.15f), radius = r, center = Offset(cx, cy), style = Stroke(width = strokeW))
            val sweep = sweepFraction
            // sweepFraction 0.25 draws 90° starting at -90° (the top); null draws 120° starting at
            // rotation minus 90.
            val sweepDeg = if (sweep != null) sweep * 360f else 120f
            val startDeg = if (sweep != null) {
                -90f
            } else {
                rotation.value - 90f
            }
            drawScope.drawArc(color = color.copy(alpha = 0.7f), startAngle = startDeg, sweepAngle = sweepDeg, useCenter = false, topLeft = Offset(cx - r, cy - r), size = Size(2 * r, 2 * r), style = Stroke(width = strokeW, cap = StrokeCap.Round))
        }
    }
}
