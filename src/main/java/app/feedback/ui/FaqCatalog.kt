/*
 * Holds a fixed, in-code list of English FAQ entries, each pairing a question and an answer with a
 * FaqCategory. There is exactly one entry per category, in the enum's declaration order: GENERAL,
 * AUDIO, SUBSCRIPTION, PRIVACY, TECHNICAL.
 */
package app.feedback.ui

/**
 * The English FAQ that FaqLoader pairs translations with. The first commit holds no FAQ text: these are
 * plain entries about what the app does, one for each category that FaqLoader names.
 */
object FaqCatalog {
    /**
     * Built once, on first access of FaqCatalog, and never changed afterwards. The answers name
     * screens and menu paths as plain text (Settings > Subscription, Report a Bug, Backup &
     * Restore). Renaming those labels leaves these answers stale unless they are edited here too.
     */
    val entries: List<FaqItem> = listOf(
        FaqItem(
            question = "What does this app do?",
            answer = "It plays affirmation journeys: sessions built from affirmations, in a stock voice or your own, " +
                "over background sound. You can also set voice alarms and follow your progress and streaks.",
            category = FaqCategory.GENERAL,
        ),
        FaqItem(
            question = "Can I hear affirmations in my own voice?",
            answer = "Yes. Write your own affirmation in the Affirmations tab and record it. Your recordings play " +
                "in your journeys and can wake you as an alarm sound.",
            category = FaqCategory.AUDIO,
        ),
        FaqItem(
            question = "What does Premium add?",
            answer = "Premium opens the whole catalogue, every journey length and mode, instant play, and journeys " +
                "as alarm sounds. See your plan under Settings > Subscription.",
            category = FaqCategory.SUBSCRIPTION,
        ),
        FaqItem(
            question = "Where are my recordings kept?",
            answer = "On this device, encrypted. In Settings, See what leaves this device lists your data and lets " +
                "you erase it; Backup & Restore saves your recordings to an archive you keep.",
            category = FaqCategory.PRIVACY,
        ),
        FaqItem(
            question = "How do I update the app or report a problem?",
            answer = "Settings > Check for updates looks for a newer version and opens its download. Settings > " +
                "Report a Bug sends a report to the team.",
            category = FaqCategory.TECHNICAL,
        ),
    )
}
