/*
 * Bundles what the journey landing screen shows: journey, affirmations, agreement and autoplay
 * state, lock, loading and error.
 */
package app.ui.model

/**
 * agreementState, autoplayState and isLoading have no defaults, so every construction must supply
 * them.
 */
data class JourneyLandingUiState(
    val journey:         Any? = null,
    val affirmations:    List<AffirmationUiModel> = emptyList(),
    val agreementState:  ContentState,
    val autoplayState:   AutoplayState,
    val isLocked:        Boolean = false,
    val isLoading:       Boolean,
    val errorMessage:    String? = null
)
