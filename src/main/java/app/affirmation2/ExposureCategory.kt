package app.affirmation2

/** What [AffirmationPlanner.resolveCategory] makes of a line: a numbered "I am N" line, a bonus-catalog line, or any other. */
sealed class ExposureCategory {
    data class Number(val n: Int) : ExposureCategory()

    object BonusSubject : ExposureCategory()

    object General : ExposureCategory()
}
