package app.progress

/** Which accent a compact stat card on the progress screen is drawn in. */
enum class CompactStatKind { PRIMARY, SECONDARY }
