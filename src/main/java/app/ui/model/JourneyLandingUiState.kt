package app.ui.model

/**
 * journey is typed Any?, so its type has to be checked before use.
 */
data class JourneyLandingUiState(
    val journey:         Any?,
    val affirmations:    List<AffirmationUiModel>,
    val agreementState:  ContentState,
    val autoplayState:   AutoplayState,
    val isLocked:        Boolean,
    val isLoading:       Boolean,
    val errorMessage:    String?
)
