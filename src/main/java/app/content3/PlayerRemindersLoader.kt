package app.content3

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

class PlayerRemindersLoader(
    private val repository: BundledContentRepository,
    private val filterType: ReminderFilter,
    private val sortOrder: ReminderSortOrder
) {
    /**
     * Any exception other than cancellation while loading, filtering or sorting is logged and gives an empty list, so
     * callers cannot tell a failure from having no reminders.
     */
    suspend fun load(): List<Reminder> = try {
        // 1. Загружаем сохраненные метаданные
        val savedReminders = repository.loadReminderMetadata()

        // 2. Загружаем bundled напоминания, только если нет сохраненных метаданных
        val bundledReminders = if (savedReminders.isEmpty()) {
            // Проверяем кеш, иначе сканируем все
            repository.getBundledReminders() ?: repository.scanBundledReminders().also {
                // Only a null from getBundledPodcasts triggers a scan; storing the result lets
                // later loads without saved metadata skip rescanning.
                repository.setBundledReminders(it)
            }
        } else {
            // Bundled reminders appear only while no metadata is saved.
            emptyList()
        }

        // 3. Объединяем
        val allReminders = (savedReminders + bundledReminders)

        // 4. Применяем фильтрацию
        val filteredReminders = allReminders.filter { reminder ->
            when (filterType) {
                ReminderFilter.ALL -> true
                ReminderFilter.BUNDLED -> reminder.sourceType == MediaSourceType.BUNDLED
                ReminderFilter.INFLUENCER -> reminder.sourceType == MediaSourceType.INFLUENCER
                ReminderFilter.COMPLETED -> reminder.transcriptionStatus == ReminderState.COMPLETED
                // Every state except COMPLETED counts as pending, so COMPLETED and PENDING
                // together cover all reminders.
                ReminderFilter.PENDING -> reminder.transcriptionStatus != ReminderState.COMPLETED
                ReminderFilter.FAVORITES -> reminder.isFavorite
            }
        }

        // 5. Применяем сортировку
        when (sortOrder) {
            ReminderSortOrder.NEWEST_FIRST -> filteredReminders.sortedByDescending { it.createdAt }
            ReminderSortOrder.OLDEST_FIRST -> filteredReminders.sortedBy { it.createdAt }
            // Lowercasing makes name order case-insensitive, e.g. "apple" before "Banana".
            ReminderSortOrder.NAME_ASC, ReminderSortOrder.ALPHABETICAL -> filteredReminders.sortedBy { it.title.lowercase() }
            ReminderSortOrder.NAME_DESC -> filteredReminders.sortedByDescending { it.title.lowercase() }
            // Longest first; the sort is stable, so ties keep their merged order.
            ReminderSortOrder.DURATION -> filteredReminders.sortedByDescending { it.duration }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("PlayerContentRepo", "Error loading reminders", e)
        emptyList()
    }
}
