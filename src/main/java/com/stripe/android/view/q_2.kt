package com.stripe.android.view

import app.journey.ui2.ControlPanelState
import app.pipeline.SessionSettings
import kotlin.jvm.internal.Ref

/**
 * Shrunk helper (com.stripe.android.view.q_2): the frame callback that frameUpdateLoop hands to
 * withFrameNanos once a frame. It counts the frame in frameIndex (kept across callbacks) and
 * records the frame clock in the panel state: the first frame's time, the latest one and the time
 * elapsed between them.
 */
internal class q_2(
    private val frameIndex: Ref.IntRef,
    private val controlPanelState: ControlPanelState,
    private val sessionSettings: SessionSettings,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        if (frameIndex.element == 0) controlPanelState.startNanos = frameTimeNanos
        frameIndex.element += 1
        controlPanelState.lastNanos = frameTimeNanos
        controlPanelState.elapsed = frameTimeNanos - controlPanelState.startNanos
    }
}
