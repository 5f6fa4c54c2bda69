package app.player.ui

/**
 * Tabs of the player screen, in display order. [route] is the value of PlayerActivity's
 * "tab_route" extra; [label] is the tab's text and its icon's content description.
 */
enum class PlayerTab(val route: String, val label: String) {
    MY_AFFIRMATIONS("my_affirmations", "My Affirmations"),
    REMINDERS("reminders", "Reminders"),
    VOICE_NOTES("voice_notes", "Voice Notes"),
    PODCASTS("podcasts", "Podcasts")
}
