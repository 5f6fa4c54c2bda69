/*
 * Lowercases the phrase, collapses whitespace, trims it and strips trailing periods, exclamation
 * marks and question marks.
 */
package app.recording.ui

object PhraseNormalizer {
    fun normalizePhrase(raw: String): String {
        return raw.lowercase()
            .replace(Regex("\\s+"), " ")
            .trim()
            .trimEnd('.', '!', '?')
    }
}
