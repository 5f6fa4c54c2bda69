package app.hybrid.render

import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds a single [StateFlow]<[AnimationUniforms]> that is replaced on
 * every [emit]. Backends read it and pass it to
 * [GpuAnimationController.tryUpdate].
 *
 * Time is read from the realtime nanos clock relative to construction.
 * The VBM phase is turned into sin/cos; shimmer and drift phases are
 * derived from time, the tier scale from [BudgetLevel].
 */
internal class UniformsEmitter {

    /**
     * Construction is the time origin. elapsedRealtimeNanos keeps counting through deep sleep.
     */
    private val startNanos: Long = SystemClock.elapsedRealtimeNanos()
    private val uniformsFlow = MutableStateFlow(AnimationUniforms.DEFAULT)

    /**
     * Read-only view of [uniformsFlow].
     */
    val uniformsCollector: StateFlow<AnimationUniforms> = uniformsFlow.asStateFlow()

    fun emit(
        vbmAmplitude: Float,
        vbmPhase: Float,
        surfaceWidthPx: Float,
        surfaceHeightPx: Float,
        budget: BudgetLevel,
        paletteIndex: Int,
        seedHash: Int,
    ) {
        // For example, 1.5e9 ns gives 1.5 s.
        val timeSec = (SystemClock.elapsedRealtimeNanos() - startNanos) / 1e9f
        val phase = vbmPhase.coerceIn(0f, 1f)
        // 2π
        val phaseRad = phase * 6.2831855f
        // For example, a phase of 0.25 gives π/2, so sin is 1 and cos is 0.
        val sinP = kotlin.math.sin(phaseRad)
        val cosP = kotlin.math.cos(phaseRad)
        // Shimmer wraps about every 3.0 s (1 / 0.333). Drift wraps about every 81.3 s (1 /
        // 0.0123).
        val shimmer = (0.333f * timeSec) % 1f
        val drift = (0.0123f * timeSec) % 1f
        // tierScale is 1 for the first four budget levels and 0 for the rest.
        val tierScale = when (budget) {
            // The when has no else, so a new BudgetLevel will not compile until it is mapped here.
            BudgetLevel.MAX,
            BudgetLevel.HIGH,
            BudgetLevel.MID,
            BudgetLevel.LOW -> 1.0f
            BudgetLevel.MINIMAL,
            BudgetLevel.PAUSED -> 0.0f
        }
        // A negative palette index becomes 0, with no upper clamp here. AgslBackend clamps it to
        // 0..7.
        uniformsFlow.value = AnimationUniforms(
            timeSec = timeSec,
            resolutionWidthPx = surfaceWidthPx,
            resolutionHeightPx = surfaceHeightPx,
            vbmAmplitude = vbmAmplitude.coerceIn(0f, 1f),
            sinCosVbmPhaseSin = sinP,
            sinCosVbmPhaseCos = cosP,
            shimmerPhase = shimmer,
            driftPhase = drift,
            tierScale = tierScale,
            particleCount = budget.particleCount,
            modePaletteIndex = if (paletteIndex >= 0) paletteIndex else 0,
            seedHash = seedHash,
        )
    }

}
