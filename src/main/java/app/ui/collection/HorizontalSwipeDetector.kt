/*
 * Detects one horizontal swipe per call in the Initial pointer pass, so it sees events before
 * child handlers do. It follows the first pointer down, sums its movement, and fixes the direction
 * once either axis passes slop.
 */
package app.ui.collection

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

suspend fun AwaitPointerEventScope.detect(
    threshold: Float,
    onSwipe: (Int) -> Unit,
    slop: Float,
) {
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val pointerId = down.id
    var dragX = 0f
    var dragY = 0f
    var decided = 0 // 0 = undecided, 1 = horizontal, 2 = vertical

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // If the tracked pointer drops out of the events, the function returns without calling
        // onSwipe.
        val change = event.changes.firstOrNull { it.id == pointerId } ?: return
        if (!change.pressed) break
        val dx = change.position.x - change.previousPosition.x
        val dy = change.position.y - change.previousPosition.y
        dragX += dx
        dragY += dy

        if (decided == 0) {
            if (kotlin.math.abs(dragX) > slop || kotlin.math.abs(dragY) > slop) {
                // Ties go vertical; e.g. dragX 10 and dragY 10 past a slop of 8 counts as
                // vertical.
                decided = if (kotlin.math.abs(dragX) > kotlin.math.abs(dragY)) 1 else 2
            }
        }

        if (decided == 1) {
            // Consuming only horizontal drags leaves vertical scrolls to the children.
            change.consume()
        }
    }

    if (decided == 1 && kotlin.math.abs(dragX) >= threshold) {
        // A leftward drag (negative dragX) reports 1 and a rightward drag reports -1.
        onSwipe(if (dragX < 0) 1 else -1)
    }
}
