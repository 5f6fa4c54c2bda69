package app.hybrid.render

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import app.journey.ui2.ControlPanelState
import app.journey3.DeviceTier
import app.power.PausedRunnable
import app.power.PowerBudgetMonitor

/**
 * Renders the GPU animation, driven by the live [realtimeState] and paced by
 * the display frame clock.
 *
 * The controller is an [AgslBackend] on API 33+ and a [GlesBackend] below.
 * While the [PowerBudgetMonitor] reports [BudgetLevel.PAUSED], no uniforms
 * are submitted.
 *
 * @param realtimeState the live state the shader is controlled with.
 * @param viewHeight / viewWidth passed to [UniformsCollector.update] each frame.
 * @param activeCheck polled every frame; a change is posted to the
 *     [PowerBudgetMonitor]. Null skips the check.
 * @param tier selects the initial [BudgetLevel]; null means [BudgetLevel.HIGH].
 */
@Composable
fun GpuAnimationHost(
    realtimeState: ControlPanelState,
    viewHeight: Int,
    viewWidth: Int,
    modifier: Modifier = Modifier,
    activeCheck: (() -> Boolean)? = null,
    tier: DeviceTier? = null,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered without keys, so a later change of tier does not rebuild the monitor or change
    // its initial level.
    val powerMonitor = remember {
        PowerBudgetMonitor(
            context.applicationContext,
            when (tier) {
                DeviceTier.LOW_END -> BudgetLevel.LOW
                DeviceTier.MID_RANGE -> BudgetLevel.MID
                DeviceTier.HIGH_END -> BudgetLevel.HIGH
                null -> BudgetLevel.HIGH
            },
        )
    }
    val budget by powerMonitor.budgetLevel.collectAsState()
    DisposableEffect(powerMonitor, lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(powerMonitor)
        onDispose { lifecycleOwner.lifecycle.removeObserver(powerMonitor) }
    }

    val uniformsCollector = remember { UniformsCollector() }
    // The backend is picked once per composition. It does not change for this host.
    val controller: AnimationController = remember {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) AgslBackend() else GlesBackend()
    }

    // Publish this host's backend and budget to the shared diagnostics state.
    LaunchedEffect(controller) { AnimationSessionState.backend.value = controller.id }
    LaunchedEffect(budget) { AnimationSessionState.budget.value = budget }

    // The same array is handed to createView and read every frame, so any values stored into it
    // reach the next update. It starts at 1×1.
    val surfaceSize = remember { floatArrayOf(1f, 1f) }

    // Per-frame loop on the frame clock: polls [activeCheck], pushes fresh
    // uniforms to the controller unless paused, and counts submitted/skipped
    // frames. The controller is stopped when the loop ends abnormally or is
    // cancelled.
    LaunchedEffect(controller, realtimeState) {
        var active = false
        try {
            controller.start()
            // Skip the immediate first frame.
            withFrameMillis { }
            while (true) {
                if (activeCheck != null) {
                    val nowActive = activeCheck()
                    // Post only on a change. Since active starts false, a check that first returns
                    // false posts nothing.
                    if (nowActive != active) {
                        powerMonitor.handler.post(PausedRunnable(nowActive, powerMonitor))
                        active = nowActive
                    }
                }
                // Read the budget once per frame so update and submit both see the same level even
                // if it changes mid-frame.
                val level = budget
                // While paused, neither framesSubmitted nor framesSkipped advances.
                if (level != BudgetLevel.PAUSED) {
                    uniformsCollector.update(
                        realtimeState.offset.floatValue,
                        realtimeState.progress.floatValue,
                        surfaceSize[0],
                        surfaceSize[1],
                        level,
                        viewWidth,
                        viewHeight,
                    )
                    val submitted = controller.submit(uniformsCollector.uniforms.value, level)
                    if (submitted) {
                        AnimationSessionState.framesSubmitted.incrementAndGet()
                        // Write only on change, so observers of variant are not notified every
                        // frame.
                        if (level.variant != AnimationSessionState.variant.value) {
                            AnimationSessionState.variant.value = level.variant
                        }
                    } else {
                        AnimationSessionState.framesSkipped.incrementAndGet()
                    }
                }
                withFrameMillis { }
            }
        } finally {
            // Runs on cancellation too, including when realtimeState changes and the loop restarts
            // with the same controller.
            controller.stop()
        }
    }

    // Together with the finally block above, stop may be called more than once.
    DisposableEffect(controller) { onDispose { controller.stop() } }

    AndroidView(
        factory = { viewContext -> controller.createView(viewContext, surfaceSize) },
        modifier = modifier,
    )
}
