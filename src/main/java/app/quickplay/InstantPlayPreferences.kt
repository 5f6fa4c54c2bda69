package app.quickplay

/** Instant Play's name for the Home journey preferences: the DI graph provides one instance for both. */
typealias InstantPlayPreferences = HomeJourneyPreferences
