/*
 * Runs Compose's detectDragGestures inside a pointer-input block, building its onDrag handler from
 * b_2 with this scope, onDrag, dragState and 1.
 */
package app.tester.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import app.journey3.SpatialPosition

import com.stripe.android.uicore.elements.b_2

class DragGestureHandler(
    private val onDrag: (TesterAction) -> Unit,
    private val dragState: SpatialPosition,
) {
    suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = b_2(this, onDrag, dragState, 1),
        )
    }
}
