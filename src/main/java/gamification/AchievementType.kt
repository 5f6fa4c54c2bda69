package gamification

/**
 * The kinds of journey achievement, with the name and description the achievement screens show;
 * [key] is the stored key of the unlock (the [AchievementId] key for the registered ones).
 */
enum class AchievementType(val key: String, val title: String, val description: String) {
    FIRST_SESSION("JOURNEY_EXPLORER", "Explorer", "Complete your first journey session"),
    LISTEN_ONE_HOUR("JOURNEY_COMMITTED_LISTENER", "Committed Listener", "Listen to journeys for one hour"),
    LISTEN_TEN_HOURS("JOURNEY_DEEP_LISTENER", "Deep Listener", "Listen to journeys for ten hours"),
    STREAK_7_DAYS("JOURNEY_JOURNEY_DEVOTEE", "Journey Devotee", "Listen on 7 days in a row"),
    STREAK_30_DAYS("JOURNEY_JOURNEY_MASTER", "Journey Master", "Listen on 30 days in a row"),
    COMPLETION_7_DAYS("JOURNEY_COMPLETION_7_DAYS", "Finisher", "Complete at least 80% of a journey on 7 days in a row"),
    COMPLETION_30_DAYS("JOURNEY_COMPLETION_30_DAYS", "Dedicated Finisher", "Complete at least 80% of a journey on 30 days in a row"),
}
