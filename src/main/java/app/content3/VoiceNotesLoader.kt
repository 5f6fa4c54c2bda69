/*
 * Builds the voice-note list from saved metadata, falling back to bundled notes only when no
 * metadata exists, then narrows it by influencer and by cache state. Any exception is logged and
 * gives an empty list.
 */
package app.content3

import android.util.Log

class VoiceNotesLoader(
    private val repository: BundledContentRepository,
    private val influencerId: String?,
    private val filterType: VoiceNoteFilter
) {
    suspend fun load(): List<VoiceNote> = try {
        // 1. Загружаем сохраненные метаданные
        val savedNotes = repository.loadVoiceNoteMetadata()

        // 2. Загружаем bundled голосовые заметки, только если нет сохраненных метаданных
        val bundledNotes = if (savedNotes.isEmpty()) {
            // Проверяем кеш, иначе сканируем все
            repository.getBundledVoiceNotes() ?: repository.scanBundledVoiceNotes().also {
                // Storing the scan result lets later loads with empty metadata take the
                // repository's copy instead of scanning again.
                repository.setBundledVoiceNotes(it)
            }
        } else {
            emptyList()
        }

        // 3. Объединяем
        var allNotes = (savedNotes + bundledNotes)

        // 4. Фильтруем по влиятелю
        influencerId?.let { id ->
            allNotes = allNotes.filter { it.influencerId == id }
        }

        // 5. Применяем дополнительную фильтрацию
        allNotes = when (filterType) {
            VoiceNoteFilter.ALL -> allNotes
            // CACHED keeps notes with a non-null cachedPath. For three notes where only one has a
            // path, CACHED yields that one and NOT_CACHED yields the other two.
            VoiceNoteFilter.CACHED -> allNotes.filter { it.cachedPath != null }
            VoiceNoteFilter.NOT_CACHED -> allNotes.filter { it.cachedPath == null }
            VoiceNoteFilter.FAVORITES -> emptyList()
            VoiceNoteFilter.RECENT -> allNotes
        }

        allNotes
    } catch (e: Exception) {
        Log.e("PlayerContentRepo", "Error loading voice notes", e)
        emptyList()
    }
}
