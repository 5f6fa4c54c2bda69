/*
 * Builds the FF segment review list and keeps per-segment QA labels. init calls reload, which
 * launches loadRowsWithMeta in viewModelScope. That method joins each allowed segment with its
 * affirmation, checks that its audio file is present on disk, and reads any stored label.
 * Everything the screen shows lives in one MutableStateFlow. setLabel and clearLabel write the
 * "ff_segment_qa_v1" preferences first and then patch the matching row in memory, so labels come
 * back on the next reload. setFilter only stores the text, and filteredItems applies it on demand.
 */
package com.dalsatro.app.testing.android

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.SegmentDao
import app.devmenu.actions.FfContentQaUiState
import app.devmenu.actions.FfContentQaItemView
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.InputStreamReader
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.debug.SegmentLabel

/*
  FfContentQaViewModel
  - Loads all FF segments with duration > 0.
  - Excludes any segment_id listed in:
      assets/content_team/ff_placeholder_segment_ids.json
  - Provides labeling persisted via SharedPreferences.
*/

@HiltViewModel
class FfContentQaViewModel @Inject constructor(
    @ApplicationContext private val app: Context,
    private val segmentDao: SegmentDao,
    private val affirmationDao: AffirmationDao
) : ViewModel() {

    /**
     * If the asset is missing or has no "segment_ids" array, this throws, and the error propagates
     * out of loadRowsWithMeta and the reload coroutine.
     */
    private fun loadPlaceholderSegmentIds(): Set<String> {
        val raw =
            app.assets
                .open("content_team/ff_placeholder_segment_ids.json")
                .use { InputStreamReader(it, Charsets.UTF_8).readText() }
        val arr = JSONObject(raw).getJSONArray("segment_ids")
        // Duplicate ids in the JSON collapse in the set, so the size returned later counts
        // distinct ids.
        return buildSet {
            for (i in 0 until arr.length()) {
                add(arr.getString(i))
            }
        }
    }

    /**
     * Starts with isLoading true, so the UI shows progress until the first reload finishes.
     */
    val _ui = MutableStateFlow(
        FfContentQaUiState(
            isLoading = true,
            loadError = null,
            filterText = "",
            items = emptyList(),
            placeholderCount = 0,
            candidateCount = 0
        )
    )
    val uiState = _ui.asStateFlow()

    init {
        reload()
    }

    fun reload() {
        viewModelScope.launch {
            _ui.value = _ui.value.copy(isLoading = true)

            val (excludedCount, items) = loadRowsWithMeta()

            // Replaces items wholesale, and labels are re-read from preferences, so in-memory
            // label edits persist across reloads.
            _ui.value = _ui.value.copy(
                isLoading = false,
                items = items,
                placeholderCount = excludedCount
            )
        }
    }

    /**
     * The first value is the blocklist size, not the number of segments it removed. For example, 5
     * listed ids with only 2 matching FF segments still returns 5.
     */
    suspend fun loadRowsWithMeta(): Pair<Int, List<FfContentQaItemView>> {
        val blocklist = loadPlaceholderSegmentIds()
        // Load all segments (FF only) then filter by duration > 0 and not blocklisted.
        val allFf = segmentDao.getSegmentsByVoice("FF")

        // sortedBy is stable, so segments of the same affirmation stay grouped and keep the order
        // the DAO returned them in.
        val allowed = allFf
            .filter { it.durationMs > 0L }
            .filterNot { it.id in blocklist }
            .sortedBy { it.affirmationId }

        // distinct keeps each affirmation id to one entry in the batched lookup.
        val affirmationIds = allowed.map { it.affirmationId }.distinct()
        val affs = affirmationDao.getAffirmationsByIds(affirmationIds).associateBy { it.id }

        // getExternalFilesDir returns null when shared storage is unavailable, so it falls back to
        // the app-private "files" directory.
        val baseDir = app.getExternalFilesDir(null) ?: File(app.applicationInfo.dataDir, "files")

        // A segment whose affirmation the DAO does not return is dropped, so there can be fewer
        // rows than allowed segments.
        val rows = allowed.mapNotNull { segment ->
            val affirmation = affs[segment.affirmationId] ?: return@mapNotNull null
            // segment.filePath is resolved against baseDir, and fileExists is true only for a
            // regular file, not a directory.
            val file = File(baseDir, segment.filePath)

            FfContentQaItemView(
                id = segment.id,
                affirmationId = segment.affirmationId,
                canonicalText = affirmation.canonicalText,
                uxCategory = affirmation.uxCategory,
                subliminalSafe = affirmation.subliminalSafe,
                filePath = segment.filePath,
                fileExists = file.isFile,
                label = app.applicationContext
                    .getSharedPreferences("ff_segment_qa_v1", Context.MODE_PRIVATE)
                    .getString(segment.id, null)
                    ?.let { runCatching { SegmentLabel.valueOf(it) }.getOrNull() }
            )
        }

        return blocklist.size to rows
    }

    fun filteredItems(): List<FfContentQaItemView> {
        // Trimmed, case-insensitive substring match, so " Ab " matches an id such as "xaby".
        val f = _ui.value.filterText.trim().lowercase()
        if (f.isEmpty()) return _ui.value.items

        // Simple match across id, affirmationId, canonicalText
        return _ui.value.items.filter {
            it.id.lowercase().contains(f) ||
                    it.affirmationId.lowercase().contains(f) ||
                    it.canonicalText.lowercase().contains(f)
        }
    }

    /**
     * apply() persists asynchronously, while the in-memory row is patched right away.
     */
    fun setLabel(segmentId: String, label: SegmentLabel) {
        app.applicationContext
            .getSharedPreferences("ff_segment_qa_v1", Context.MODE_PRIVATE)
            .edit()
            .putString(segmentId, label.name)
            .apply()
        // update retries against the latest state, so a concurrent filter change is not lost.
        _ui.update { state ->
            state.copy(
                items = state.items.map {
                    // If the id is not among the loaded items, only the preference changes.
                    if (it.id == segmentId) it.copy(label = label) else it
                }
            )
        }
    }

    /**
     * With the key removed, the row reads back with a null label on the next reload.
     */
    fun clearLabel(segmentId: String) {
        app.applicationContext
            .getSharedPreferences("ff_segment_qa_v1", Context.MODE_PRIVATE)
            .edit()
            .remove(segmentId)
            .apply()
        _ui.update { state ->
            state.copy(
                items = state.items.map {
                    if (it.id == segmentId) it.copy(label = null) else it
                }
            )
        }
    }

    fun setFilter(text: String) {
        // Items are not recomputed here, so callers must use filteredItems to see the effect.
        _ui.update { it.copy(filterText = text) }
    }
}
