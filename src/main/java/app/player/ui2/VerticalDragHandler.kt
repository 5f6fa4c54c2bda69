/*
 * Pointer-input helper that adds each vertical drag delta to dragOffset and hands the end of the
 * drag to ActionRunner.
 */
package app.player.ui2

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.backup.ui.ActionRunner

/**
 * Detects vertical drag gestures and accumulates the delta into [dragOffset].
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun PointerInputScope.verticalDragHandler(
    noinline onDrag: () -> Unit,
    dragOffset: MutableFloatState,
    flagState: MutableState<*>,
) {
    // The dispatcher is typed (Any?, Any?) -> Any?, so the cast is needed to pass it as the drag
    // callback; kind 0 ignores the pointer change and only adds the delta.
    detectVerticalDragGestures(
        onDragEnd = ActionRunner(onDrag, dragOffset, flagState, 4),
        onVerticalDrag = CallbackDispatcher(dragOffset, 0) as (PointerInputChange, Float) -> Unit,
    )
}
