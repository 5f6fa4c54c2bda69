/*
 * Holds a lookup from theme name to integer index, defaulting to a fixed table that a caller can
 * replace through the constructor.
 */
package app.insights

/**
 * Maps theme strings to integer indices.
 */
class ThemeIndex(val themeIndex: Map<String, Int> = defaultThemeIndex) {

    companion object {
        /**
         * Twenty-three names map to distinct indices 0 through 22 with no gaps.
         */
        val defaultThemeIndex: Map<String, Int> = mapOf(
            "confidence" to 0, "abundance" to 1, "healing" to 2,
            "gratitude" to 3, "focus" to 4, "courage" to 5,
            "action" to 6, "creativity" to 7, "resilience" to 8,
            "identity" to 9, "spirituality" to 10, "love" to 11,
            "peace" to 12, "forgiveness" to 13, "empowerment" to 14,
            "joy" to 15, "success" to 16, "health" to 17,
            "relationships" to 18, "purpose" to 19, "wisdom" to 20,
            "freedom" to 21, "grounding" to 22
        )
    }
}
