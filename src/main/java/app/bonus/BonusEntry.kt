package app.bonus

/** One line of catalog_speech.json: a speech line and the subject (and group) it is placed under. */
data class BonusEntry(
    val id: String,
    val text: String,
    val subject: String,
    val group: String?,
)
