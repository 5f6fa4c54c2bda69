/*
 * Turns each drag move into a new position for whichever handle selectionState names. The touch x
 * is divided by the scope width to get a fraction, then limited so the start handle stays before
 * the end handle. Mode 0 keeps a 0.05 gap between them, and every other mode keeps a 0.02 gap.
 */
package app.preferences.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.affirmation.core.CommonUtils
import kotlin.jvm.functions.Function1

class SeekHandleDragLambda(
    val scope: PointerInputScope,
    val onStartChanged: Function1<Float, Unit>?,
    val onEndChanged: Function1<Float, Unit>?,
    val selectionState: MutableState<String>,
    val endFraction: MutableState<Float>,
    val startFraction: MutableState<Float>,
    val mode: Int
    ) : Function2<PointerInputChange, Offset, Unit> {

    override fun invoke(p1: PointerInputChange, p2: Offset) {
        when (mode) {
        0 -> {
            // Example: x 300 on a 400-wide scope gives 0.75. Both bounds passed to coerceFloat are
            // 0 and 1.
            val fraction = CommonUtils.coerceFloat(
                p1.position.x / scope.size.width, 0f, 1f
            )
            // For any other selection value, neither callback is called. Mode 0 requires both
            // fraction states to be MutableFloatState and both callbacks to be non-null.
            when (selectionState.value) {
                "start" -> onStartChanged!!.invoke(CommonUtils.coerceFloat(fraction, 0f, (endFraction as MutableFloatState).floatValue - 0.05f))
                "end" -> onEndChanged!!.invoke(CommonUtils.coerceFloat(fraction, (startFraction as MutableFloatState).floatValue + 0.05f, 1f))
            }
        }
        else -> {
            val fraction = CommonUtils.coerceFloat(
                p1.position.x / scope.size.width, 0f, 1f
            )
            when (selectionState.value) {
                "start" -> {
                    // Example: with end at 0.7, the start limit is 0.68.
                    val limited = CommonUtils.minFloat(fraction, endFraction.value - 0.02f)
                    onStartChanged?.invoke(limited)
                }
                "end" -> {
                    val limited = CommonUtils.maxFloat(fraction, startFraction.value + 0.02f)
                    onEndChanged?.invoke(limited)
                }
            }
        }
        }
    }
}
