/*
 * Loads voice statistics for the on-device user and publishes them as a single state value. Each
 * call to initialize launches a new load in viewModelScope. initializeStats reads the recordings,
 * the recorded affirmation ids and the unlocked milestones, then replaces the default state in one
 * assignment with isLoading set to false.
 */
package com.dalsatro.app.journey.stats

import affirmation.UserRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsatro.app.data.db.UserProgressDao
import dagger.hilt.android.lifecycle.HiltViewModel
import gamification.MilestoneUnlockRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import voicestats.VoiceStatsUiState

@HiltViewModel
class VoiceStatsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val userProgressDao: UserProgressDao,
    private val gamificationService: MilestoneUnlockRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(VoiceStatsUiState())
    val uiState: StateFlow<VoiceStatsUiState> = _uiState.asStateFlow()

    /**
     * Every lookup below uses this fixed id, so these stats only ever cover the one local user.
     */
    private val userId: String = "local"

    fun initialize() {
        viewModelScope.launch {
            initializeStats(userId, userRepository, gamificationService)
        }
    }

    private suspend fun initializeStats(
        userId: String,
        userRepository: UserRepository,
        gamificationService: MilestoneUnlockRepository,
    ) {
        // Only the size of this list reaches the state.
        val recordings = userRepository.getUserRecordings(userId, resolvePaths = false)
        // The state changes in one assignment, so collectors never see a half-filled value; if any
        // of these calls throws, the default state stays in place.
        _uiState.value = VoiceStatsUiState(
            isLoading = false,
            recordingCount = recordings.size,
            recordedAffirmationCount = userRepository.getRecordedAffirmationIds(userId).size,
            unlockedMilestones = gamificationService.getUnlockedMilestones(),
        )
    }
}
