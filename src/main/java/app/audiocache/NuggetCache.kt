package app.audiocache

import app.audio.spatial.CallResponsePattern
import app.audio.spatial.ContentDeliveryMode
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.use

/**
 * Flat-file nugget cache with LRU index.
 *
 * Storage layout:
 * ```
 * nugget_cache/
 * ├── index.json             # LRU index: hash → {createdAt, lastUsedAt, usageCount, sizeBytes, sdkVersion, theme}
 * ├── {nuggetHash}/
 * │   ├── conscious.ogg      # Conscious layer
 * │   ├── subliminal.ogg     # Subliminal layer
 * │   └── manifest.json      # Full session hash manifest (NuggetManifest)
 * └── {nuggetHash2}/
 *     └── ...
 * ```
 *
 * The hash IS the folder name.
 *
 * LRU eviction: max size 200MB. When full, evict by oldest lastUsedAt.
 */
class NuggetCache(val root: Path) {

    // In-memory LRU index, persisted to index.json
    internal val entries = mutableMapOf<String, NuggetIndexEntry>()
    private var dirty: Boolean = false
    /**
     * Guards entries and index.json for the suspend methods. kotlinx Mutex is not reentrant, so a
     * block holding it may call only the lock-free helpers (prune, removeEntry, writeIndex,
     * readManifest), never another method that locks it.
     */
    internal val mutex = Mutex()

    // Listener — set externally
    @Volatile
    var listener: ((String) -> Boolean)? = null

    // LRU eviction threshold in bytes (200 MB)
    internal val maxBytes: Long = 200L * 1024 * 1024

    // Filesystem abstraction
    val fileSystem: FileSystem = FileSystem.SYSTEM

    // Cache metrics
    internal val hits = atomic(0)
    internal val misses = atomic(0)
    /**
     * Raised once for each nugget removed by prune or trimCache; getStats reports it as
     * evictionCount.
     */
    internal val evictions = atomic(0)
    /**
     * getStats divides this total by misses using integer division, so 900 ms over 4 misses
     * reports 225.
     */
    internal val totalMillis = atomic(0L)
    internal val failures = atomic(0)

    /**
     * Declared after every field it touches: property initializers and init blocks run in source
     * order, so moving it above fileSystem or entries would run initialize() before they are set.
     */
    init {
        initialize()
    }

    /**
     * Reads the LRU index from index.json, or rebuilds it from the nuggets' manifests when there is no index file yet.
     * The constructor runs it, so a new cache knows the nuggets already on disk (its callers prune and measure at once).
     */
    fun initialize() {
        // Both branches replace entries wholesale: loadIndex clears the map before reading, and
        // rebuildIndex clears it and scans the nugget folders.
        val indexFile = root / "index.json"
        if (fileSystem.exists(indexFile)) loadIndex(indexFile) else rebuildIndex()
    }

    /**
     * Check if a cached nugget exists and is valid.
     *
     * A nugget is valid if:
     * 1. Its folder exists
     * 2. All required files are present (conscious.ogg, subliminal.ogg, manifest.json)
     * 3. Index contains an entry for the hash
     */
    suspend fun isValid(hash: String): Boolean {
        // The checks run in order: index entry, then all three files, then the size check. A
        // failed file check also deletes the folder and rewrites the index, so the next call finds
        // no entry for the hash.
        return mutex.withLock {
            // A folder on disk with no index entry is reported invalid and left untouched.
            val entry = entries[hash] ?: return@withLock false
            val nuggetDir = root / hash
            val consciousFile = nuggetDir / "conscious.ogg"
            val subliminalFile = nuggetDir / "subliminal.ogg"
            val manifestFile = nuggetDir / "manifest.json"

            val filesExist = fileSystem.exists(consciousFile) &&
                fileSystem.exists(subliminalFile) && fileSystem.exists(manifestFile)

            if (!filesExist) {
                // Clean up stale index entry
                entries.remove(hash)
                fileSystem.deleteRecursively(nuggetDir)
                writeIndex()
                return@withLock false
            }

            // Verify files have non-zero size
            if (entry.sizeBytes > 0) {
                // Only the two audio files are summed, and metadata with no size counts as 0. An
                // entry recorded with sizeBytes 0 skips this check entirely.
                val actualSize = (fileSystem.metadata(consciousFile).size ?: 0L) +
                    (fileSystem.metadata(subliminalFile).size ?: 0L)
                // Only a combined total of zero fails, so a 0-byte subliminal.ogg beside a
                // non-empty conscious.ogg still passes.
                if (actualSize == 0L) {
                    // Corrupt — clean up
                    entries.remove(hash)
                    fileSystem.deleteRecursively(nuggetDir)
                    writeIndex()
                    return@withLock false
                }
            }

            true
        }
    }

    /**
     * Get the conscious file path for a cached nugget.
     * Returns null if not cached.
     */
    suspend fun getConsciousFile(hash: String): Path? {
        // hasContent may delete a stale entry as a side effect, and its lock is already released
        // when this path is returned.
        return if (hasContent(hash)) {
            root / hash / "conscious.ogg"
        } else {
            null
        }
    }

    /**
     * The conscious layer cached for [consciousHash]: conscious.ogg of a nugget whose manifest carries that conscious
     * hash, or null when no nugget has it.
     */
    suspend fun consciousPath(consciousHash: String): Path? =
        nuggetWithConscious(consciousHash)?.let { getConsciousFile(it) }

    /**
     * Runs the same scan as consciousPath, including the cleanup of a matched nugget whose
     * conscious file is missing or empty.
     */
    suspend fun hasConscious(consciousHash: String): Boolean = consciousPath(consciousHash) != null

    /** Marks the nugget holding the conscious layer for [consciousHash] as used. */
    suspend fun touchConscious(consciousHash: String) {
        // Only a matching nugget is touched; with no match nothing is written.
        nuggetWithConscious(consciousHash)?.let { touch(it) }
    }

    private suspend fun nuggetWithConscious(consciousHash: String): String? {
        // Keys are copied under the lock and manifests are read after it is released, so each
        // lookup reads manifest files one by one until a match. Map order is insertion order, so
        // the first stored nugget with that conscious hash wins. A manifest without consciousHash
        // parses as an empty string, so an empty query matches it.
        val hashes = mutex.withLock { entries.keys.toList() }
        return hashes.firstOrNull { readManifest(it)?.consciousHash == consciousHash }
    }

    /**
     * Get the nugget directory for a given hash.
     */
    suspend fun getEntryDir(hash: String): Path? {
        // Unlike getConsciousFile, this needs all three files through isValid, not only
        // conscious.ogg.
        if (!isValid(hash)) return null
        return root / hash
    }

    /**
     * Check if an entry exists for the given hash and its conscious file is present and non-empty.
     */
    suspend fun hasContent(hash: String): Boolean {
        return mutex.withLock {
            // Rejected before any path is built from it.
            if (hash.isEmpty()) return@withLock false
            if (entries[hash] == null) return@withLock false
            val consciousFile = root / hash / "conscious.ogg"
            // Only conscious.ogg is checked here; subliminal.ogg and manifest.json may be absent
            // and the nugget still counts as having content.
            if (!fileSystem.exists(consciousFile)) {
                // Clean up stale index entry
                entries.remove(hash)
                fileSystem.deleteRecursively(root / hash)
                writeIndex()
                return@withLock false
            }
            // A zero or unknown size counts as empty and gets the same cleanup as a missing file.
            val size = fileSystem.metadata(consciousFile).size ?: 0L
            if (size == 0L) {
                entries.remove(hash)
                fileSystem.deleteRecursively(root / hash)
                writeIndex()
                return@withLock false
            }
            true
        }
    }

    /**
     * Get a nugget index entry by hash.
     */
    suspend fun getEntry(hash: String): NuggetIndexEntry? {
        // Returns the in-memory entry only; the files are not checked, so an entry can come back
        // whose folder is gone.
        return withContext(Dispatchers.IO) {
            mutex.withLock { entries[hash] }
        }
    }

    /**
     * Update the last-used timestamp and increment usage count.
     */
    suspend fun touch(hash: String) {
        mutex.withLock {
            val existing = entries[hash] ?: return@withLock
            // withUsage keeps the other fields. Each call adds one use and rewrites the whole
            // index.
            val updated = existing.withUsage(
                lastUsedAt = System.currentTimeMillis(),
                usageCount = existing.usageCount + 1,
            )
            entries[hash] = updated
            writeIndex()
        }
    }

    /**
     * Mark a nugget as used (updates lastUsedAt + usage count).
     */
    suspend fun markUsed(hash: String) {
        // Same effect as touch: both stamp the current time, add one use and rewrite the index.
        mutex.withLock {
            val existing = entries[hash] ?: return@withLock
            entries[hash] = existing.withUsage(
                lastUsedAt = System.currentTimeMillis(),
                usageCount = existing.usageCount + 1,
            )
            writeIndex()
        }
    }

    /**
     * Store a pre-built nugget (conscious + subliminal + manifest).
     */
    suspend fun store(
        hash: String,
        consciousBytes: ByteArray,
        subliminalBytes: ByteArray,
        manifest: NuggetManifest,
    ) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                val nuggetDir = root / hash
                // createDirectories accepts an existing folder, so storing a hash again overwrites
                // its files and replaces its entry, which resets usageCount to 1.
                fileSystem.createDirectories(nuggetDir)

                // Write atomically (temp then rename)
                writeAtomic(nuggetDir / "conscious.ogg", consciousBytes)
                writeAtomic(nuggetDir / "subliminal.ogg", subliminalBytes)
                // The manifest is written after both audio files, so a folder whose manifest
                // exists already holds both audio files.
                writeAtomic(nuggetDir / "manifest.json", manifestJson(manifest).encodeToByteArray())

                // Update index
                val entry = NuggetIndexEntry(
                    hash = hash,
                    createdAt = manifest.createdAt,
                    lastUsedAt = manifest.createdAt,
                    usageCount = 1,
                    sizeBytes = manifest.consciousFileSizeBytes + manifest.subliminalFileSizeBytes,
                    sdkVersion = manifest.sdkVersion,
                    theme = manifest.theme,
                )
                // sizeBytes comes from the manifest's two size fields, not from the byte arrays
                // written. lastUsedAt starts at createdAt, so a new nugget with an old createdAt
                // can rank oldest and be evicted by the prune that follows.
                entries[hash] = entry

                // LRU eviction if needed
                prune()
                // prune writes the index itself only when it evicts; this write covers the case
                // where nothing was evicted, so the new entry reaches disk either way.
                writeIndex()
            }
        }
    }

    /**
     * Run LRU eviction. Evicts oldest entries until total size < maxBytes.
     */
    suspend fun prune() {
        // Takes no lock of its own; store and computeAge call it while holding mutex.
        withContext(Dispatchers.IO) {
            val totalSize = entries.values.sumOf { it.sizeBytes }
            // At exactly maxBytes (209,715,200 bytes) nothing is evicted.
            if (totalSize <= maxBytes) return@withContext

            // Entries are sorted oldest lastUsedAt first, and ties keep map order because sortedBy
            // is stable. Example: 150 MB used at t=1, 80 MB at t=2 and 10 MB at t=3 total 240 MB.
            // The 150 MB nugget goes and 90 MB remains, so the loop stops after one eviction.
            val sorted = entries.values.sortedBy { it.lastUsedAt }
            var currentSize = totalSize
            val evicted = mutableListOf<String>()

            for (entry in sorted) {
                if (currentSize <= maxBytes) break
                val nuggetDir = root / entry.hash
                fileSystem.deleteRecursively(nuggetDir)
                // Each size comes from the index entry, not from disk, so the running total stays
                // in step with the sum checked above.
                currentSize -= entry.sizeBytes
                evicted.add(entry.hash)
                evictions.value++
            }

            for (hash in evicted) {
                entries.remove(hash)
            }

            // The index is rewritten only when something was evicted.
            if (evicted.isNotEmpty()) {
                writeIndex()
            }
        }
    }

    suspend fun getStats(): NuggetCacheStats {
        return mutex.withLock {
            // Shadows the field with its values. Every figure below comes from this one snapshot
            // taken under the lock.
            val entries = entries.values
            val totalNuggets = entries.size
            val totalSize = entries.sumOf { it.sizeBytes }
            val maxSize = maxBytes
            // Oldest and newest are measured by createdAt, not lastUsedAt, and both are null for
            // an empty cache.
            val oldest = entries.minByOrNull { it.createdAt }?.createdAt
            val newest = entries.maxByOrNull { it.createdAt }?.createdAt
            // Mean usageCount, 0 when empty. For example, counts 1, 2 and 6 give 3.0.
            val avgUsage = if (entries.isEmpty()) 0f else
                entries.map { it.usageCount.toFloat() }.average().toFloat()

            NuggetCacheStats(
                totalNuggets = totalNuggets,
                totalSizeBytes = totalSize,
                maxSizeBytes = maxSize,
                oldestNuggetMs = oldest,
                newestNuggetMs = newest,
                averageUsageCount = avgUsage,
                sessionCacheHits = hits.value,
                sessionCacheMisses = misses.value,
                averageRenderTimeMs = if (misses.value > 0) totalMillis.value / misses.value else 0,
                evictionCount = evictions.value,
            )
        }
    }

    /** Drop in cached size across an eviction pass, never negative. */
    suspend fun computeAge(): Long {
        // Both sizes come from index entries, not disk. Each measurement takes the lock
        // separately, so the cache can change between them; the coerce keeps the result at 0 if it
        // grew. Example: 240 MB before and 90 MB after returns 150 MB.
        val sizeBefore = measureSize()
        // prune takes no lock, so it can run while this block holds the mutex.
        withContext(Dispatchers.IO) { mutex.withLock { prune() } }
        val sizeAfter = measureSize()
        return (sizeBefore - sizeAfter).coerceAtLeast(0L)
    }

    /** Cached size in bytes, measured on the IO dispatcher. */
    suspend fun measureSize(): Long {
        return withContext(Dispatchers.IO) {
            // This is the sum of sizes recorded in the index, not a scan of the files.
            mutex.withLock { entries.values.sumOf { it.sizeBytes } }
        }
    }

    /** Current total cached bytes (sum across all entries). */
    suspend fun getTotalSize(): Long {
        // Same sum as measureSize, without switching to the IO dispatcher.
        return mutex.withLock { entries.values.sumOf { it.sizeBytes } }
    }

    /**
     * Evicts the entries [selector] scores lowest until the cache is back under 80% of maxBytes,
     * keeping the hashes the running session still plays ([listener]). Callers name their build in
     * [sdkVersion]; entries of any version are scored alike.
     */
    internal suspend fun trimCache(selector: NuggetSelector, sdkVersion: String) {
        // Manifests are read under the lock. A nugget whose manifest is missing or unparsable is
        // left out of the list given to the selector, so it cannot be picked here.
        val manifests = mutex.withLock { entries.keys.mapNotNull { readManifest(it) } }
        // listener is passed on as it is, null included.
        selector.sessionFilter = listener
        // getTotalSize takes the mutex itself, so it runs between the two locked blocks. Its total
        // counts every index entry, including those with no readable manifest.
        val toEvict = selector.selectEvictions(manifests, getTotalSize(), maxBytes)
        mutex.withLock {
            for (hash in toEvict) {
                // removeEntry takes no lock, so it can run inside this block. Each hash deletes
                // its folder and rewrites the index once.
                removeEntry(hash)
                evictions.value++
            }
        }
    }

    // ═══════════════ INTERNALS ═══════════════

    suspend fun removeEntry(hash: String) {
        // Takes no lock. A hash with no entry still deletes any folder of that name and rewrites
        // the index.
        withContext(Dispatchers.IO) {
            entries.remove(hash)
            fileSystem.deleteRecursively(root / hash)
            writeIndex()
        }
    }

    /**
     * Read and parse the manifest of a cached nugget; null if missing or unreadable.
     */
    internal fun readManifest(hash: String): NuggetManifest? {
        val manifestFile = root / hash / "manifest.json"
        // A missing file returns null without opening anything. A read or parse error also gives
        // null, so callers cannot tell the two cases apart.
        if (!fileSystem.exists(manifestFile)) return null
        return try {
            val json = fileSystem.source(manifestFile).buffer().use { it.readUtf8() }
            // parseManifest returns null itself when nuggetHash, sdkVersion or createdAt is
            // missing.
            parseManifest(json)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Build a manifest JSON string from a NuggetManifest.
     */
    private fun manifestJson(m: NuggetManifest): String = buildString {
        // Field order and the lack of spaces matter. parseManifest finds fields by regexes over
        // the exact text "key":value, and it finds the end of spatialPositions by the "}}," that
        // this layout produces.
        append("{")
        append("\"nuggetHash\":\"${m.nuggetHash}\",")
        append("\"consciousHash\":\"${m.consciousHash}\",")
        append("\"sdkVersion\":\"${m.sdkVersion}\",")
        append("\"createdAt\":${m.createdAt},")
        append("\"lastUsedAt\":${m.lastUsedAt},")
        append("\"usageCount\":${m.usageCount},")
        append("\"cycleIndex\":${m.cycleIndex},")
        append("\"affirmationId\":\"${m.affirmationId}\",")
        // circuit is written unquoted or as bare null. findInt reads it back, and null has no
        // digits, so it comes back as null.
        append("\"circuit\":${m.circuit?.toString() ?: "null"},")
        // Enums are stored by name and read back with valueOf, and an unknown name becomes null.
        append("\"crrfPattern\":${m.crrfPattern?.let { "\"${it.name}\"" } ?: "null"},")
        append("\"contentDeliveryMode\":${m.contentDeliveryMode?.let { "\"${it.name}\"" } ?: "null"},")
        // A null theme is written as bare null. findString doesn't match it, so it reads back as
        // null.
        append("\"theme\":${m.theme?.let { "\"$it\"" } ?: "null"},")
        // Voice assignments
        append("\"voiceAssignments\":{")
        // Each pair becomes "key":"NAME", and an empty map gives {}.
        append(m.voiceAssignments.entries.joinToString(",") {
            "\"${it.key}\":\"${it.value.name}\""
        })
        append("},")
        // Spatial positions
        append("\"spatialPositions\":{")
        // Each position is a nested object with its keys in the fixed order azimuth, elevation,
        // distance, which is the order parseManifest's regex requires.
        append(m.spatialPositions.entries.joinToString(",") {
            "\"${it.key}\":{\"azimuth\":${it.value.azimuth},\"elevation\":${it.value.elevation},\"distance\":${it.value.distance}}"
        })
        append("},")
        // String arrays
        append("\"subliminalAffirmationIds\":[")
        append(m.subliminalAffirmationIds.joinToString(",") { "\"$it\"" })
        append("],")
        // Numeric fields
        append("\"subliminalTierCount\":${m.subliminalTierCount},")
        // murmurationSeed may be negative, so parseManifest reads it with its own regex instead of
        // findLong.
        append("\"murmurationSeed\":${m.murmurationSeed},")
        append("\"sampleRate\":${m.sampleRate},")
        append("\"channels\":${m.channels},")
        append("\"durationMs\":${m.durationMs},")
        append("\"consciousFileSizeBytes\":${m.consciousFileSizeBytes},")
        append("\"subliminalFileSizeBytes\":${m.subliminalFileSizeBytes},")
        append("\"peakAmplitude\":${m.peakAmplitude},")
        append("\"lufs\":${m.lufs},")
        // The last field has no trailing comma.
        append("\"isDegraded\":${m.isDegraded}")
        append("}")
    }

    private fun writeAtomic(target: Path, data: ByteArray) {
        val parent = target.parent
        // The temp file sits beside the target, so atomicMove stays within one directory. parent
        // is never null for the paths store builds under nuggetDir.
        val tmp = parent!! / "${target.name}.tmp"
        fileSystem.sink(tmp).buffer().use { sink ->
            sink.write(data)
        }
        // Readers see either the old file or the complete new one, never a partly written one.
        fileSystem.atomicMove(tmp, target)
    }

    private fun loadIndex(indexFile: Path) {
        entries.clear()
        // The index holds one JSON object per line. Blank lines and lines not starting with { are
        // skipped.
        val json = fileSystem.source(indexFile).buffer().use { it.readUtf8() }

        json.lines()
            .filter { it.isNotBlank() && it.startsWith("{") }
            .forEach { line ->
                try {
                    // A line without hash or createdAt yields null and is skipped. A later line
                    // with the same hash replaces an earlier one.
                    val entry = parseIndexEntry(line) ?: return@forEach
                    entries[entry.hash] = entry
                } catch (_: Exception) {
                    // Skip malformed lines
                }
            }
    }

    /**
     * Takes no lock; each caller in this class runs it while holding mutex or during construction.
     * It writes one JSON object per line, the format loadIndex reads back.
     */
    internal fun writeIndex() {
        val indexFile = root / "index.json"
        val tmpFile = root / "index.json.tmp"

        val content = buildString {
            for (entry in entries.values) {
                // A null theme is written as bare null, which parseIndexEntry reads back as null.
                val themePart = entry.theme?.let { "\"$it\"" } ?: "null"
                append("{\"hash\":\"${entry.hash}\",\"createdAt\":${entry.createdAt},")
                append("\"lastUsedAt\":${entry.lastUsedAt},\"usageCount\":${entry.usageCount},")
                append("\"sizeBytes\":${entry.sizeBytes},\"sdkVersion\":\"${entry.sdkVersion}\",")
                append("\"theme\":$themePart}")
                append('\n')
            }
        }

        fileSystem.sink(tmpFile).buffer().use { sink ->
            sink.writeUtf8(content)
        }
        // The temp file replaces index.json in one move, so readers never see a partly written
        // index.
        fileSystem.atomicMove(tmpFile, indexFile)
    }

    private fun rebuildIndex() {
        entries.clear()
        val root = root
        // With no cache folder the index stays empty and no file is written.
        if (!fileSystem.exists(root)) return

        for (nuggetDir in fileSystem.list(root)) {
            val metadata = fileSystem.metadata(nuggetDir)
            // Skips plain files such as index.json.
            if (!metadata.isDirectory) continue

            val manifestFile = nuggetDir / "manifest.json"
            if (!fileSystem.exists(manifestFile)) continue

            try {
                val json = fileSystem.source(manifestFile).buffer().use { it.readUtf8() }
                // Entries are keyed by the manifest's nuggetHash, not by the folder name. Usage
                // figures come from the manifest as store wrote it.
                val manifest = parseManifest(json) ?: continue
                entries[manifest.nuggetHash] = NuggetIndexEntry(
                    hash = manifest.nuggetHash,
                    createdAt = manifest.createdAt,
                    lastUsedAt = manifest.lastUsedAt,
                    usageCount = manifest.usageCount,
                    sizeBytes = manifest.consciousFileSizeBytes +
                        manifest.subliminalFileSizeBytes,
                    sdkVersion = manifest.sdkVersion,
                    theme = manifest.theme,
                )
            } catch (_: Exception) {
                // Skip corrupt manifests
            }
        }

        // Persist the rebuilt index
        try { writeIndex() } catch (_: Exception) { }
    }

    /**
     * Best-effort parse of a NuggetManifest from a JSON string.
     */
    companion object {
        /**
         * A missing nuggetHash, sdkVersion or createdAt returns null. Every other field has a
         * default, so a manifest lacking them still parses.
         */
        fun parseManifest(json: String): NuggetManifest? {
            val nuggetHash = findString(json, "nuggetHash") ?: return null
            val consciousHash = findString(json, "consciousHash") ?: ""
            val sdkVersion = findString(json, "sdkVersion") ?: return null
            val createdAt = findLong(json, "createdAt") ?: return null
            // lastUsedAt defaults to createdAt, and usageCount defaults to 0.
            val lastUsedAt = findLong(json, "lastUsedAt") ?: createdAt
            val usageCount = findInt(json, "usageCount") ?: 0
            val cycleIndex = findInt(json, "cycleIndex") ?: 0
            val affirmationId = findString(json, "affirmationId") ?: ""
            // No default here: a missing or null circuit stays null.
            val circuit = findInt(json, "circuit")
            val crrfPatternStr = findString(json, "crrfPattern")
            val crrfPattern = crrfPatternStr?.let {
                try { CallResponsePattern.valueOf(it) } catch (_: Exception) { null }
            }
            val deliveryModeStr = findString(json, "contentDeliveryMode")
            val contentDeliveryMode = deliveryModeStr?.let {
                try { ContentDeliveryMode.valueOf(it) } catch (_: Exception) { null }
            }
            val theme = findString(json, "theme")
            val subliminalTierCount = findInt(json, "subliminalTierCount") ?: 3
            // Unlike findLong, this allows a leading minus. A value too large for a Long becomes
            // 0.
            val murmurationSeed = Regex(""""murmurationSeed":(-?\d+)""").find(json)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
            val sampleRate = findInt(json, "sampleRate") ?: 48000
            val channels = findInt(json, "channels") ?: 2
            val durationMs = findInt(json, "durationMs") ?: 27000
            val consciousFileSizeBytes = findLong(json, "consciousFileSizeBytes") ?: 0L
            val subliminalFileSizeBytes = findLong(json, "subliminalFileSizeBytes") ?: 0L
            val peakAmplitude = findFloat(json, "peakAmplitude") ?: 0f
            val lufs = findFloat(json, "lufs") ?: 0f
            val isDegraded = findBoolean(json, "isDegraded") ?: false

            // Parse voice assignments
            val voiceAssignments = mutableMapOf<String, ReferenceVoice>()
            val voiceStart = json.indexOf("\"voiceAssignments\":{")
            if (voiceStart >= 0) {
                // The first } after the key closes the map because voice pairs hold no braces. The
                // offset 20 is the length of "voiceAssignments":{, so the substring holds only the
                // pairs. An empty map gives an empty string and no matches.
                val voiceEnd = json.indexOf("}", voiceStart + 20)
                if (voiceEnd > voiceStart) {
                    val voiceStr = json.substring(voiceStart + 20, voiceEnd)
                    val voiceRegex = Regex("""\"(\w+)\":\"(\w+)\"""")
                    voiceRegex.findAll(voiceStr).forEach { match ->
                        val key = match.groupValues[1]
                        val value = match.groupValues[2]
                        try {
                            // An unknown voice name is dropped and the other pairs still load.
                            voiceAssignments[key] = ReferenceVoice.valueOf(value)
                        } catch (_: Exception) { /* skip unknown voice */ }
                    }
                }
            }

            // Parse spatial positions
            val spatialPositions = mutableMapOf<String, SpatialPosition>()
            val spatialStart = json.indexOf("\"spatialPositions\":{")
            if (spatialStart >= 0) {
                // Find the matching close brace
                val spatialEnd = json.indexOf("}},", spatialStart + 19)
                if (spatialEnd > spatialStart) {
                    // Offset 19 starts at the map's own {. The appended } restores the last
                    // position's brace that spatialEnd cut off, so the regex matches every entry,
                    // including the last.
                    val spatialStr = json.substring(spatialStart + 19, spatialEnd) + "}"
                    val posRegex = Regex("""\"(\w+)\":\{\"azimuth\":([-\d.]+),\"elevation\":([-\d.]+),\"distance\":([-\d.]+)\}""")
                    posRegex.findAll(spatialStr).forEach { match ->
                        val key = match.groupValues[1]
                        // A number the regex accepts but toFloatOrNull rejects, such as a lone
                        // minus sign, falls back to 0 for the two angles and to 1 for distance.
                        spatialPositions[key] = SpatialPosition(
                            match.groupValues[2].toFloatOrNull() ?: 0f,
                            match.groupValues[3].toFloatOrNull() ?: 0f,
                            match.groupValues[4].toFloatOrNull() ?: 1f,
                        )
                    }
                }
            }

            // Parse affirmation IDs
            val affirmationStrings = mutableListOf<String>()
            val affStart = json.indexOf("\"subliminalAffirmationIds\":[")
            if (affStart >= 0) {
                // The offset 28 is the length of "subliminalAffirmationIds":[, and the first ]
                // after it ends the list.
                val affEnd = json.indexOf("]", affStart + 28)
                if (affEnd > affStart) {
                    val content = json.substring(affStart + 28, affEnd)
                    // An empty list [] gives an empty substring and no IDs.
                    if (content.isNotBlank()) {
                        val strRegex = Regex("""\"([^\"]+)\"""")
                        strRegex.findAll(content).forEach { match ->
                            affirmationStrings.add(match.groupValues[1])
                        }
                    }
                }
            }

            return NuggetManifest(
                nuggetHash = nuggetHash,
                consciousHash = consciousHash,
                sdkVersion = sdkVersion,
                createdAt = createdAt,
                lastUsedAt = lastUsedAt,
                usageCount = usageCount,
                cycleIndex = cycleIndex,
                affirmationId = affirmationId,
                circuit = circuit,
                crrfPattern = crrfPattern,
                contentDeliveryMode = contentDeliveryMode,
                theme = theme,
                voiceAssignments = voiceAssignments,
                spatialPositions = spatialPositions,
                subliminalAffirmationIds = affirmationStrings,
                subliminalTierCount = subliminalTierCount,
                murmurationSeed = murmurationSeed,
                sampleRate = sampleRate,
                channels = channels,
                durationMs = durationMs,
                consciousFileSizeBytes = consciousFileSizeBytes,
                subliminalFileSizeBytes = subliminalFileSizeBytes,
                peakAmplitude = peakAmplitude,
                lufs = lufs,
                isDegraded = isDegraded,
            )
        }

        // ── Field extractors ──

        private fun findString(json: String, key: String): String? {
            // The key is matched with its quotes, so "hash" does not match inside nuggetHash. The
            // value runs to the next double quote, and the first occurrence wins.
            val pattern = """"$key":"([^"]*)""""
            val regex = Regex(pattern)
            return regex.find(json)?.groupValues?.get(1)
        }

        private fun findLong(json: String, key: String): Long? {
            // Digits only, so a negative or quoted value does not match and returns null. A value
            // too long for a Long also gives null.
            val pattern = """"$key":(\d+)"""
            val regex = Regex(pattern)
            return regex.find(json)?.groupValues?.get(1)?.toLongOrNull()
        }

        private fun findInt(json: String, key: String): Int? {
            // Same as findLong, but 3000000000 matches the digits and still overflows Int, giving
            // null.
            val pattern = """"$key":(\d+)"""
            val regex = Regex(pattern)
            return regex.find(json)?.groupValues?.get(1)?.toIntOrNull()
        }

        private fun findFloat(json: String, key: String): Float? {
            // Accepts digits, dots and minus signs in any order. toFloatOrNull turns a malformed
            // run into null.
            val pattern = """"$key":([-\d.]+)"""
            val regex = Regex(pattern)
            return regex.find(json)?.groupValues?.get(1)?.toFloatOrNull()
        }

        private fun findBoolean(json: String, key: String): Boolean? {
            // Only unquoted true or false match; anything else returns null.
            val pattern = """"$key":(true|false)"""
            val regex = Regex(pattern)
            return regex.find(json)?.groupValues?.get(1)?.let { it == "true" }
        }

        /**
         * Parse a single index.json line into a NuggetIndexEntry.
         */
        private fun parseIndexEntry(line: String): NuggetIndexEntry? {
            // hash and createdAt are required. The other fields take defaults, and sdkVersion
            // defaults to empty.
            val hash = findString(line, "hash") ?: return null
            val createdAt = findLong(line, "createdAt") ?: return null
            val lastUsedAt = findLong(line, "lastUsedAt") ?: createdAt
            val usageCount = findInt(line, "usageCount") ?: 0
            val sizeBytes = findLong(line, "sizeBytes") ?: 0L
            val sdkVersion = findString(line, "sdkVersion") ?: ""
            val theme = findString(line, "theme")
            return NuggetIndexEntry(
                hash = hash,
                createdAt = createdAt,
                lastUsedAt = lastUsedAt,
                usageCount = usageCount,
                sizeBytes = sizeBytes,
                sdkVersion = sdkVersion,
                theme = theme,
            )
        }
    }
}
