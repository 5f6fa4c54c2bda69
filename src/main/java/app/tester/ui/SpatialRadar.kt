/*
 * Draws a square radar that plots named voice positions inside a circle and puts each name just
 * below its dot. Each position is an offset from the circle's centre, scaled by the radius, so a
 * coordinate of 1 lands on the rim. One remembered text measurer is reused across recompositions
 * and handed to the label helper, which lays out each name.
 */
package app.tester.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SpatialRadar(
    voicePositions: Map<String, Offset>,
    isActive: Boolean,
    strokeWidth: Float = 2f,
    modifier: Modifier
) {
    val textMeasurer = rememberTextMeasurer()
    Box(modifier = modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(12.dp)).background(Color.Black.copy(alpha = 0.6f)).padding(8.dp)) {
        Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
            val center = Offset(size.width / 2f, size.height / 2f)
            // The radius comes from the smaller side so the ring fits; a 300 by 300 canvas gives
            // centre (150, 150) and radius 150.
            val radius = size.minDimension / 2f
            drawCircle(
                color = Color.White.copy(alpha = 0.2f),
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidth)
            )
            voicePositions.forEach { (name, position) ->
                val point = center + Offset(position.x * radius, position.y * radius)
                // Dot size and label gap both scale with strokeWidth: at 2 the dot radius is 6 and
                // the label starts 8 below the centre, just clear of the dot.
                drawCircle(
                    color = if (isActive) Color(0xFFCC4400) else Color.White.copy(alpha = 0.6f),
                    radius = strokeWidth * 3f,
                    center = point
                )
                drawLabel(textMeasurer, name, point.x, point.y + strokeWidth * 4f)
            }
        }
    }
}

// Draws the text horizontally centred on x, with its top edge at y
fun DrawScope.drawLabel(textMeasurer: TextMeasurer, text: String, x: Float, y: Float) {
    // The text is measured on every call, so each label is laid out again on every draw.
    val layoutResult = textMeasurer.measure(
        text = text,
        style = TextStyle(color = Color.White.copy(alpha = 0.4f), fontSize = 10.sp)
    )
    drawText(layoutResult, topLeft = Offset(x - layoutResult.size.width / 2f, y))
}
