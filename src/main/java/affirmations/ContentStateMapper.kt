/*
 * Copies the repository's current journeys into a map from journey ID to purchased flag. If an ID
 * appears twice, the last entry wins.
 */
package affirmations

class ContentStateMapper(private val manager: JourneyDownloadManager) {

    fun mapStates() : Map<String, Boolean> {
        val state = manager.journeyRepository.state
        return state.value.associate {
            it.journey.journeyId to it.user.isPurchased
        }
    }
}
