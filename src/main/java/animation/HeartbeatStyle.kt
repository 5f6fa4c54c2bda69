package animation

import androidx.compose.animation.a_2
import app.affirmation.core.CommonUtils
import ui.particles.ParticleKind
import ui.particles.ParticleLayout
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Visualization style: Heartbeat trace.
 *
 * - Samples the audio level into a 128-entry ring buffer at a fixed rate
 * - Each particle reads the history at an offset given by its home X position,
 *   so the level history scrolls across the screen like a monitor trace
 * - The sampled level scales a sine wave that drives the particle's vertical target
 * - Voice particles get an extra per-particle wobble
 * - Movement uses spring-damping with a capped speed
 */
class HeartbeatStyle : FrameRenderer {
    override fun getLabel(): String = "Heartbeat"

    private val history = FloatArray(128)
    private var historyIndex = 0
    private var frameTimeAccumulator = 0f

    override fun update(field: ParticleLayout, f: Float, zcr: Float, bright: Float, rms: Float, dt: Float, q: Int, spatial: VoiceSpatialContext) {
        // Use fixed update frequency for history decoupled from framerate
        val updateInterval = 0.05f
        // Subtracting the interval keeps the remainder. At most one sample is taken per call, so a
        // long dt is worked off over later calls.
        frameTimeAccumulator += dt
        if (frameTimeAccumulator >= updateInterval) {
            frameTimeAccumulator -= updateInterval
            // At 0.05 s per sample, 128 entries span about 6.4 s.
            history[historyIndex % history.size] = rms
            historyIndex++
        }
        
        val oscTerm = sin(zcr * 2 * PI.toFloat()) * 0.2f + 1.0f
        val drift = sin(bright * 2 * PI.toFloat()) * 0.03f + 0.5f
        val jitter = sin(f * 2 * PI.toFloat()) * 0.01f

        for (s in field.structuralPos) {
            s.pushSample()
            // Home X 0 reads the newest sample and home X 1 reads 127 samples back.
            val md = CommonUtils.coerceInt((s.velocityX * (history.size - 1)).toInt(), 0, history.size - 1)
            // The double modulo keeps the index non-negative. historyIndex 5 with md 10 gives -6,
            // which maps to 122.
            val hVal = history[((historyIndex - 1 - md) % history.size + history.size) % history.size]
            
            val freqAmp = hVal * 0.15f * sin(a_2.B(q.toFloat(), 0.02f, oscTerm, s.velocityX * 2 * PI.toFloat() * 2.5f))
            val stab = (drift + jitter + freqAmp)
            
            val ty = if (s.owner == ParticleKind.VOICE) {
                // Even a silent history leaves a 0.02 wobble, because the amplitude is (hVal +
                // 0.5) × 0.04.
                val idFactor = sin(s.id * 1.618f + q * 0.05f) * ((hVal + 0.5f) * 0.04f)
                stab + idFactor
            } else stab
            
            val dx = s.velocityX - s.x
            val dy = ty - s.y
            val sp = if (s.owner == ParticleKind.VOICE) 5.0f else 8.0f
            
            s.baseWidth = a_2.B(dx, sp, dt, s.baseWidth * 0.88f)
            s.baseHeight = a_2.B(dy, sp, dt, s.baseHeight * 0.88f)
            
            val mag = sqrt(s.baseWidth * s.baseWidth + s.baseHeight * s.baseHeight)
            val vLimit = 0.15f
            if (mag > vLimit) {
                s.baseWidth = s.baseWidth / mag * vLimit
                s.baseHeight = s.baseHeight / mag * vLimit
            }
            
            s.x += s.baseWidth * dt
            s.y += s.baseHeight * dt
            s.x = CommonUtils.coerceFloat(s.x, 0.01f, 0.99f)
            s.y = CommonUtils.coerceFloat(s.y, 0.01f, 0.99f)
        }
    }
}
