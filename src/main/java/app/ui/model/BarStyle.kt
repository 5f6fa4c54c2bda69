package app.ui.model

/** How a tier's capability bar is drawn: in full, downgraded, or as unavailable. */
enum class BarStyle {
    FULL,
    DOWNGRADED,
    UNAVAILABLE
}
