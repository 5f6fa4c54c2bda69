package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Every call ends in NotImplementedError, so callers must not expect it to return.
 */
internal suspend fun DynamicPlayerViewModel.seek() {
        val current = _uiState.value.positionMs
        val total = _uiState.value.totalMs
        // The player cannot seek yet.
        throw NotImplementedError("Seeking not yet implemented")
    }
