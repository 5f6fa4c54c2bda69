/*
 * Feeds multi-touch transform gestures into a shared zoom value, using only the zoom factor and
 * ignoring pan, rotation and centroid.
 */
package app.preferences.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Transform gesture collector: applies each gesture's zoom factor to [zoomState].
 */
private class TransformGestureHandler(
    private val pointerScope: PointerInputScope,
    private val zoomState: MutableFloatState,
) {
    suspend fun collect() {
        pointerScope.detectTransformGestures { _, _, zoom, _ ->
            if (zoom != 1f) {
                // Factors compound: from 1.0, pinches of 1.5 then 2.0 give 3.0.
                zoomState.floatValue *= zoom
            }
        }
    }
}
