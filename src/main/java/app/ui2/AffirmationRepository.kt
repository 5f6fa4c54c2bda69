package app.ui2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The quotes of the bundled assets/affirmations.csv that JourneyPlayerActivity shows one at a time
 * (affirmationLoader): the parsed list is cached here, and the last quote shown is kept, in memory
 * and in the "affirmations" preferences, so that the next pick differs from it.
 */
class AffirmationRepository(val context: Context) {
    var cachedAffirmations: List<String>? = null

    var last: String? = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LAST, null)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        const val PREFS_NAME = "affirmations"
        const val KEY_LAST = "last_affirmation"

        /** Splits one CSV line at the commas outside double quotes; a doubled quote inside quotes is one quote. */
        fun parseCsvLine(line: String): List<String> {
            val fields = ArrayList<String>()
            val field = StringBuilder()
            var inQuotes = false
            var i = 0
            while (i < line.length) {
                val c = line[i]
                when {
                    c == '"' && inQuotes && i + 1 < line.length && line[i + 1] == '"' -> { field.append('"'); i++ }
                    c == '"' -> inQuotes = !inQuotes
                    c == ',' && !inQuotes -> { fields.add(field.toString()); field.setLength(0) }
                    else -> field.append(c)
                }
                i++
            }
            fields.add(field.toString())
            return fields
        }
    }
}

/** Keeps the quote just shown as the repository's last one, for the next start of the player. */
suspend fun storeLastAffirmation(repository: AffirmationRepository, affirmation: String) {
    withContext(Dispatchers.IO) {
        repository.context.getSharedPreferences(AffirmationRepository.PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(AffirmationRepository.KEY_LAST, affirmation).apply()
    }
}
