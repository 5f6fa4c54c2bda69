package app.insights

/** A theme the user leans to, with the themes that go with it (SuggestionGenerator's secondary themes). */
data class ThemeAffinity(val relatedThemes: List<String>)
