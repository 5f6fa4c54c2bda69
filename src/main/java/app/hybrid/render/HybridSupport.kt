/*
 * Decides whether the HYBRID path can run. Below API 33 it answers false at once. Otherwise it
 * allocates a 1×1 RGBA_F16 bitmap, builds a shader program through ShaderUniforms and binds a
 * clamped BitmapShader to it, answering true only if nothing throws. probeSupport neither reads
 * nor writes supportCache.
 */
package app.hybrid.render

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.os.Build
import android.util.Log

object HybridSupport {
    @Volatile
    var supportCache: Boolean? = null

    fun probeSupport(): Boolean {
        // 1. Basic system version check
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false

        // 2. Runtime pre-flight
        return try {
            val testBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGBA_F16)
            try {
                // Pre-flight: create one RuntimeShader and bind a tiny
                // BitmapShader to it.
                ShaderUniforms.prepare()
                val prg = ShaderUniforms.createShader()
                val testShader = BitmapShader(testBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                ShaderUniforms.setStateBuffer(prg, testShader)
            } finally {
                // The recycle in finally frees the bitmap even when binding throws, and the
                // exception then reaches the outer catch.
                testBitmap.recycle()
            }
            true
        } catch (e: Throwable) {
            // Catching Throwable turns errors as well as exceptions into false.
            Log.w("Hybrid.Preflight", "HYBRID pre-flight failed; will fall back to LEGACY/STATELESS", e)
            false
        }
    }
}
