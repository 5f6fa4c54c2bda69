package app.hybrid.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * Paint-bearing view used by [AgslBackend], which sets a fully-configured
 * `android.graphics.Shader` directly on the View's Paint. The view fills
 * itself with that shader and draws nothing while no shader is set.
 */
@SuppressLint("ViewConstructor")
internal class HybridPaintView(context: Context) : View(context) {

    val paint: Paint = Paint().apply {
        // No anti-aliasing: a single full-view rect is drawn, not text.
        isAntiAlias = false
    }

    init {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false)
        // Hardware layer: RuntimeShader needs hardware-accelerated drawing.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        // With no shader the view draws nothing and stays blank.
        if (paint.shader == null) return
        // One rect covers the whole view, so the shader supplies every pixel.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
