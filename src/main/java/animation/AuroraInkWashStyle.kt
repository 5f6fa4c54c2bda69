package animation

import androidx.compose.animation.a_2
import app.affirmation.core.CommonUtils
import ui.particles.ParticleKind
import ui.particles.ParticleLayout
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Visualization style with two variants: Aurora and Ink Wash.
 *
 * **Aurora Variant** (variant 0):
 * Particles settle into three horizontal bands that ripple like curtains.
 * - Particles are assigned to one of three bands based on their home Y position
 * - Each band follows a travelling sine wave whose speed grows with the level
 * - Voice particles ripple with twice the wave amplitude
 * - The whole layout tilts slowly around the centre
 * - Movement uses spring-damping with a capped speed
 *
 * **Ink Wash Variant** (any other value):
 * Particles drift softly back to their home positions while circling gently.
 * - Orbital drift creates gentle rotational motion, pulsing over time
 * - Vertical drift is compressed for a flattened ellipse
 * - Movement uses high damping and a low speed cap for softness
 *
 * Both variants keep particles inside the unit square by clamping.
 */
class AuroraInkWashStyle(val variant: Int) : FrameRenderer {

    override fun getLabel(): String = when (variant) {
        0 -> "Aurora"
        else -> "Ink Wash"
    }

    override fun update(field: ParticleLayout, f: Float, zcr: Float, bright: Float, rms: Float, dt: Float, q: Int, spatial: VoiceSpatialContext) {
        when (variant) {
            0 -> {
                val bandCount = 3
                // Wave speed rises with the level. rms 0 gives 0.8 and rms 1 gives 1.4 cycles per
                // unit of f.
                val waveFreq = 0.8f + 0.6f * rms
                val ox = sin(zcr * 2 * PI.toFloat()) * 0.04f
                val theta = sin(bright * 2 * PI.toFloat()) * 0.14f
                val cosTheta = cos(theta)
                val sinTheta = sin(theta)
                for (s in field.structuralPos) {
                    s.pushSample()
                    // In this style velocityX/velocityY hold the home position, and home Y picks
                    // the band. For example 0.5 × 3 = 1.5 gives band 1, centred at 0.5.
                    val band = CommonUtils.coerceInt((s.velocityY * bandCount).toInt(), 0, bandCount - 1)
                    val bandCenter = (band + 0.5f) / bandCount
                    val wave1 = sin(band * 2.0943952f + (f * (waveFreq * 2 * PI.toFloat()) + s.velocityX * 4 * PI.toFloat()))
                    val waveAmp = if (s.owner == ParticleKind.VOICE) 0.06f else 0.03f
                    // Subtracting 0.5 makes the target relative to the centre, so the tilt below
                    // rotates about (0.5, 0.5) by up to ±0.14 rad.
                    val ty = bandCenter + wave1 * waveAmp + ox - 0.5f
                    val tx = s.velocityX - 0.5f
                    val rx = tx * cosTheta - ty * sinTheta + 0.5f
                    val ry = ty * cosTheta + tx * sinTheta + 0.5f
                    val mdx = rx - s.x
                    val mdy = ry - s.y
                    val stiff = if (s.owner == ParticleKind.VOICE) 4f else 6f
                    val vd = 0.9f
                    // baseWidth/baseHeight serve as the velocity. Each call keeps 90% of it before
                    // the spring step.
                    s.baseWidth = a_2.B(mdx, stiff, dt, s.baseWidth * vd)
                    s.baseHeight = a_2.B(mdy, stiff, dt, s.baseHeight * vd)
                    val mag = sqrt(s.baseWidth * s.baseWidth + s.baseHeight * s.baseHeight)
                    // Rescaling keeps the direction. (0.3, 0.4) has length 0.5 and becomes (0.072,
                    // 0.096).
                    if (mag > 0.12f) {
                        s.baseWidth = s.baseWidth / mag * 0.12f
                        s.baseHeight = s.baseHeight / mag * 0.12f
                    }
                    s.x += s.baseWidth * dt
                    s.y += s.baseHeight * dt
                    s.x = CommonUtils.coerceFloat(s.x, 0.01f, 0.99f)
                    s.y = CommonUtils.coerceFloat(s.y, 0.01f, 0.99f)
                }
            }

            else -> {
                val swirl = bright * 2 * PI.toFloat()
                val zPulse = 1.0f + sin(f * 2 * PI.toFloat()) * 0.1f
                for (s in field.structuralPos) {
                    s.pushSample()
                    // Each call pulls 30% of the offset from home, scaled by dt.
                    val ex = ((s.velocityX - s.x) * 0.3f)
                    val ey = ((s.velocityY - s.y) * 0.3f)
                    // The per-id phase keeps particles from circling in step.
                    val drift = s.id * 0.3f
                    val ox = cos(swirl + drift) * 0.04f * zPulse
                    // Halving the vertical offset makes the orbit half as tall as it is wide.
                    // zPulse scales it between 0.9 and 1.1.
                    val oy = sin(swirl + drift) * 0.04f * 0.5f * zPulse
                    val vd = 0.95f
                    s.baseWidth = (ox + ex) * dt + s.baseWidth * vd
                    s.baseHeight = (oy + ey) * dt + s.baseHeight * vd
                    val mag = sqrt(s.baseWidth * s.baseWidth + s.baseHeight * s.baseHeight)
                    if (mag > 0.06f) {
                        s.baseWidth = s.baseWidth / mag * 0.06f
                        s.baseHeight = s.baseHeight / mag * 0.06f
                    }
                    s.x += s.baseWidth * dt
                    s.y += s.baseHeight * dt
                    s.x = CommonUtils.coerceFloat(s.x, 0.02f, 0.98f)
                    s.y = CommonUtils.coerceFloat(s.y, 0.02f, 0.98f)
                }
            }
        }
    }
}
