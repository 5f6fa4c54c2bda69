package animation.tween

import app.audio4.TextBuilders
import app.journey3.CrrfRole
import ui.particles.ColorPalette
import ui.particles.ParticleLayout
import ui.particles.alphaFor
import ui.particles.colourByVoice

/**
 * Tweens particle colors and alpha between two states.
 *
 * Interpolates each particle's color from its [fromState] appearance
 * to its [toState] appearance, and crossfades alpha accordingly.
 */
class ColorTweener {
    var fromState: CrrfRole? = null
    var toState: CrrfRole? = null
    var progress: Float = 0f
    var easedProgress: Float = 0f

    /**
     * Apply the color/alpha tween to a particle field.
     *
     * @param field    The particle field to tween.
     */
    fun applyTween(field: ParticleLayout, voiceIdx: Int, timeSec: Float) {
        // Snapshot the states once so every particle in this pass uses the same pair.
        val from = fromState
        val to = toState
        val t = progress

        for (particle in field.particles) {
            // After transition completes, snap to the toState appearance
            if (!(progress < 1f)) {
                // The negated test also catches a NaN progress, which snaps to the target
                // appearance instead of interpolating.
                particle.color = particle.colourByVoice(to, voiceIdx, timeSec, neutralColor = ColorPalette.NEUTRAL)
                particle.alpha = particle.alphaFor(to, timeSec, synthMode = false)
                continue
            }

            // Interpolate colors between from and to states
            if (progress < 1f) {
                // Colors are read as RGBA packed into the low 32 bits, with alpha in the lowest
                // byte.
                val colorFrom = particle.colourByVoice(from, voiceIdx, timeSec, neutralColor = ColorPalette.NEUTRAL)
                val colorTo = particle.colourByVoice(to, voiceIdx, timeSec, neutralColor = ColorPalette.NEUTRAL)
                val alphaFrom = particle.alphaFor(from, timeSec, synthMode = false)
                val alphaTo = particle.alphaFor(to, timeSec, synthMode = false)

                // Decompose both colors into their four 8-bit channels
                val r1 = (colorFrom shr 24) and 0xFF
                val g1 = (colorFrom shr 16) and 0xFF
                val b1 = (colorFrom shr 8) and 0xFF
                val a1 = colorFrom and 0xFF

                val r2 = (colorTo shr 24) and 0xFF
                val g2 = (colorTo shr 16) and 0xFF
                val b2 = (colorTo shr 8) and 0xFF
                val a2 = colorTo and 0xFF

                // Interpolate channels linearly
                val interpR = (r1 + (r2 - r1) * t).toInt().coerceIn(0, 255)
                val interpG = (g1 + (g2 - g1) * t).toInt().coerceIn(0, 255)
                val interpB = (b1 + (b2 - b1) * t).toInt().coerceIn(0, 255)
                val interpA = (a1 + (a2 - a1) * t).toInt().coerceIn(0, 255)

                // Repacked as a Long in the same RGBA order. For example, t = 0.5 between red
                // channels 0 and 255 gives 127, because toInt truncates.
                particle.color = (interpR.toLong() shl 24) or
                    (interpG.toLong() shl 16) or
                    (interpB.toLong() shl 8) or
                    interpA.toLong()

                // Interpolate alpha
                particle.alpha = TextBuilders.mapLinear(alphaTo, alphaFrom, t, alphaFrom)
            }
        }
    }
}
