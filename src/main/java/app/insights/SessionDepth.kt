package app.insights

/** How dense a suggested journey's subliminal layer is, matched to the suggestion's intensity. */
enum class SessionDepth { LIGHT, STANDARD, DEEP }
