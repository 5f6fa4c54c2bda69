package com.stripe.android.uicore.elements

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.journey3.SpatialPosition

/**
 * Shrunk helper (com.stripe.android.uicore.elements.b_2): R8's merged two-argument lambda class, no
 * library's. Kind 1, the one the app builds (app/tester/ui/DragGestureHandler), is the tester position
 * pad's drag callback (PositionTouchPad in SpatialControlsTab.kt): the touch point, scaled to the pad
 * and clamped to it, gives azimuth -90..+90 (left to right) and elevation +45..-15 (top to bottom);
 * the distance stays.
 */
class b_2(
    private val scope: PointerInputScope,
    private val onPositionChange: Function1<*, Unit>,
    private val position: SpatialPosition,
    private val kind: Int,
) : (PointerInputChange, Offset) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        change.consume()
        val x = (change.position.x / scope.size.width).coerceIn(0f, 1f)
        val y = (change.position.y / scope.size.height).coerceIn(0f, 1f)
        (onPositionChange as (SpatialPosition) -> Unit)(SpatialPosition.copy(position, x * 180f - 90f, 45f - y * 60f, 0))
    }
}
