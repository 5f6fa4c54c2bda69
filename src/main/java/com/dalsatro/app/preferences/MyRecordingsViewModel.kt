/*
 * Backs a screen that lists the user's saved voice recordings, with search, collection filter
 * chips, playback requests, deletion and orphan cleanup. loadRecordings fetches rows from the
 * repository and hides raw and temporary files. It keeps one row per logical recording and builds
 * per-affirmation chip and search-text lookups. applyFilters combines those lookups with the
 * current query and selected chips to produce filteredRecordings. Playback and back navigation go
 * to the UI as one-shot events on a shared flow. After loading and after each delete, the full set
 * of repository rows is passed to the backup mirror.
 */
package com.dalsatro.app.preferences

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.RecordingStorage
import app.bonus.BonusCollections
import app.bonus.ChipRecordingRules
import app.bonus.BonusSubject
import app.journey3.UserAffirmation
import app.journey3.UserRecording
import app.recording2.NavigationEvent
import app.recording2.RecordingChips
import app.recording2.RecordingCollectionChip
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
@HiltViewModel
class MyRecordingsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val contentRepository: ContentRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    @ApplicationContext @JvmField val context: Context,
    private val backupMirror: RecordingStorage,
) : ViewModel() {
    
    /**
     * Every repository call in this class passes this fixed id.
     */
    private val userId: String = "local"

    /**
     * Holds the sanitized list: one row per logical recording, newest first. It is not the raw
     * repository output.
     */
    private val _recordings = MutableStateFlow<List<UserRecording>>(emptyList())
    val recordings: StateFlow<List<UserRecording>> = _recordings.asStateFlow()

    /**
     * Holds the subset of the sanitized list that passes the current chip and query filters. Only
     * applyFilters writes it.
     */
    private val _filteredRecordings = MutableStateFlow<List<UserRecording>>(emptyList())
    val filteredRecordings: StateFlow<List<UserRecording>> = _filteredRecordings.asStateFlow()

    // Affirmation text cache: affirmationId -> text
    private val _affirmationTexts = MutableStateFlow<Map<String, String>>(emptyMap())
    val affirmationTexts: StateFlow<Map<String, String>> = _affirmationTexts.asStateFlow()

    /**
     * Maps each catalog affirmation id to its raw theme string. It is filled at the end of each
     * load.
     */
    private val _affirmationThemes = MutableStateFlow<Map<String, String>>(emptyMap())
    val affirmationThemes: StateFlow<Map<String, String>> = _affirmationThemes.asStateFlow()

    /** Resolved collection chip per affirmation id (user + catalog). */
    private val _collectionChipByAffirmation = MutableStateFlow<Map<String, RecordingCollectionChip>>(emptyMap())

    /** Top collection facets shown as filter chips. */
    private val _collectionChips = MutableStateFlow<List<RecordingCollectionChip>>(emptyList())
    val collectionChips: StateFlow<List<RecordingCollectionChip>> = _collectionChips.asStateFlow()

    private val _selectedCollectionChipIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedCollectionChipIds: StateFlow<Set<String>> =
        _selectedCollectionChipIds.asStateFlow()

    /**
     * Maps each affirmation id to one space-joined string of every text tied to it. That covers
     * catalog text, theme, chip labels, user affirmation text and recording custom texts. The
     * query is matched against this string.
     */
    private val _themeSearchHaystacks = MutableStateFlow<Map<String, String>>(emptyMap())

    private val _storageSummary = MutableStateFlow<String?>(null)
    val storageSummary: StateFlow<String?> = _storageSummary.asStateFlow()
    
    @JvmField val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    @JvmField val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    private val _currentlyPlayingId = MutableStateFlow<String?>(null)
    val currentlyPlayingId: StateFlow<String?> = _currentlyPlayingId.asStateFlow()
    
    /**
     * Four buffered slots let tryEmit succeed without suspending while collectors are briefly
     * behind. With no collector, the event is simply lost, since nothing is replayed.
     */
    private val _navigationEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 4)
    val navigationEvents: SharedFlow<NavigationEvent> = _navigationEvents.asSharedFlow()

    init {
        loadRecordings()
        
        // Searching is debounced by 250 ms, so typing runs applyFilters once the user pauses.
        // Setting the same query again after a pause does not refilter.
        _searchQuery
            .debounce(250)
            .distinctUntilChanged()
            .onEach { applyFilters() }
            .launchIn(viewModelScope)
    }

    /** Result of the last orphan cleanup run. */
    @JvmField val _cleanupStatus = MutableStateFlow<String?>(null)
    val cleanupStatus: StateFlow<String?> = _cleanupStatus.asStateFlow()

    fun updateSearch(query: String) {
        _searchQuery.value = query
    }

    /**
     * Ids not among the current facet chips are ignored, so stale ids from an older load cannot be
     * selected. A known id is added if absent and removed if present.
     */
    fun toggleCollectionChip(chipId: String) {
        val chips = _collectionChips.value
        if (chips.none { it.chipId == chipId }) return

        val next = _selectedCollectionChipIds.value.let { current ->
            if (chipId in current) current - chipId else current + chipId
        }
        _selectedCollectionChipIds.value = next
        applyFilters()
    }

    /**
     * The early return skips a refilter when nothing is selected.
     */
    fun clearCollectionChips() {
        if (_selectedCollectionChipIds.value.isEmpty()) return
        _selectedCollectionChipIds.value = emptySet()
        applyFilters()
    }

    /**
     * Filtering runs through the debounced collector in init, not directly, so the list updates
     * about 250 ms later.
     */
    fun clearSearch() {
        _searchQuery.value = ""
    }

    /** Apply all active filter criteria client-side. */
    fun applyFilters() {
        // Each map is read once up front, so one pass uses a consistent snapshot even if a load
        // replaces the maps mid-way.
        val query = _searchQuery.value
        val allRecordings = _recordings.value
        val selectedChips = _selectedCollectionChipIds.value
        val chipMap = _collectionChipByAffirmation.value
        val textMap = _affirmationTexts.value
        val haystackMap = _themeSearchHaystacks.value

        _filteredRecordings.value = allRecordings.filter { recording ->
            val affId = recording.affirmationId
            val chipId = affId?.let { chipMap[it]?.chipId }
            // With chips selected, a recording without an affirmation id, or without a resolved
            // chip, is always hidden. For example, selecting "sleep" hides a custom recording with
            // a null affirmationId.
            if (selectedChips.isNotEmpty() && (chipId == null || chipId !in selectedChips)) {
                return@filter false
            }
            // A blank query such as "  " skips text matching entirely, so only the chip filter
            // applies.
            if (query.isNotBlank()) {
                // Query and texts are both lowercased with Locale.ROOT, so matching ignores case.
                // A match anywhere in the custom text, catalog text or haystack keeps the row.
                val q = query.lowercase(Locale.ROOT)
                val matchesCustom = recording.customText?.lowercase(Locale.ROOT)?.contains(q) == true
                val matchesAffText = affId != null && textMap[affId]?.lowercase(Locale.ROOT)?.contains(q) == true
                val matchesTheme = affId != null && haystackMap[affId]?.lowercase(Locale.ROOT)?.contains(q) == true
                if (!matchesCustom && !matchesAffText && !matchesTheme) {
                    return@filter false
                }
            }
            true
        }
    }

    /**
     * Holds the parse result after the first call. An empty list from a failed read or parse is
     * cached too, so the asset is not retried for this ViewModel's life.
     */
    private var bonusSubjectsCache: List<BonusSubject>? = null

    private fun bonusSubjects(): List<BonusSubject> {
        bonusSubjectsCache?.let { return it }
        // Any failure opening, reading or parsing the asset yields an empty subject list instead
        // of throwing into loadRecordings.
        val parsed = runCatching {
            context.assets.open(BonusCollections.collectionsFileName())
                .bufferedReader()
                .use { it.readText() }
        }.map { json ->
            BonusCollections.parseCatalog(json).subjects
        }.getOrDefault(emptyList())
        bonusSubjectsCache = parsed
        return parsed
    }

    private fun collectionChipFor(
        affirmationId: String?,
        storedCategory: String?,
        userAffById: Map<String, UserAffirmation>,
        subjects: List<BonusSubject>,
    ): RecordingCollectionChip {
        // Only ids starting with "ua_" are user affirmations. Any other id, or a null id, falls
        // back to a catalog chip built from the stored category.
        if (affirmationId == null || !affirmationId.startsWith("ua_")) {
            return RecordingChips.catalogChip(storedCategory)
        }
        // A "_you" variant shares its base affirmation. For example, "ua_12_you" looks up "ua_12"
        // first and falls back to the full id only if the base is missing.
        val baseId = when {
            affirmationId.endsWith("_you") -> affirmationId.removeSuffix("_you")
            else -> affirmationId
        }
        val baseAff = userAffById[baseId]
        val ua = baseAff ?: userAffById[affirmationId]
        return RecordingChips.chipForSelection(
            origin = ua?.origin,
            uxCategory = ua?.uxCategory ?: storedCategory,
            bonusSubjects = subjects,
            affirmationText = baseAff?.text ?: ua?.text,
        )
    }

    private fun isRawArtifact(fileName: String): Boolean {
        // Suffixes are stripped in this order, so "x_raw.m4a.enc" becomes "x_raw" and is treated
        // as raw.
        val base = fileName
            .removeSuffix(".enc")
            .removeSuffix(".m4a")
            .removeSuffix(".ogg")
        return base.startsWith("raw_") || base.endsWith("_raw") || base.contains("_raw_")
    }

    /**
     * These names are matched before key building, so temporary playback copies never appear in
     * the list.
     */
    private fun isTransientPlaybackFile(fileName: String): Boolean =
        fileName.startsWith("temp_") || fileName.contains("temp_playback")

    private fun logicalRecordingKey(recording: UserRecording): String {
        val rawName = File(recording.filePath).name.lowercase(Locale.ROOT)
        // Trim and raw markers are stripped so all versions of one take share a key. For example,
        // "trim_abc.m4a" and "abc_trimmed.m4a" both reduce to "abc".
        val normalized = rawName
            .removeSuffix(".enc")
            .removeSuffix(".m4a")
            .removeSuffix(".ogg")
            .removePrefix("trim_")
            .removePrefix("raw_")
            .removeSuffix("_trimmed")
            .removeSuffix("_trim")
            .removeSuffix("_raw")
        // If stripping leaves nothing, as with "trim_.m4a", the full lowercased file name is the
        // key, so distinct files do not merge under an empty key.
        val baseKey = normalized.ifBlank { rawName }
        val affId = recording.affirmationId
        return when {
            // The affirmation id is prefixed so identically named files for different affirmations
            // stay separate. For example, id "a1" with file "abc" gives "a1|abc".
            affId != null -> "$affId|$baseKey"
            else -> baseKey
        }
    }

    /** Higher is preferred when collapsing duplicates: trimmed > plain > raw. */
    private fun recordingQualityScore(filePath: String): Int {
        val name = File(filePath).name.lowercase(Locale.ROOT)
        // Trimmed markers are checked before raw ones, so a name carrying both markers scores 2.
        val isTrimmed = name.startsWith("trim_") || name.contains("_trimmed") || name.contains("_trim")
        val isRaw = name.startsWith("raw_") || name.contains("_raw")
        return when {
            isTrimmed -> 2
            isRaw -> 0
            else -> 1
        }
    }

    /** Hide raw/transient artifacts and collapse duplicate versions to one visible row per logical recording. */
    private fun sanitizeRecordingsForDisplay(recordings: List<UserRecording>): List<UserRecording> {
        // A LinkedHashMap keeps first-seen order for each key. The final order comes only from the
        // sort below.
        val bestByLogicalKey = LinkedHashMap<String, UserRecording>()
        for (recording in recordings) {
            val name = File(recording.filePath).name.lowercase(Locale.ROOT)
            // Raw and transient files are dropped before keying, so they can never win a duplicate
            // slot.
            if (isTransientPlaybackFile(name) || isRawArtifact(name)) continue
            val key = logicalRecordingKey(recording)
            val existing = bestByLogicalKey[key]
            if (existing == null || shouldPrefer(recording, existing)) {
                bestByLogicalKey[key] = recording
            }
        }
        // A recording with a null createdAt sorts last, since nulls rank lowest in Kotlin's
        // comparison.
        return bestByLogicalKey.values.sortedByDescending { it.createdAt }
    }

    private fun shouldPrefer(candidate: UserRecording, existing: UserRecording): Boolean {
        val candQuality = recordingQualityScore(candidate.filePath)
        val existQuality = recordingQualityScore(existing.filePath)
        // Quality decides first. For example, a trimmed file (score 2) beats a newer plain file
        // (score 1).
        if (candQuality != existQuality) return candQuality > existQuality
        val candCreated = candidate.createdAt ?: 0L
        val existCreated = existing.createdAt ?: 0L
        // On equal quality the newer row wins, with a null time counting as 0. On an exact tie the
        // row already kept stays.
        return candCreated > existCreated
    }

    /**
     * Remove orphaned database rows whose audio files are missing or unreadable.
     */
    fun cleanupOrphans() {
        viewModelScope.launch {
            // If fetching fails, the list is empty and the status reports that nothing was found.
            val currentRows = runCatching { userRepository.getUserRecordings(userId) }.getOrElse { emptyList() }
            // A row counts as an orphan when its file is missing or unreadable by this process.
            val orphans = currentRows.filter { !File(it.filePath).canRead() }
            var deleted = 0

            for (orphan in orphans) {
                // Only deletes that do not throw are counted. A failing delete is skipped, and the
                // rest still run.
                if (runCatching { userRepository.deleteRecordingFile(orphan.recordingId) }.isSuccess) {
                    deleted++
                }
            }

            if (deleted > 0) {
                _cleanupStatus.value = "Removed $deleted recording(s) with missing audio files."
                // The list is reloaded only when something was removed, so the screen drops the
                // deleted rows.
                loadRecordings()
            } else {
                _cleanupStatus.value = "No orphaned recordings found."
            }
        }
    }

    fun dismissCleanupStatus() {
        _cleanupStatus.value = null
    }

    fun loadRecordings() {
        viewModelScope.launch {
            // The previous error is cleared at the start, so a retry that succeeds leaves no stale
            // message.
            _isLoading.value = true
            _error.value = null
            
            val rawRecordings = runCatching { userRepository.getUserRecordings(userId) }.getOrElse {
                _error.value = it.message ?: "Could not load recordings."
                _isLoading.value = false
                // On failure the earlier list and lookups are left as they were.
                return@launch
            }
            val recordings = sanitizeRecordingsForDisplay(rawRecordings)
            _recordings.value = recordings
            // Filtering runs now so the list appears before the chip and text lookups are rebuilt.
            // This pass uses the lookups from the previous load.
            applyFilters()
            
            // Build affirmation label lookup and collection facets
            val affirmationIds = recordings.mapNotNull { it.affirmationId }.distinct()
            // Ids starting with "ua_" are user affirmations and are not looked up in the catalog.
            // A catalog lookup that throws just drops that id.
            val allAffirmations = affirmationIds.filterNot { it.startsWith("ua_") }
                .mapNotNull { runCatching { contentRepository.getAffirmation(it) }.getOrNull() }
            val bonusSubjects = bonusSubjects()
            // User affirmations are fetched only when some recording references an affirmation.
            val userAffirmations = if (affirmationIds.isNotEmpty()) {
                runCatching { userAffirmationRepository.getAllAffirmations(userId) }.getOrElse { emptyList() }
            } else {
                emptyList()
            }
            val userAffById = userAffirmations.associateBy { it.id }

            val recordingsByAffirmation = recordings
                .mapNotNull { recording -> recording.affirmationId?.let { it to recording } }
                .groupBy({ it.first }, { it.second })

            // For each id, a catalog chip is set first and a user-affirmation chip overwrites it.
            // The per-recording chip below fills the slot only if both are absent.
            val chipMap = mutableMapOf<String, RecordingCollectionChip>()
            val haystackMap = mutableMapOf<String, String>()
            affirmationIds.forEach { affId ->
                val chunkParts = mutableListOf<String>()
                val catalogAff = allAffirmations.find { it.id == affId }
                if (catalogAff != null) {
                    val (cid, label) = RecordingChips.themeLabel(catalogAff.theme)
                    chipMap[affId] = RecordingCollectionChip(cid, label)
                    chunkParts.add(catalogAff.canonicalText)
                    chunkParts.add(catalogAff.theme)
                    chunkParts.add(label)
                }

                val userAff = userAffById[affId]
                    ?: affId.removeSuffix("_you").takeIf { it != affId }?.let { userAffById[it] }
                if (userAff != null) {
                    val chip = collectionChipFor(affirmationId = affId, storedCategory = null, userAffById = userAffById, subjects = bonusSubjects)
                    chipMap[affId] = chip
                    chunkParts.add(userAff.text)
                    chunkParts.add(chip.label)
                }

                recordingsByAffirmation[affId].orEmpty().forEach { recording ->
                    recording.customText?.takeIf { it.isNotBlank() }?.let(chunkParts::add)
                    val chip = collectionChipFor(affId, catalogAff?.uxCategory, userAffById, bonusSubjects)
                    chipMap.putIfAbsent(affId, chip)
                    chunkParts.add(chip.label)
                }

                if (chunkParts.isNotEmpty()) {
                    haystackMap[affId] = chunkParts.joinToString(" ")
                }
            }
            // Filtering runs again now that chips and haystacks exist, so chip and theme searches
            // apply to the fresh rows.
            _collectionChipByAffirmation.value = chipMap
            _themeSearchHaystacks.value = haystackMap
            applyFilters()

            // Every displayed row, including rows without an affirmation id, is grouped under its
            // resolved chip. Group sizes give the facet counts.
            val facetGroups = recordings.groupBy { recording ->
                val affId = recording.affirmationId
                collectionChipFor(affId, allAffirmations.find { it.id == affId }?.uxCategory, userAffById, bonusSubjects)
            }
            val facetChips = RecordingChips.buildFilterChips(
                counts = facetGroups.mapValues { it.value.size },
                labels = facetGroups.mapValues { it.key.label },
            )
            _collectionChips.value = facetChips
            // Selections whose chip no longer exists after this load are dropped. Without this, a
            // stale selection could hide every row.
            _selectedCollectionChipIds.value = _selectedCollectionChipIds.value.filterTo(mutableSetOf()) { id ->
                facetChips.any { it.chipId == id }
            }
            applyFilters()

            // Catalog texts are stored lowercased with the default locale. Filtering lowercases
            // them again with Locale.ROOT.
            _affirmationTexts.value = allAffirmations.associate {
                it.id to it.canonicalText.lowercase()
            }
            _affirmationThemes.value = allAffirmations.associate { it.id to it.theme }

            // Storage usage from the displayed rows
            _storageSummary.value =
                RecordingStorage.formatTotalDuration(recordings) +
                ", " +
                RecordingStorage.formatTotalSize(recordings)

            // The mirror receives the unsanitized repository rows, including raw and temporary
            // files, not the displayed list.
            backupMirror.backupRecordings(context, rawRecordings)
            
            _isLoading.value = false
        }
    }
    
    fun playRecording(recording: UserRecording) {
        // The playing id is set before the event, so the row can show as playing even if no
        // collector receives the event.
        _currentlyPlayingId.value = recording.recordingId
        _navigationEvents.tryEmit(NavigationEvent.PlayRecording(filePath = recording.filePath))
    }
    
    fun stopPlayback() {
        _currentlyPlayingId.value = null
        _navigationEvents.tryEmit(NavigationEvent.StopPlayback)
    }
    
    /**
     * Only the state is cleared here. No stop event is sent, because playback has already ended.
     */
    fun onPlaybackComplete() {
        // Called when playback finishes naturally
        _currentlyPlayingId.value = null
    }
    
    fun deleteRecording(recordingId: String) {
        viewModelScope.launch {
            // A delete that throws leaves the list unchanged and reports no error.
            val result = runCatching { userRepository.deleteRecordingFile(recordingId) }

            if (result.isSuccess) {
                // Rows are removed locally instead of reloading. A row goes if its id, or its file
                // name, equals the given id.
                _recordings.value = _recordings.value.filterNot {
                    it.recordingId == recordingId || File(it.filePath).name == recordingId
                }
                applyFilters()
                // After a delete, the mirror receives the full repository rows, as on load.
                runCatching { userRepository.getUserRecordings(userId) }.getOrNull()?.let {
                    backupMirror.backupRecordings(context, it)
                }
            }
        }
    }
    
    fun toggleOverrideActive(recordingId: String, active: Boolean) {
        viewModelScope.launch {
            // The lookup uses the sanitized list, so an id for a hidden raw or duplicate row does
            // nothing.
            val recording = _recordings.value.find { it.recordingId == recordingId } ?: return@launch
            // A new rules object is made on each call. The override is applied through the
            // repositories only, and the list is not reloaded here.
            ChipRecordingRules().applyOverride(userAffirmationRepository, userRepository, recording, active, userId)
        }
    }

    fun dismissError() {
        _error.value = null
    }
    
    fun navigateBack() {
        _navigationEvents.tryEmit(NavigationEvent.Back)
    }
}
