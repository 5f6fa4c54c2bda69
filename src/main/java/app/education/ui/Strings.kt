package app.education.ui

/** Fixed glyphs of the education screens. */
internal object Strings {
    /** Shown in the back button; screen readers get "Back" from its content description. */
    const val backArrow = "←"
}
