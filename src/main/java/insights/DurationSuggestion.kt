package insights

import app.insights.JourneySuggestion
import app.insights.SuggestionGenerator

/** The suggestion for a journey started at [timestamp], from the minutes of the recent sessions. */
fun SuggestionGenerator.suggestDuration(timestamp: Long, recentMinutes: List<Int>): JourneySuggestion =
    buildSuggestion(timestamp, ArrayList(recentMinutes))
