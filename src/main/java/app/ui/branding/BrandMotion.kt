package app.ui.branding

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

/** Shared brand motion. */
object BrandMotion {
    /** A slow breath for a scale that rests at 1: up 4 % over 1.2 s, back down by 2.4 s. */
    @Suppress("UNCHECKED_CAST")
    fun <T> sonicBreatheKeyframes(): KeyframesSpec.KeyframesSpecConfig<T>.() -> Unit = {
        durationMillis = 2400
        (1f as T) at 0 using FastOutSlowInEasing
        (1.04f as T) at 1200 using FastOutSlowInEasing
        (1f as T) at 2400
    }
}
