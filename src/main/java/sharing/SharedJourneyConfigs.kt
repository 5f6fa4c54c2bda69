package sharing

import app.affirmation.ThemeCatalog

/** Rules for journey configs shared as links: the theme must be one the app knows. */
object SharedJourneyConfigs {
    val validThemes: Set<String>
        get() = ThemeCatalog.PRETTY_CATEGORY_BY_SLUG.keys
}
