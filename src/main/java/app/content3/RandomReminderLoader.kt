/*
 * Picks one reminder at random by loading every reminder, unfiltered, through
 * PlayerRemindersLoader on the IO dispatcher.
 */
package app.content3

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Specialized loader for getting a random reminder efficiently.
 */
internal class RandomReminderLoader(
    private val repository: BundledContentRepository
) {
    suspend fun load(): Reminder? {
        try {
            val reminders = withContext(Dispatchers.IO) {
                PlayerRemindersLoader(
                    repository = repository,
                    filterType = ReminderFilter.ALL,
                    sortOrder = ReminderSortOrder.ALPHABETICAL
                ).load()
            }
            // Yields null when no reminders exist, and the sort order has no effect on which one
            // is chosen.
            return reminders.randomOrNull()
        } catch (e: Exception) {
            // A failure gives the same null result as an empty list.
            Log.e("PlayerContentRepo", "Error getting random reminder", e)
            return null
        }
    }
}
