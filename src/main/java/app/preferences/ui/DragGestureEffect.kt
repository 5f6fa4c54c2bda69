/*
 * Wires one drag gesture into handle selection and value callbacks. On drag start,
 * WaveformDragLambda in mode 0 writes "start" or "end" into selectionState and gives haptic
 * feedback. Each move then runs SeekHandleDragLambda in mode 0, which reads that selection and
 * reports a bounded fraction. End and cancel each pass selectionState to StateResetAction.
 */
package app.preferences.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.functions.Function1

@Suppress("UNCHECKED_CAST")
suspend fun DragGestureEffect(pointerScope: PointerInputScope, haptics: HapticFeedback, startFraction: MutableFloatState, endFraction: MutableFloatState, selectionState: MutableState<String>, onStart: Function1<Float, Unit>, onEnd: Function1<Float, Unit>) {
    // detectDragGestures keeps handling gestures until its coroutine is cancelled, so this
    // function only returns then.
    pointerScope.detectDragGestures(
        onDragStart = WaveformDragLambda(pointerScope, haptics, startFraction, endFraction, selectionState, 0) as (Offset) -> Unit,
        onDragEnd = StateResetAction(selectionState, 2),
        onDragCancel = StateResetAction(selectionState, 3),
        onDrag = SeekHandleDragLambda(
            pointerScope,
            onStart,
            onEnd,
            selectionState,
            endFraction,
            startFraction,
            0
        )
    )
}
