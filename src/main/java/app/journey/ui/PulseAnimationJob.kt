/*
 * Plays one pulse on the given Animatable, but only while the control panel level is above zero.
 * It snaps to 0, eases up to 0.55 over 400 ms, then eases back to 0 over 1100 ms, both with sine
 * easing.
 */
package app.journey.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.tween
import app.journey.ui2.ControlPanelState

internal class PulseAnimationJob(
    private val state: ControlPanelState,
    private val animatable: Animatable<Float, *>,
) {
    suspend fun run() {
        if (state.level <= 0) return
        animatable.snapTo(0f)
        animateToTarget(0.55f, durationMs = 400)
        animateToTarget(0f, durationMs = 1100)
    }

    private suspend fun animateToTarget(value: Float, durationMs: Int) {
        animatable.animateTo(
            targetValue = value,
            animationSpec = tween(
                durationMillis = durationMs,
                easing = EaseInOutSine,
            ),
        )
    }
}
