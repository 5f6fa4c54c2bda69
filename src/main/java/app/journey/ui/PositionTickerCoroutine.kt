/*
 * Runs a once-per-second countdown for a dynamic player's pending feature change by rewriting its
 * UI state. Each tick reads the current state, stops once the pending change is gone, and copies
 * in the remaining seconds and milliseconds.
 */
package app.journey.ui

import app.ui.model.DynamicPlayerUiState
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Counts the pending change down once a second until it reaches zero, is cleared, or the scope ends. */
suspend fun CoroutineScope.positionTicker(durationMillis: Long, model: DynamicPlayerViewModel) {
        var remainingMs = durationMillis
        if (remainingMs <= 0 || !isActive) return
        delay(1_000L)
        while (true) {
            // Clamped at zero, so 2500 ms ticks to 1500, then 500, then 0, and stops on the third
            // tick.
            remainingMs = (remainingMs - 1_000L).coerceAtLeast(0L)
            val s = model._uiState.value as DynamicPlayerUiState
            if (s.pendingFeatureChange == null) return
            model._uiState.value = s.copy(
                estimatedChangeEtaSeconds = (remainingMs / 1_000).toInt().coerceAtLeast(0),
                pendingEffectiveEtaMs = remainingMs
            )
            if (remainingMs <= 0 || !isActive) return
            delay(1_000L)
        }
    }
