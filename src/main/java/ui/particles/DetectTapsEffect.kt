/*
 * Pointer-input effect for the picker that ignores plain taps and, on a long press only, passes
 * the press offset to an EventRouter built from the owner and the value 9.
 */
package ui.particles

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.EventRouter

class DetectTapsEffect(private val owner: ModePickerState) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        return pointerScope.detectTapGestures(
            onLongPress = { EventRouter(owner, 9)(it) }
        )
    }
}
