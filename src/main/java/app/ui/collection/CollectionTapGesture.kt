/*
 * Installs a pointer-input handler that hands every gesture to HorizontalSwipeDetector, passing
 * the platform touch slop as the tap slop and a fixed 72dp swipe-block slop.
 */
package app.ui.collection

import android.view.MotionEvent
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

/** Runs [HorizontalSwipeDetector] for every gesture in this pointer input scope. */
suspend fun PointerInputScope.collectionTapGesture(onGesture: (MotionEvent) -> Unit) {
    val tapSlop = viewConfiguration.touchSlop
    // The scope's screen density converts this to pixels, so 72dp becomes 144px at density 2.0.
    val swipeBlockSlop = 72.dp.toPx()

    awaitEachGesture(
        HorizontalSwipeDetector(
            swipeBlockSlop = swipeBlockSlop,
            onGesture = onGesture,
            tapSlop = tapSlop,
        ),
    )
}
