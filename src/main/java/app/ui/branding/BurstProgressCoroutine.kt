/*
 * For ACHIEVEMENT_BURST only, resets burstProgress to 0 and suspends while it tweens to 1 over
 * 2000 ms; other modes return immediately.
 */
package app.ui.branding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun BurstProgressCoroutine(effect: AnimationMode, burstProgress: Animatable<Float, AnimationVector1D>) {
    if (effect != AnimationMode.ACHIEVEMENT_BURST) return
    burstProgress.snapTo(0f)
    burstProgress.animateTo(targetValue = 1f, animationSpec = tween(2000))
}
