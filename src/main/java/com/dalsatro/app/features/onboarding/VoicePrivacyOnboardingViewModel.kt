package com.dalsatro.app.features.onboarding

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import affirmation.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the Voice Privacy Onboarding step.
 * Tracks whether this step should be shown and persists the user's completion state.
 */
@HiltViewModel
class VoicePrivacyOnboardingViewModel @Inject constructor(
    application: Application,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {

    private val prefs: SharedPreferences =
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val _shouldShowOnboarding = MutableStateFlow(false)
    val shouldShowOnboarding: StateFlow<Boolean> = _shouldShowOnboarding.asStateFlow()

    init {
        // Read once during construction; a missing key means the step is shown.
        val hasCompleted = prefs.getBoolean(KEY_COMPLETED, false)
        _shouldShowOnboarding.value = !hasCompleted
    }

    /**
     * Marks the onboarding step as completed and persists the user's encryption preference.
     */
    fun completeOnboarding(encryptRecordings: Boolean) {
        viewModelScope.launch {
            // The flag is written only after setEncryptRecordings returns, so if that call throws,
            // the step is shown again next time.
            userRepository.setEncryptRecordings(encryptRecordings)
            prefs.edit()
                .putBoolean(KEY_COMPLETED, true)
                .apply()
            _shouldShowOnboarding.value = false
        }
    }

    /**
     * Resets the onboarding so the step is shown again.
     */
    fun resetOnboarding() {
        // Clears only the completion flag; the stored encryption preference is left as it is.
        prefs.edit().putBoolean(KEY_COMPLETED, false).apply()
        _shouldShowOnboarding.value = true
    }

    companion object {
        private const val PREFS_NAME = "voice_privacy_onboarding"
        private const val KEY_COMPLETED = "onboarding_completed"
    }
}
