/*
 * Picks one recognition message to show from a fixed table of headlines, based on the user's
 * progress counts. The table's headlines are translated once, when this object is first used, and
 * then indexed by trigger. selectMessage builds a list of candidates in priority order, drops
 * one-time messages already in shownTriggers, and returns the first one left. It never adds to
 * shownTriggers itself, so calling it again with the same inputs returns the same message.
 */
package affirmation.milestone

import app.i18n.CatalogLoader

object MilestoneMessages {

    private val messages = listOf(
        // Streak milestones
        DopamineMessage(
            trigger = Milestone.STREAK_3,
            headline = CatalogLoader.translate("Three days. You're finding a rhythm."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.STREAK_7,
            headline = CatalogLoader.translate("A full week of practice."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.STREAK_14,
            headline = CatalogLoader.translate("Two weeks. This is becoming part of you."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.STREAK_30,
            headline = CatalogLoader.translate("Thirty days. This isn't a habit anymore \u2014 it's who you are."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.STREAK_60,
            headline = CatalogLoader.translate("Sixty days. Remarkable consistency."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.STREAK_90,
            headline = CatalogLoader.translate("Ninety days. You've built something lasting."),
            isOneTime = true,
        ),

        // Listening milestones
        DopamineMessage(
            trigger = Milestone.HOURS_1,
            headline = CatalogLoader.translate("Your first hour of affirmation."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.HOURS_10,
            headline = CatalogLoader.translate("Ten hours of affirmation. That's real investment."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.HOURS_50,
            headline = CatalogLoader.translate("Fifty hours. Deep practice."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.HOURS_100,
            headline = CatalogLoader.translate("One hundred hours. Transformational."),
            isOneTime = true,
        ),

        // Recording milestones
        DopamineMessage(
            trigger = Milestone.RECORDINGS_5,
            headline = CatalogLoader.translate("Five recordings. Your voice is becoming part of the mix."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.RECORDINGS_10,
            headline = CatalogLoader.translate("Ten recordings. Journeys sound like you now."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.RECORDINGS_25,
            headline = CatalogLoader.translate("Twenty-five recordings. A full personal library."),
            isOneTime = true,
        ),

        // Library exploration
        DopamineMessage(
            trigger = Milestone.LIBRARY_25,
            headline = CatalogLoader.translate("You've heard a quarter of the library."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.LIBRARY_50,
            headline = CatalogLoader.translate("Half the library explored."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.LIBRARY_75,
            headline = CatalogLoader.translate("Three quarters of the library. Deep explorer."),
            isOneTime = true,
        ),

        // Special
        DopamineMessage(
            trigger = Milestone.FIRST_SESSION,
            headline = CatalogLoader.translate("Welcome. This is your space."),
            isOneTime = true,
        ),
        DopamineMessage(
            trigger = Milestone.RETURN_AFTER_BREAK,
            headline = CatalogLoader.translate("It's good to see you."),
            isOneTime = false,
        ),
    )

    /**
     * Each trigger appears once in the table, so no entry is overwritten; this map is the only
     * lookup that selectMessage uses.
     */
    private val messagesByTrigger: Map<Milestone, DopamineMessage> =
        messages.associateBy { it.trigger }

    /**
     * Select the most meaningful message to show, given the current state.
     * Prioritizes: return-after-break > highest streak > highest hours > etc.
     */
    fun selectMessage(
        streakDays: Int,
        totalListeningHours: Int,
        recordingCount: Int,
        libraryExplorationPercent: Int,
        daysSinceLastActive: Int?,
        shownTriggers: Set<Milestone>,
    ): DopamineMessage? {
        // Check each trigger and find the most impactful unseen one
        val candidates = mutableListOf<Milestone>()

        // Return after break takes priority if applicable
        if (daysSinceLastActive != null && daysSinceLastActive >= 3) {
            // This is added before every other candidate so that it wins whenever it applies.
            // Because its isOneTime is false, it is never filtered out by shownTriggers. A null
            // value or a gap under 3 days skips it.
            candidates.add(Milestone.RETURN_AFTER_BREAK)
        }

        // Streak milestones
        if (streakDays >= 90) candidates.add(Milestone.STREAK_90)
        // Within each group, higher thresholds are added first, so the largest unseen milestone
        // wins. For example, with 20 streak days and shownTriggers = {STREAK_14}, the candidates
        // are STREAK_14, STREAK_7 and STREAK_3, and STREAK_7 is chosen if it has not been shown.
        // All streak candidates come before any hours candidate, so any unseen streak milestone
        // beats every listening milestone.
        if (streakDays >= 60) candidates.add(Milestone.STREAK_60)
        if (streakDays >= 30) candidates.add(Milestone.STREAK_30)
        if (streakDays >= 14) candidates.add(Milestone.STREAK_14)
        if (streakDays >= 7) candidates.add(Milestone.STREAK_7)
        if (streakDays >= 3) candidates.add(Milestone.STREAK_3)

        // Listening milestones
        if (totalListeningHours >= 100) candidates.add(Milestone.HOURS_100)
        // With 12 hours and HOURS_10 already shown, the candidates are HOURS_10 and HOURS_1, so
        // HOURS_1 is chosen unless a streak milestone is eligible.
        if (totalListeningHours >= 50) candidates.add(Milestone.HOURS_50)
        if (totalListeningHours >= 10) candidates.add(Milestone.HOURS_10)
        if (totalListeningHours >= 1) candidates.add(Milestone.HOURS_1)

        // Recording milestones
        if (recordingCount >= 25) candidates.add(Milestone.RECORDINGS_25)
        if (recordingCount >= 10) candidates.add(Milestone.RECORDINGS_10)
        // Zero or negative counts add nothing from this group or from any other threshold group.
        if (recordingCount >= 5) candidates.add(Milestone.RECORDINGS_5)

        // Library exploration
        if (libraryExplorationPercent >= 75) candidates.add(Milestone.LIBRARY_75)
        if (libraryExplorationPercent >= 50) candidates.add(Milestone.LIBRARY_50)
        if (libraryExplorationPercent >= 25) candidates.add(Milestone.LIBRARY_25)

        // Filter out already-seen one-time messages
        val eligible = mutableListOf<Milestone>()
        for (trigger in candidates) {
            // A trigger with no table entry is skipped rather than failing; every trigger added
            // above currently has an entry.
            val message = messagesByTrigger[trigger] ?: continue
            // Repeatable messages stay eligible even if their trigger is already in shownTriggers.
            if (message.isOneTime && trigger in shownTriggers) continue
            eligible.add(trigger)
        }

        // This returns null when no candidate survives. For example, all counts are zero and
        // daysSinceLastActive is null or below 3, or every reached milestone has already been
        // shown.
        val target = eligible.firstOrNull() ?: return null
        // The target came from eligible, which only holds triggers found in the map, so this
        // lookup is non-null.
        return messagesByTrigger[target]
    }
}
