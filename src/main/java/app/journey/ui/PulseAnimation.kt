/*
 * Moves a progress value to its start level and, when animated, follows with a brief scale pulse.
 */
package app.journey.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun pulseAnimation(
    animated: Boolean,
    progress: Animatable<Float, AnimationVector1D>,
    startScale: Int,
    pulseScale: Animatable<Float, AnimationVector1D>
) {
    // Each animateTo suspends until done, so the steps run in turn: progress eases over 800 ms,
    // then pulseScale goes to 1.15 in 200 ms and back to 1.0 in 300 ms, about 1.3 s in all.
    if (animated) {
        progress.animateTo(
            targetValue = startScale.toFloat(),
            animationSpec = tween(
                durationMillis = 800,
                easing = FastOutSlowInEasing
            )
        )
        pulseScale.animateTo(targetValue = 1.15f, animationSpec = tween(200))
        pulseScale.animateTo(targetValue = 1.0f, animationSpec = tween(300))
    } else {
        // Only progress jumps here; pulseScale keeps its current value.
        progress.snapTo(startScale.toFloat())
    }
}
