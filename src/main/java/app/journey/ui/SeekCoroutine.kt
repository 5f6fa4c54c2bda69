package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Every call ends in NotImplementedError, so callers must not expect it to return.
 */
internal suspend fun DynamicPlayerViewModel.seek() {
        // The player cannot seek yet.
        throw NotImplementedError("Seeking not yet implemented")
    }
