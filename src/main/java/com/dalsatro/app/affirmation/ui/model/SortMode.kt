package com.dalsatro.app.affirmation.ui.model

/** Order of the affirmations list; [displayName] follows "Sorted by: ". */
enum class SortMode(val displayName: String) {
    NEWEST_FIRST("Newest First"),
}
