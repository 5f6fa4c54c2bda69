/*
 * Lays particles along a river whose axis is set by flowDirection. Each particle owns a phase that
 * slides downward over time and sets both its place along the axis and its fade. Its cross-axis
 * place comes from the nearest voice anchor or from its velocityY. Phases persist between frames
 * in an array indexed by particle id. baseWidth and baseHeight act as velocity: they are steered
 * toward the target, capped at 0.2 and integrated into x and y.
 */
package animation

import ui.particles.Orientation
import ui.particles.ParticleKind
import ui.particles.ParticleLayout
import app.journey3.CrrfRole
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

class TemporalRiverStyle(
    private val flowDirection: Orientation
) : FrameRenderer {

    override fun getLabel() = "Temporal River"

    // Per-particle temporal phase [0=past, 1=future], created on the first frame or when the particle count grows
    private var phases: FloatArray? = null

    override fun update(
        field: ParticleLayout,
        time: Float,
        amplitude: Float,
        complexity: Float,
        coherence: Float,
        deltaTime: Float,
        frameIndex: Int,
        voice: VoiceSpatialContext
    ) {
        val particles = field.structuralPos
        // Reallocating resets every phase, spreading them from 0.15 up to just under 0.85; for
        // example, four particles get 0.15, 0.325, 0.5 and 0.675.
        if (phases == null || phases!!.size < particles.size) {
            phases = FloatArray(particles.size) { i ->
                (i.toFloat() / particles.size.toFloat()) * 0.7f + 0.15f
            }
        }
        val p = phases!!

        val breathCycle = time * (2f * PI.toFloat())
        val breath = androidx.compose.animation.a_2.a(sin(breathCycle), 0.15f, 1.0f, 0.06f)

        // The response and resonant roles slow the flow to 40% and 15%.
        val roleSpeedMul = when (voice.crrfRole) {
            CrrfRole.RESPONSE -> 0.4f
            CrrfRole.RESONANT -> 0.15f
            else              -> 1.0f
        }

        val flowSpeed = roleSpeedMul * breath
        // flowCenter ranges from 0.45 to 0.65 and scales how far the cross-axis position strays
        // from 0.5.
        val flowCenter = 0.55f + sin(amplitude * (2f * PI.toFloat())) * 0.1f
        val crossDrift = sin(complexity * (2f * PI.toFloat())) * 0.03f
        val hasOverlay = voice.voices.isNotEmpty()

        val roleArousalMod = when (voice.crrfRole) {
            CrrfRole.RESPONSE -> 0.7f
            CrrfRole.RESONANT -> 0.3f
            else              -> 1.0f
        }

        for (particle in particles) {
            particle.pushSample()
            val isVoice = particle.owner == ParticleKind.VOICE

            p[particle.id] -= flowSpeed * deltaTime
            // Wraps the phase to the far end, so 0.02 becomes 0.94.
            if (p[particle.id] < 0.03f) {
                p[particle.id] += 0.92f
            }

            val phase = p[particle.id].coerceIn(0.02f, 0.98f)
            val phaseRegion = when {
                phase > 0.75f -> RiverPhase.FUTURE
                phase > 0.35f -> RiverPhase.PRESENT
                phase > 0.10f -> RiverPhase.ECHO
                else          -> RiverPhase.MEMORY
            }

            val crossAxis: Float
            if (isVoice && hasOverlay) {
                // Picks the anchor whose x is closest to the phase; the list is non-empty here
                // because hasOverlay was checked.
                val nearest = voice.voices.minByOrNull { v ->
                    val dx = v.x - phase
                    dx * dx
                }!!
                crossAxis = 0.5f + crossDrift + (nearest.y - 0.5f) * flowCenter
            } else {
                // velocityY 0.3 to 0.7 maps to 0 to 1; at 0.5 the offset is zero, so crossAxis is
                // 0.5 plus drift.
                val axialEnergy = (particle.velocityY - 0.3f) / 0.4f
                crossAxis = 0.5f + crossDrift +
                        (axialEnergy - 0.5f) * flowCenter
                // This value becomes the prior baseHeight, which is scaled by 0.88 and fed into
                // the settle step below.
                particle.baseHeight = androidx.compose.animation.a_2.B(
                    sin(breathCycle + (3f * PI.toFloat()) * phase +
                            particle.id * 0.3f) * 0.08f * flowCenter,
                    deltaTime, 2.0f, particle.baseHeight
                )
            }

            // At phase 0.875, FUTURE gives 0.3; at phase 0.225, ECHO gives 0.55. The result is
            // then scaled by the role factor.
            var phaseAlpha = when (phaseRegion) {
                RiverPhase.FUTURE  -> ((phase - 0.75f) / 0.25f).coerceIn(0f, 1f) * 0.6f
                RiverPhase.PRESENT -> 1.0f
                RiverPhase.ECHO    -> 0.1f + ((phase - 0.10f) / 0.25f).coerceIn(0f, 1f) * 0.9f
                RiverPhase.MEMORY  -> 0.05f
            }
            particle.alpha = phaseAlpha * roleArousalMod

            val targetX: Float
            val targetY: Float
            if (flowDirection == Orientation.VERTICAL) {
                targetX = crossAxis
                targetY = phase
            } else {
                targetX = phase
                targetY = crossAxis
            }

            // Voice particles settle more loosely than the others.
            val settleK = if (isVoice) 3.5f else 5.0f
            particle.baseWidth = androidx.compose.animation.a_2.B(targetX - particle.x, settleK, deltaTime, particle.baseWidth * 0.88f)
            particle.baseHeight = androidx.compose.animation.a_2.B(targetY - particle.y, settleK, deltaTime, particle.baseHeight * 0.88f)

            val cap = 0.2f
            val mag = sqrt(particle.baseWidth * particle.baseWidth + particle.baseHeight * particle.baseHeight)
            if (mag > cap) {
                particle.baseWidth = particle.baseWidth / mag * cap
                particle.baseHeight = particle.baseHeight / mag * cap
            }

            particle.x += particle.baseWidth * deltaTime
            particle.y += particle.baseHeight * deltaTime

            particle.x = particle.x.coerceIn(0.01f, 0.99f)
            particle.y = particle.y.coerceIn(0.01f, 0.99f)
        }
    }
}
