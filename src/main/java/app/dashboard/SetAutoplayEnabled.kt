package app.dashboard

/**
 * Sets whether autoplay should be enabled for this journey.
 *
 * @sideeffect: persist autoplay preference to database
 */
class SetAutoplayEnabled(
    private val state: JourneyViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        try {
            // The preference is keyed by journeyId, which stays "" until context resolution sets
            // it. On failure the UI state is left unchanged.
            state.journeyRepository.preferencesDao.setAutoplayEnabled(state.journeyId, enabled)
        } catch (_: Exception) {
            // Best-effort persistence
        }
    }
}
