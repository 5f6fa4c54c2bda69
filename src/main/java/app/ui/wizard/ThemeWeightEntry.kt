package app.ui.wizard

/** Per-theme weight info. */
internal data class ThemeWeightEntry(val slug: String, val displayName: String, val emoji: String, val weight: Float)
