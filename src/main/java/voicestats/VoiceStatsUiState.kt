package voicestats

import gamification.GamificationBadge

/** The voice stats screen: the user's recordings, the affirmations they cover and the recording milestones unlocked. */
data class VoiceStatsUiState(
    val isLoading: Boolean = true,
    val recordingCount: Int = 0,
    val recordedAffirmationCount: Int = 0,
    val unlockedMilestones: List<GamificationBadge> = emptyList(),
)
