/*
 * Steps each particle as a damped spring toward the point held in its velocityX/velocityY, adding
 * noise and a uniform wind. baseWidth and baseHeight act as the particle's velocity: it is damped,
 * capped, and then integrated into x and y.
 */
package animation

import ui.particles.ParticleLayout
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class NebulaStyle : FrameRenderer {

    override fun getLabel() = "Nebula"

    private var rngState = 0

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
        // Spring stiffness ranges from 0.5 to 3.5; for example, amplitude 0.25 gives sin(π/2) = 1,
        // so the stiffness is 3.5.
        val springK = 2.0f + sin(amplitude * (2f * PI.toFloat())) * 1.5f
        val turbulence = androidx.compose.animation.a_2.a(coherence, 0.5f, 0.5f, 0.15f)
        // Complexity 0.25 gives an angle of π/2, so the wind is (0, 0.015).
        val windAngle = 2f * PI.toFloat() * complexity
        val windX = cos(windAngle) * 0.015f
        val windY = sin(windAngle) * 0.015f

        for (p in field.structuralPos) {
            p.pushSample()
            // Two LCG steps, the first one mixed with the particle id
            rngState = (rngState xor p.id * -1640531535) * 1103515245 + 12345
            val dx = (rngState and 0xFFFF) / 65535f - 0.5f
            rngState = rngState * 1103515245 + 12345
            val dy = (rngState and 0xFFFF) / 65535f - 0.5f

            val cx = (p.velocityX - p.x) * springK + dx * turbulence + windX
            val cy = (p.velocityY - p.y) * springK + dy * turbulence + windY

            // The 0.92 damping is applied once per frame, regardless of deltaTime.
            p.baseWidth = p.baseWidth * 0.92f + cx * deltaTime
            p.baseHeight = p.baseHeight * 0.92f + cy * deltaTime

            val mag = sqrt(p.baseWidth * p.baseWidth + p.baseHeight * p.baseHeight)
            // Caps speed at 0.08: (0.06, 0.08) has magnitude 0.1 and becomes (0.048, 0.064).
            if (mag > 0.08f) {
                p.baseWidth = p.baseWidth / mag * 0.08f
                p.baseHeight = p.baseHeight / mag * 0.08f
            }

            p.x += p.baseWidth * deltaTime
            p.y += p.baseHeight * deltaTime

            p.x = p.x.coerceIn(0.02f, 0.98f)
            p.y = p.y.coerceIn(0.02f, 0.98f)
        }
    }
}
