package app.dashboard

/**
 * Plain value holder. Nothing here checks the format of themeColorHex.
 */
data class CircadianTheme(
    /** Internal theme key */
    val theme: String,
    /** Display name of the theme */
    val themeDisplayName: String,
    /** Hex color for this theme */
    val themeColorHex: String
)
