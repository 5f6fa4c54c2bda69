package app.feedback.ui

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.delay

/**
 * When [shouldScroll] is set, waits briefly and then animates [scrollState]
 * to its end.
 */
suspend fun ScrollToEndEffect(shouldScroll: Boolean, scrollState: ScrollState) {
    if (!shouldScroll) return
    delay(150)
    // maxValue is read after the delay, so content laid out meanwhile is included.
    scrollState.animateScrollTo(scrollState.maxValue)
}
