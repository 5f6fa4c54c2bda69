/*
 * Packs up to 300 particle samples into a ParticleDataTexture, uploads the data into that
 * texture's bitmap, binds the bitmap to a RuntimeShader as a BitmapShader, sets the other uniforms
 * and then invalidates the view. The caller must assign view and runtimeShader and set ready
 * before submitFrame does anything. lastWidth and lastHeight remember the bitmap size, so the
 * BitmapShader is rebuilt only when it is absent or the size changes. flashing is volatile, so a
 * write from another thread is seen by the next submitFrame, which gates the outline alpha on it.
 */
package app.hybrid.render

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.util.Log
import particledata.ParticleDataTexture
import ui.particles.ParticleKind
import ui.particles.TrailSampler

internal class BitmapParticleRenderer {

    var view: ShaderOverlayView? = null
    var runtimeShader: RuntimeShader? = null
    var bitmapShader: BitmapShader? = null
    var bitmap: Bitmap? = null
    var lutShader: BitmapShader? = null
    var ready = false

    /** External control: when true, inject flash outline; when false, never inject. */
    @Volatile
    var flashing: Boolean = false

    /**
     * Particle data buffer and the bitmap it is uploaded into.
     */
    val lutBuffer: ParticleDataTexture = ParticleDataTexture(5)
    /**
     * Starting at -1 makes the first frame build a BitmapShader, since no real bitmap width equals
     * it.
     */
    var lastWidth: Int = -1
    var lastHeight: Int = -1

    fun submitFrame(
        particles: List<TrailSampler>,
        width: Float,
        height: Float,
        shimmer: Float,
        flashPhase: Float,
        tintR: Float,
        tintG: Float,
        tintB: Float,
        blend: Float,
    ): Boolean {
        val localView = view ?: return false
        val shader = runtimeShader ?: return false
        if (!ready) return false

        // A surface 4 px or smaller in either dimension is rejected before the buffer or shader is
        // touched.
        if (width <= 4f || height <= 4f) {
            Log.w(
                "Hybrid.Backend",
                "submitFrame skipped: degenerate surface ${width}×${height} — did AndroidView receive MATCH_PARENT LayoutParams?"
            )
            return false
        }

        // 1. Prepare raw bitmap data
        val buffer = lutBuffer.buffer
        buffer.clear()
        // Caps the samples at 300; with 420 samples only the first 300 are written and the rest
        // are ignored.
        val count = minOf(particles.size, 300)

        var i = 0
        while (i < count) {
            val t = particles[i]
            val x = t.x.coerceIn(0f, 1f)
            val y = t.y.coerceIn(0f, 1f)

            // Structural and subliminal owners get 7 whatever their label, all four U labels share
            // code 4, and any unknown label also gets 7.
            val code = when {
                t.owner == ParticleKind.STRUCTURAL || t.owner == ParticleKind.SUBLIMINAL -> 7
                t.label == "PM" -> 0
                t.label == "PF" -> 1
                t.label == "SF" -> 2
                t.label == "FF" -> 3
                t.label == "UF" -> 4
                t.label == "UM" -> 4
                t.label == "UY" -> 4
                t.label == "US" -> 4
                else -> 7
            }

            val alpha = t.alpha.coerceIn(0f, 1f)
            ParticleDataTexture.writeParticle(buffer, x, y, code, alpha)
            i++
        }

        // Padding for unused pixels
        while (i < 300) {
            ParticleDataTexture.writeParticle(buffer, 0f, 0f, 7, 0f)
            i++
        }

        // 2. Upload to Bitmap
        buffer.position(0)
        lutBuffer.bitmap.copyPixelsFromBuffer(buffer)

        // 3. Update GPU Texture
        val newWidth = lutBuffer.bitmap.width
        val newHeight = lutBuffer.bitmap.height

        // Optimize: reuse BitmapShader if dimension identical
        val currentShader = bitmapShader
        if (currentShader == null || newWidth != lastWidth || newHeight != lastHeight) {
            bitmapShader = BitmapShader(lutBuffer.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            lastWidth = newWidth
            lastHeight = newHeight
            ShaderUniforms.setParticleState(shader, bitmapShader!!)
        } else {
            // Hot path: only bind existing shader, no JNI shader re-allocations
            ShaderUniforms.setParticleState(shader, currentShader)
        }

        // 4. Set Uniforms
        ShaderUniforms.setResolution(shader, width, height)
        // count is already capped at 300 above, so this always passes count unchanged.
        ShaderUniforms.setParticleCount(shader, if (count > 300) 300 else count)
        ShaderUniforms.setShimmer(shader, shimmer.coerceIn(0f, 1f))
        ShaderUniforms.resetTrailFade(shader)
        ShaderUniforms.setOutlineAlpha(shader, if (flashing) flashPhase.coerceIn(0f, 1f) else 0f)
        ShaderUniforms.setCategoryTint(shader, tintR.coerceIn(0f, 1f), tintG.coerceIn(0f, 1f), tintB.coerceIn(0f, 1f))
        // The blend is capped at 0.15, while the other inputs are clamped to 0..1.
        ShaderUniforms.setCategoryBlend(shader, blend.coerceIn(0f, 0.15f))

        localView.invalidate()
        return true
    }
}
