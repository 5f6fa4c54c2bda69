/*
 * Runs a callback on every frame while the calling coroutine stays active. The same frame counter
 * instance, the panel state and the session settings are passed to each frame.
 */
package app.journey.ui2

import androidx.compose.runtime.withFrameNanos
import app.pipeline.SessionSettings
import com.stripe.android.view.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.frameUpdateLoop(
    controlPanelState: ControlPanelState,
    sessionSettings: SessionSettings,
) {
    val frameIndex = Ref.IntRef().also { it.element = 0 }
    while (isActive) {
        withFrameNanos(q_2(frameIndex, controlPanelState, sessionSettings))
    }
}
