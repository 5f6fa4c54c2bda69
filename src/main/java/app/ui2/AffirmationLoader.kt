/*
 * Picks one affirmation string for the journey player. The list is read and parsed from the
 * affirmations.csv asset once, then kept on the repository. A failed read gives an empty list and
 * a fixed fallback text. Each pick avoids repeating the last one, and the new pick is stored in
 * the repository's scope.
 */
package app.ui2

import com.dalsatro.app.JourneyPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader

/** Loads the affirmations once and returns a random one. */
internal suspend fun CoroutineScope.affirmationLoader(activity: JourneyPlayerActivity): String {
    val repository = activity.affirmationRepository
    // An exception returns an empty list without caching it, so the next call reads the asset
    // again; an empty list that parsed successfully is cached.
    val affirmations: List<String> = repository.cachedAffirmations ?: try {
        val stream = repository.context.assets.open("affirmations.csv")
        val reader = BufferedReader(InputStreamReader(stream))
        val lines = ArrayList<String>()
        reader.forEachLine { lines.add(it) }
        // Skip blank lines and lines starting with "quote"
        val rows = lines.filter { !it.isBlank() && !it.startsWith("quote") }
        reader.close()
        val quotes = rows
            .mapNotNull { AffirmationRepository.parseCsvLine(it).firstOrNull()?.trim('"') }
            .filter { it.length > 0 }
        repository.cachedAffirmations = quotes
        quotes
    } catch (e: Exception) {
        emptyList()
    }
    val randomAffirmation = when {
        affirmations.isEmpty() -> "You are capable of amazing things!"
        affirmations.size == 1 -> affirmations.first()
        else -> {
            // Exclude the last queried affirmation if there are others available
            val availableAffirmations = if (repository.last != null) {
                // If every entry equals the last pick, the full list is used again.
                affirmations.filter { it != repository.last }.takeIf { it.isNotEmpty() } ?: affirmations
            } else {
                affirmations
            }
            val selectedAffirmation = availableAffirmations.random()
            repository.last = selectedAffirmation
            repository.scope.launch { storeLastAffirmation(repository, selectedAffirmation) }
            selectedAffirmation
        }
    }
    return randomAffirmation
}
