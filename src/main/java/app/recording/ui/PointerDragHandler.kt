/*
 * Feeds pointer drags into shared drag state: handle suspends inside detectDragGestures, whose
 * callbacks all read or write the same MutableState holders, so observers see each drag phase.
 */
package app.recording.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.player.ui2.DispatchLambda
import app.preferences.ui.SeekHandleDragLambda
import app.quickplay.ToggleStateAction

public class PointerDragHandler(
  private val dragActive: MutableState<Any?>,
  private val dragPosition: MutableState<Any?>,
  private val dragAmount: MutableState<Any?>,
  private val onDragStart: Function1<*, *>,
  private val onDragEnd: Function1<*, *>,
) {
  /**
   * Arguments fill the detectDragGestures slots in order: start, end, cancel, then the per-move
   * drag callback; end and cancel act only on dragAmount.
   */
  public suspend fun handle(pointerScope: PointerInputScope): Unit = pointerScope.detectDragGestures(DispatchLambda(pointerScope, dragActive, dragPosition, dragAmount), ToggleStateAction(dragAmount, 8), ToggleStateAction(dragAmount, 9), SeekHandleDragLambda(pointerScope, onDragStart, onDragEnd, dragAmount, dragPosition, dragActive, 1))
}
