package app.affirmation2

import app.bonus.BonusSubject

/** Result of locating a line in the bonus catalog. */
internal data class LineRef(
    val subjectIndex: Int,
    val lineIndex: Int,
    val subject: BonusSubject,
    val text: String,
)
