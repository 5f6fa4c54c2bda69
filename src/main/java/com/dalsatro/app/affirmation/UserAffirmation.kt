package com.dalsatro.app.affirmation

/** A user affirmation as the affirmations list shows it. */
data class UserAffirmation(
    val id: Long,
    val text: String,
)
