package app.journey.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * graphicsLayer block that applies a uniform scale and an alpha.
 */
internal class GraphicsLayerScaleAlpha(
    private val scale: Float,
    private val alpha: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // Using one factor on both axes keeps the aspect ratio. Scale 1f with alpha 1f leaves the
        // layer unchanged.
        scope.scaleX = scale
        scope.scaleY = scale
        scope.alpha = alpha
    }
}
