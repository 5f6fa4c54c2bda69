/*
 * Paints the play button into a DrawScope, and an instance is itself the onDraw function. Drawing
 * runs in a fixed order inside one save/restore pair: scale about the center, filled disc, border
 * ring, optional halo ring, then the knot path fitted to the disc. Colors are read from their
 * State while drawing, and the scale is fixed per instance.
 */
package app.ui.branding

import android.graphics.Matrix
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.PathParser

class PlayButtonCanvas(
    private val scale: Float,
    private val haloWidth: Dp,
    private val fillColor: State<Color>,
    private val strokeColor: State<Color>,
    private val logoTint: State<Color>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.run {
        val center = Offset(size.width / 2f, size.height / 2f)
        // The radius fits the smaller side, and the fill and border use radius - 2 px. For
        // example, a 144 × 144 px canvas gives center (72, 72), radius 72, circles of radius 70
        // and a 5.76 px border.
        val radius = minOf(size.width, size.height) / 2f
        val ctx = drawContext
        val saved = ctx.size

        // 1. Transform Scope: Pop effect around center
        ctx.canvas.save()
        // Scaling about center keeps the disc centered as it grows or shrinks, and everything
        // drawn until restore is scaled with it.
        ctx.transform.scale(scale, scale, center)

        // 2. background fill
        drawCircle(color = fillColor.value, radius = radius - 2f, center = center, style = Fill)
        // 3. inner border, 4% of the smaller side
        val strokePx = minOf(size.width, size.height) * 0.04f
        drawCircle(color = strokeColor.value, radius = radius - 2f, center = center, style = Stroke(width = strokePx))

        // 4. halo (radius = radius + haloWidth) only when haloWidth > 0
        if (haloWidth > 0.dp) {
            // The stroke is centered on radius + halo, so the ring spans from radius + halo/2 to
            // radius + 1.5 × halo.
            val halo = haloWidth.toPx()
            drawCircle(
                color = strokeColor.value,
                radius = radius + halo,
                center = center,
                style = Stroke(width = halo)
            )
        }

        // 5. Knot glyph (path box 307 x 226) scaled to 1.1 x radius wide and centered
        val knotScale = (radius * 1.1f) / 307f 
        val knotSizeX = 307f * knotScale
        val knotSizeY = 226f * knotScale
        val knotLeft = center.x - (knotSizeX / 2f)
        val knotTop = center.y - (knotSizeY / 2f)

        val knotPath = "M35.3,5.9 c-5.0,3.1 -8.6,10.7 -13.7,28.9 c-11.1,40.0 -17.0,62.0 -17.4,65.4 c-0.5,4.7 2.3,7.8 7.2,7.8 c6.3,0.0 6.8,-1.3 17.1,-40.0 c7.2,-26.9 11.5,-42.1 12.4,-43.8 c1.4,-2.6 5.2,9.8 14.5,47.3 c8.9,35.7 13.9,45.9 23.4,47.2 c11.2,1.5 16.1,-8.0 27.3,-52.7 c3.8,-15.1 8.1,-31.1 9.6,-35.5 l2.6,-8.0 l1.5,3.5 c0.8,1.9 4.1,13.4 7.4,25.5 c17.3,64.0 43.2,152.4 46.5,158.9 c4.7,9.4 10.6,13.0 17.7,10.6 c7.9,-2.6 12.6,-13.7 22.2,-52.4 c6.8,-27.6 11.0,-41.6 12.4,-41.6 c1.4,0.0 5.5,13.8 12.4,41.5 c9.7,38.7 13.9,49.0 21.3,52.2 c7.4,3.1 13.5,-0.3 18.2,-10.0 c3.1,-6.4 12.5,-37.7 20.6,-68.9 c4.4,-16.9 4.5,-17.9 3.0,-20.8 c-1.7,-3.2 -5.0,-4.6 -9.1,-3.6 c-3.6,0.9 -5.2,5.1 -12.4,31.6 c-9.8,36.2 -14.1,51.4 -14.9,52.9 c-1.2,2.1 -6.1,-13.6 -13.1,-42.3 c-10.5,-42.8 -15.4,-52.6 -26.0,-52.6 c-10.5,0.0 -15.6,10.3 -26.0,52.7 c-3.4,13.6 -7.5,29.1 -9.2,34.3 l-3.1,9.5 l-1.5,-3.5 c-1.4,-3.6 -17.0,-57.8 -35.7,-124.5 c-15.5,-55.5 -18.2,-63.1 -23.8,-68.3 c-3.3,-3.1 -9.4,-3.9 -13.5,-1.8 c-7.1,3.7 -11.2,13.8 -20.6,51.6 c-7.1,28.0 -11.2,42.0 -12.6,42.0 c-1.2,0.0 -5.5,-14.6 -12.0,-40.5 c-10.8,-43.9 -15.1,-53.1 -25.2,-54.2 c-3.1,-0.3 -5.2,0.1 -7.5,1.6z"
        // The path string is parsed into a new android.graphics.Path on every draw call.
        val nativePath = PathParser.createPathFromPathData(knotPath)
        val matrix = Matrix()
        // The scale is set before the translation is posted, so the offset stays in pixels and is
        // not scaled itself. On the same 144 px canvas, knotScale ≈ 0.258, the glyph is about 79.2
        // × 58.3 px, and its top-left corner lands at (32.4, ≈42.85).
        matrix.setScale(knotScale, knotScale)
        matrix.postTranslate(knotLeft, knotTop)
        nativePath.transform(matrix)
        drawPath(nativePath.asComposePath(), color = logoTint.value, style = Fill)

        // Restore transform state
        ctx.canvas.restore()
        // The size read on entry is written back after restore, leaving the draw context size as
        // it was found.
        ctx.size = saved
    }
}
