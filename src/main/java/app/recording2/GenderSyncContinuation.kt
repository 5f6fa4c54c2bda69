package app.recording2

import app.audio.spatial.FilterProfile
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update

// ── Gender filter sync ────────────────────────────────────────────────────

/**
 * Load the user's gender from the profile and apply gender-specific
 * vocal frequency filtering. Valid: "male", "female".
 */
suspend fun RecordingSheetViewModel.syncGender() {
        // A failure before the assignment keeps whatever filter profile was already set.
        try {
            val profile = userRepository.loadProfile(userId)
            // Matching ignores case; a null profile, a null gender or any other value gives
            // DEFAULT.
            val filterProfile = when (profile?.gender?.lowercase()) {
                "male" -> FilterProfile.MALE
                "female" -> FilterProfile.FEMALE
                else -> FilterProfile.DEFAULT
            }
            // Expose in UI state
            _uiState.update { it.copy(voiceProfile = filterProfile) }
        } catch (_: Exception) {
            // Silently fail — default filter is fine
        }
    }
