package app.hybrid.render

import android.graphics.RuntimeShader
import android.graphics.Shader
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Sets the particle shaders' uniforms by name on a RuntimeShader (API 33). The names are the ones
 * the particle AGSL programs declare.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ShaderUniforms {
    /** AGSL of the pre-flight program: samples the particle state texture it is given. */
    private const val PROBE_SOURCE =
        "uniform shader uParticleState;\nhalf4 main(float2 p) { return uParticleState.eval(p); }"

    /** Fails fast below API 33, where RuntimeShader does not exist. */
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { "RuntimeShader needs API 33" }
    }

    fun createShader(): RuntimeShader = RuntimeShader(PROBE_SOURCE)

    fun setStateBuffer(shader: RuntimeShader, state: Shader) = shader.setInputShader("uParticleState", state)

    fun setParticleState(shader: RuntimeShader, state: Shader) = shader.setInputShader("uParticleState", state)

    fun setTime(shader: RuntimeShader, seconds: Float) = shader.setFloatUniform("uTime", seconds)

    fun setResolution(shader: RuntimeShader, width: Float, height: Float) =
        shader.setFloatUniform("uResolution", width, height)

    fun setSinCosPhase(shader: RuntimeShader, sin: Float, cos: Float) = shader.setFloatUniform("uSinCosPhase", sin, cos)

    fun setShimmer(shader: RuntimeShader, shimmer: Float) = shader.setFloatUniform("uShimmer", shimmer)

    fun setDrift(shader: RuntimeShader, drift: Float) = shader.setFloatUniform("uDrift", drift)

    fun setTierScale(shader: RuntimeShader, scale: Float) = shader.setFloatUniform("uTierScale", scale)

    /** The seed goes as a float; values up to 24 bits are exact. */
    fun setSeed(shader: RuntimeShader, seed: Int) = shader.setFloatUniform("uSeed", seed.toFloat())

    fun setParticleCount(shader: RuntimeShader, count: Int) = shader.setIntUniform("uParticleCount", count)

    fun resetTrailFade(shader: RuntimeShader) = shader.setFloatUniform("uTrailFade", 0f)

    fun setOutlineAlpha(shader: RuntimeShader, alpha: Float) = shader.setFloatUniform("uOutlineAlpha", alpha)

    fun setCategoryTint(shader: RuntimeShader, r: Float, g: Float, b: Float) =
        shader.setFloatUniform("uCategoryTint", r, g, b)

    fun setCategoryBlend(shader: RuntimeShader, blend: Float) = shader.setFloatUniform("uCategoryBlend", blend)
}
