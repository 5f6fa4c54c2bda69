/*
 * Drives a Paint-shader particle animation whose calls must run in order: createView, then start,
 * then repeated tryUpdate, with stop and release at the end. start and tryUpdate return early
 * until createView has stored the view. The shaders map, the ready flag and currentLevel are
 * shared state: start fills the map and sets ready only if all three shaders compile, and
 * tryUpdate reads them. stop resets currentLevel so the next update re-binds a shader, and release
 * empties the map and drops the view so later calls return false.
 */
package app.hybrid.render

import android.content.Context
import android.graphics.RuntimeShader
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import shadercompat.RuntimeShaderCompat
import java.io.IOException

/**
 * AGSL backend. [start] compiles the AGSL shaders (the shared
 * `particles_common.agsl` prefixed to each per-level shader); every
 * [tryUpdate] pushes the uniforms, picks the shader by
 * [BudgetLevel.particleCount], and invalidates the backing
 * [HybridPaintView] so it re-draws with the shader set on its Paint.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class AgslBackend : GpuAnimationController {

    override val id: AnimationBackend = AnimationBackend.AGSL
    private var view: HybridPaintView? = null
    /**
     * Keyed by particle level 60, 150 or 300; these are the only keys tryUpdate can look up.
     */
    private val shaders = HashMap<Int, RuntimeShader>(3)
    /**
     * True only after all three shaders compiled; a single failure leaves it false, so tryUpdate
     * returns false at every level.
     */
    private var ready: Boolean = false
    /**
     * Base for the time uniform; set after compilation so elapsed time starts near zero when the
     * backend becomes ready.
     */
    private var startTimeMillis: Long = 0L
    /**
     * -1 means no shader is bound on the paint; tryUpdate compares it with the chosen level so the
     * paint's shader is swapped only when the level changes.
     */
    private var currentLevel: Int = -1

    override fun createView(host: Context): View {
        val v = HybridPaintView(host)
        view = v
        return v
    }

    override fun start() {
        val localView = view ?: return
        // Repeated start calls after success don't recompile, while a failed start can be retried
        // because ready stayed false.
        if (ready) return
        try {
            val common = loadShaderAsset(localView.context, "particles_common.agsl")

            ShaderUniforms.prepare()
            shaders[300] = RuntimeShader(
                common + "\n" + loadShaderAsset(localView.context, "particles_300.agsl")
            )
            ShaderUniforms.prepare()
            shaders[150] = RuntimeShader(
                common + "\n" + loadShaderAsset(localView.context, "particles_150.agsl")
            )
            ShaderUniforms.prepare()
            shaders[60] = RuntimeShader(
                common + "\n" + loadShaderAsset(localView.context, "particles_60.agsl")
            )

            ready = true
            startTimeMillis = SystemClock.uptimeMillis()
        } catch (ioe: IOException) {
            Log.e(
                "GpuAnim.Agsl",
                "AGSL asset load failed — backend will report unsupported",
                ioe,
            )
            ready = false
        } catch (rte: RuntimeException) {
            // RuntimeShader throws a RuntimeException subclass on
            // AGSL compile errors.
            Log.e(
                "GpuAnim.Agsl",
                "AGSL shader compile failed — backend will report unsupported",
                rte,
            )
            ready = false
        }
    }

    override fun stop() {
        view?.paint?.shader = null
        view?.invalidate()
        currentLevel = -1
    }

    override fun release() {
        shaders.clear()
        ready = false
        view = null
    }

    override fun tryUpdate(
        uniforms: AnimationUniforms,
        budget: BudgetLevel,
    ): Boolean {
        val localView = view ?: return false
        if (!ready) return false

        // Map the particle budget to a shader level.
        val count = budget.particleCount
        // For example a count of 60 maps to 60, 61 or 100 map to 150, 400 maps to 300, and 0 or a
        // negative count maps to 0.
        val level = when {
            count <= 0 -> 0
            count <= 60 -> 60
            count <= 150 -> 150
            else -> 300
        }
        // Clears the shader only if one is set, so no redundant invalidate happens; resetting
        // currentLevel makes the next non-zero budget rebind a shader.
        if (level == 0) {
            if (localView.paint.shader != null) {
                localView.paint.shader = null
                localView.invalidate()
            }
            currentLevel = -1
            return false
        }

        val shader = shaders[level] ?: return false
        // Elapsed seconds since start succeeded; for example 2500 ms later gives 2.5.
        ShaderUniforms.setTime(shader, ((SystemClock.uptimeMillis() - startTimeMillis) / 1000f))
        // Floors both sizes at 1 px so a surface that is not yet laid out never passes zero.
        ShaderUniforms.setResolution(shader, uniforms.resolutionWidthPx.coerceAtLeast(1f), uniforms.resolutionHeightPx.coerceAtLeast(1f))
        ShaderUniforms.setSinCosPhase(shader, uniforms.sinCosVbmPhaseSin, uniforms.sinCosVbmPhaseCos)
        ShaderUniforms.setShimmer(shader, uniforms.shimmerPhase)
        ShaderUniforms.setDrift(shader, uniforms.driftPhase)
        ShaderUniforms.setTierScale(shader, uniforms.tierScale)
        // Keeps only the low 24 bits; for example 0x12345678 becomes 0x345678.
        ShaderUniforms.setSeed(shader, uniforms.seedHash and 0xFFFFFF)

        // Palette index, clamped to 0..7
        RuntimeShaderCompat.setPaletteIndex(shader, uniforms.modePaletteIndex.coerceIn(0, 7))

        // Uniforms are written into the shader object itself, so an unchanged level needs only the
        // invalidate below.
        if (level != currentLevel) {
            currentLevel = level
            localView.paint.shader = shader
        }
        localView.invalidate()
        return true
    }

    /**
     * Reads the whole asset under shaders/ as UTF-8 text, and use closes the stream; a missing
     * asset throws IOException, which start catches.
     */
    private fun loadShaderAsset(context: Context, path: String): String =
        context.assets.open("shaders/$path")
            .use { it.readBytes().toString(Charsets.UTF_8) }
}
