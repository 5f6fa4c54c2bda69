package app.affirmation2

/** The number parsed from a user affirmation's text, if it has one (see [AffirmationPlanner.resolveCategory]). */
sealed class TemplateNumber {
    data class FullNumber(val n: Int) : TemplateNumber()

    object None : TemplateNumber()
}
