package app.ui.model

/**
 * The group a feature toggle sits in on the custom configuration sheet, in the sheet's order; [title]
 * is the group's heading.
 */
enum class CustomConfigSection(val title: String) {
    FOUNDATION("Foundation"),
    ENHANCEMENT("Enhancement"),
    POLISH("Polish"),
}
