package app.hybrid.render

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.SystemClock
import android.view.View

/**
 * GLES 2 backend. Hosts an [AnimatedGLView] + [ParticleRenderer].
 *
 * The [AnimatedGLView] manages its own background GL thread and
 * renders a frame only when [tryUpdate] requests one.
 */
internal class GlesBackend : GpuAnimationController {

    override val id: AnimationBackend = AnimationBackend.GLES
    private var glView: AnimatedGLView? = null
    private var renderer: ParticleRenderer? = null
    private var startMillis: Long = 0L

    override fun createView(host: Context): View {
        val view = AnimatedGLView(host).apply {
            // GLSurfaceView requires the client version and config chooser to be set before
            // setRenderer.
            setEGLContextClientVersion(2)
            // RGBA 8888 with no depth or stencil buffer.
            setEGLConfigChooser(8, 8, 8, 8, 0, 0)
            // A translucent surface lets content behind show through where the output alpha is
            // below 1.
            holder.setFormat(android.graphics.PixelFormat.TRANSLUCENT)
            // RENDERMODE_WHEN_DIRTY — frames are drawn only when
            // tryUpdate() requests one.
            renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            setZOrderMediaOverlay(false)
        }
        val r = ParticleRenderer()
        // setRenderer starts the GL thread and may be called only once per view.
        view.setRenderer(r)
        glView = view
        renderer = r
        return view
    }

    /**
     * The time origin resets on every start, so the renderer's time restarts at 0.
     */
    override fun start() {
        startMillis = SystemClock.uptimeMillis()
        glView?.onResume()
    }

    override fun stop() {
        glView?.onPause()
    }

    /**
     * After this, tryUpdate returns false because glView is null.
     */
    override fun release() {
        // Flag the renderer as released and request one more frame so
        // the GL thread sees the flag.
        renderer?.released = true
        glView?.requestRender()
        glView = null
        renderer = null
    }

    override fun tryUpdate(
        uniforms: AnimationUniforms,
        budget: BudgetLevel,
    ): Boolean {
        val view = glView ?: return false
        val localRenderer = renderer ?: return false

        // Map the particle budget to a shader level.
        val level = when {
            // 1..60 maps to 60, 61..150 to 150 and higher to 300.
            budget.particleCount <= 0 -> 0
            budget.particleCount <= PARTICLE_LEVEL_60 -> PARTICLE_LEVEL_60
            budget.particleCount <= PARTICLE_LEVEL_150 -> PARTICLE_LEVEL_150
            else -> PARTICLE_LEVEL_300
        }
        // Unlike the AGSL backend, a zero budget still renders a frame, one with no particles,
        // before returning false.
        if (level == 0) {
            // No particles: draw an empty frame.
            localRenderer.particleCount = 0
            view.requestRender()
            return false
        }

        localRenderer.time = (SystemClock.uptimeMillis() - startMillis) / 1000f
        localRenderer.resolutionWidth = uniforms.resolutionWidthPx.coerceAtLeast(1f)
        localRenderer.resolutionHeight = uniforms.resolutionHeightPx.coerceAtLeast(1f)
        localRenderer.sinCosPhaseX = uniforms.sinCosVbmPhaseSin
        localRenderer.sinCosPhaseY = uniforms.sinCosVbmPhaseCos
        localRenderer.shimmer = uniforms.shimmerPhase
        localRenderer.drift = uniforms.driftPhase
        localRenderer.tierScale = uniforms.tierScale
        // Keeps the low 24 bits, the same mask the AGSL backend applies.
        localRenderer.seed = uniforms.seedHash and 0x00FF_FFFF

        // The renderer receives the level, not the exact budget. For example, a budget of 100
        // draws 150 particles.
        localRenderer.particleCount = level

        // Surface frame rate hint is API 30+; failures are ignored.
        runCatching {
            // runCatching swallows any failure of the hint. The surface may be null before it is
            // created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                view.holder.surface?.let { surface ->
                    FrameRateCompat.setFrameRate(surface, budget.frameRate)
                }
            }
        }
        view.requestRender()
        return true
    }

    companion object {
        /** Full-screen quad, (x, y) per vertex. */
        @JvmField
        val QUAD_VERTICES = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

        private const val PARTICLE_LEVEL_60 = 60
        private const val PARTICLE_LEVEL_150 = 150
        private const val PARTICLE_LEVEL_300 = 300
    }
}
