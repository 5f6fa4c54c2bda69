package app.coherence

/**
 * Whether two affirmation themes may follow each other: the same theme, or two themes that share
 * one of the [ThemeGroups]; a theme that no group names is compatible with any.
 */
object ThemeCompatibility {
    private val groups: List<Collection<Any?>> = listOf(ThemeGroups.vitalityThemes, ThemeGroups.connectionThemes, ThemeGroups.recoveryThemes)

    fun isCompatible(first: String, second: String): Boolean {
        if (first == second) return true
        if (groups.none { first in it } || groups.none { second in it }) return true
        return groups.any { first in it && second in it }
    }
}
