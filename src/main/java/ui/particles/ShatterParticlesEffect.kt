/*
 * Switches a particle tween into shatter mode once. When no shatter is running, it resets the
 * tween clock, gives each particle in the layout a random direction and speed, and zeroes
 * progress. The flag is set last either way, so a repeat run changes nothing else.
 */
package ui.particles

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import tween.TweenMode
import tween.TweenState

class ShatterParticlesEffect(
    private val particleState: TweenState,
    private val particleField: ParticleLayout,
    private val shattering: MutableState<Boolean>,
    private val progress: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!shattering.value) {
            val field = particleField
            // Restart the tween in shatter mode and give every particle a random outward velocity
            particleState.mode = TweenMode.SHATTERING
            particleState.phase = 0f
            particleState.elapsed = 0f
            // Seeding from the tween's seed makes the scatter repeat exactly for the same seed.
            val random = Random(particleState.seed)
            for (particle in field.particles) {
                val angle = random.nextFloat() * 2 * PI.toFloat()
                // Speed spans 0.1 to 0.4; a draw of 0.5 gives 0.25, scaling both components.
                val speed = 0.1f + random.nextFloat() * 0.3f
                particle.baseWidth = cos(angle) * speed
                particle.baseHeight = sin(angle) * speed
            }
            progress.floatValue = 0f
        }
        shattering.value = true
    }
}
