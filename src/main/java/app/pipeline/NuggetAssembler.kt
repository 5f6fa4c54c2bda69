/*
 * Builds a journey plan's audio nuggets cycle by cycle in the background and hands them to a
 * consumer through a lock-guarded ready queue. start launches assemble. assemble first makes a dry
 * pass that hashes every cycle against the cache to predict hits, partial hits and misses, then
 * hands off to renderSequential or renderParallel. Each cycle is resolved in one of three ways: a
 * full cache hit, a cached conscious layer with only the subliminal layer rendered, or a full
 * render. Rendered results are written to the cache and enqueued in cycle order. Consumers poll
 * take, hasReady and isComplete, while the counters feed a StateFlow and the optional onProgress
 * callback.
 */
package app.pipeline

import android.util.Log
import app.audio.spatial.EchoCacheState
import app.audio.spatial.PlacementSpatializer
import app.audiocache.NuggetCache
import app.audiocache.NuggetManifest
import app.journey3.JourneyPlan
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okio.FileSystem
import okio.buffer
import windowing.CycleWindows
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException

/**
 * Background assembly loop. Walks the journey's cycles in order, resolves each
 * cycle's nugget from the cache (full hit, conscious-only hit or miss), renders
 * what is missing and fills the ready queue.
 */
class NuggetAssembler(
    private val plan: JourneyPlan,
    private val store: NuggetCache,
    private val renderer: NuggetRenderer,
    private val sdkVersion: String,
    /** Ready-queue limit used when [cacheEnabled] is off. */
    private val fallbackSlots: Int,
    private val onProgress: ((Int, Int, Boolean) -> Unit)?,
    @JvmField val logLevel: LogLevel = LogLevel.NONE,
    private val cacheEnabled: Boolean = true,
    /** Supplies one renderer per parallel worker; parallel mode needs it. */
    private val rendererFactory: (() -> NuggetRenderer)? = null,
    private val parallelismOverride: Int = 1,
) : PhaseSource {
    /**
     * Set by either render path after its last cycle is enqueued, or by assemble when assembly
     * fails. It is volatile so a consumer thread polling isComplete sees it without taking the
     * lock.
     */
    @Volatile private var isDone: Boolean = false

    /**
     * Handle of the assembly coroutine that start launches.
     */
    private var job: Job? = null

    /**
     * Assigned in start before the loop is launched. report and reportManifest launch into it, so
     * calling them before start throws UninitializedPropertyAccessException.
     */
    private lateinit var assemblyScope: CoroutineScope

    // Counts every take() that returned an entry.
    private var takenCount: Int = 0

    /**
     * Monitor held for each single read or write of readyQueue, by both the render paths and the
     * consumer calls.
     */
    private val lock = Any()

    /**
     * FIFO of entries ready for playback, filled in cycle order by both render paths and drained
     * by take. The producer's polling wait keeps its size at or below maxQueued.
     */
    private val readyQueue = ArrayDeque<NuggetStreamEntry>()  // guarded by lock

    /**
     * Starts at zero progress with the plan's cycle count as total. publishProgress replaces the
     * whole value after every enqueued cycle and once more at the end.
     */
    private val progressFlow = MutableStateFlow(NuggetPipelineProgress(0, plan.crrfCycles.size, 0, 0, 0L, false, false))

    /**
     * Read-only view of progressFlow for observers.
     */
    val pcmIntensifierResults: StateFlow<NuggetPipelineProgress> = progressFlow.asStateFlow()

    /**
     * Counters feeding publishProgress. hitCounter counts full cache hits and missCounter counts
     * both partial and full renders. elapsedMs sums those renders' times, and tracker counts every
     * enqueued cycle, so tracker equals hits plus misses.
     */
    private val hitCounter = atomic(0)
    private val missCounter = atomic(0)
    private val elapsedMs = atomic(0L)
    private val tracker = atomic(0)

    // Rolling window of the last cycles' bed source ids.
    private val recentSets = ArrayDeque<Set<String>>()

    /**
     * Removes the oldest entry under the lock, or returns null when the queue is empty. The taken
     * counter is raised outside the lock and only for non-null results.
     */
    override fun take(): NuggetStreamEntry? = synchronized(lock) {
        if (readyQueue.isEmpty()) null else readyQueue.removeFirst()
    }.also { if (it != null) takenCount++ }

    /**
     * Assembly never reports a paused state.
     */
    override fun isPaused(): Boolean = false

    /**
     * True while an entry is queued. Once any entry has been taken it also stays true whenever the
     * queue is momentarily empty.
     */
    override fun hasReady(): Boolean {
        val empty = synchronized(lock) { readyQueue.isEmpty() }
        return !empty || takenCount > 0
    }

    /**
     * Complete only when assembly has finished or failed and the consumer has drained every queued
     * entry. isDone is checked first, so the lock is taken only after that.
     */
    override fun isComplete(): Boolean = isDone && synchronized(lock) { readyQueue.isEmpty() }

    // ── Background assembly loop ───────────────────────────────────────────

    fun start(scope: CoroutineScope, loadClip: suspend (String, String) -> DecodedSegment) {
        // Stored before the launch so report calls made from inside assemble find the scope
        // initialised.
        this.assemblyScope = scope
        // The whole loop runs on the Default dispatcher, and cancelling the given scope cancels
        // assembly.
        job = scope.launch(Dispatchers.Default) { assemble(loadClip) }
    }

    /**
     * Drives one run: clears the shared clip cache, logs a naive estimate, predicts every cycle's
     * cache outcome and logs a refined estimate. It then renders through the parallel or
     * sequential path. Any failure other than cancellation marks the run done so consumers stop
     * waiting.
     */
    private suspend fun assemble(loadClip: suspend (String, String) -> DecodedSegment) {
        val total = plan.crrfCycles.size
        // Taken before the dry pass, so the elapsed time reported at the end covers prediction as
        // well as rendering.
        val startedAt = System.currentTimeMillis()
        // Clears the renderers' processed-clip cache, which every renderer (rendererFactory's too)
        // shares.
        EchoCacheState.clearCache()
        // Two seconds per cycle, e.g. 10 cycles give 20.0.
        val naiveEstimateSeconds = total * 2.0f
        report {
            println(LogLevel.format("INIT", "estimate",
                mapOf("totalCycles" to total, "estimatedSeconds" to naiveEstimateSeconds)))
        }
        try {
            // Tallies of the dry pass. They only feed the logged estimate and do not steer
            // rendering.
            var predictedHits = 0
            var predictedPartialHits = 0
            var predictedMisses = 0
            // Dry pass over the cache to predict the build time.
            for (cycle in plan.crrfCycles) {
                // The dry pass repeats the window, bed, voice, position and hash derivation of
                // renderCycle and renderSequential, so its keys match the ones the render paths
                // look up. A change to one derivation has to be made in all three places.
                val window = CycleWindows.windowOf(cycle)
                val beds = plan.subliminalPlacements.filter {
                    CycleWindows.overlaps(window, it.startMs, (it.segment?.durationMs ?: 0) + it.startMs)
                }.map { CycleWindows.clipPlacement(it, window) }
                // Distinct affirmation ids of the beds clipped into this window; beds without a
                // segment are skipped.
                val sourceIds = beds.mapNotNull { it.segment?.affirmationId }.distinct()
                // Insertion-ordered maps keyed by role hand the hash the voices and positions in
                // call, response, reflection, flow order. Roles with no voice or position are left
                // out.
                val voices = LinkedHashMap<String, ReferenceVoice>()
                cycle.callSegment?.segment?.voice?.let { voices["call"] = it }
                cycle.responseSegment?.segment?.voice?.let { voices["response"] = it }
                cycle.reflectionSegment?.segment?.voice?.let { voices["reflection"] = it }
                cycle.flowSegment?.segment?.voice?.let { voices["flow"] = it }
                val positions = LinkedHashMap<String, SpatialPosition>()
                cycle.callSegment?.spatialPosition?.let { positions["call"] = it }
                cycle.responseSegment?.spatialPosition?.let { positions["response"] = it }
                cycle.reflectionSegment?.spatialPosition?.let { positions["reflection"] = it }
                cycle.flowSegment?.spatialPosition?.let { positions["flow"] = it }
                val seed = ComfortMode.calculateMurSeed(cycle.callSegment?.circuit, cycle.affirmationId)
                val consciousHash = ComfortMode.computeConsentHash(
                    cycle.affirmationId, voices, cycle.callSegment?.circuit, positions,
                    cycle.callResponsePattern, cycle.contentDeliveryMode, sdkVersion.take(8), cycle.acoustic?.combinationFingerprint
                )
                val signature = PlacementSpatializer.resampleSignature(beds.map { it.spatialEvent }, plan.config.voicePitchModulationEnabled)
                val hash = ComfortMode.subscriptionHash(consciousHash, sourceIds, seed, signature.first, signature.second)
                // Same three-way test as rendering: a valid full entry, else a cached conscious
                // layer, else nothing. The render paths also require a readable manifest for a
                // hit, so a predicted hit can still end in a render.
                if (store.isValid(hash)) {
                    predictedHits++
                } else if (store.hasConscious(consciousHash)) {
                    predictedPartialHits++
                } else {
                    predictedMisses++
                }
            }
            // Predicted build time in ms: hits cost nothing, partial hits 800 and misses 2000. For
            // example, 3 partial hits and 2 misses give 2400 + 4000 = 6400 ms.
            val estimatedBuildMs = predictedPartialHits * 800 + predictedMisses * 2000
            // With several workers the time is split across them, e.g. 6400 ms over 4 workers
            // gives 1.6 s, against 6.4 s sequentially.
            val estimatedSeconds = if (effectiveParallelism() > 1) {
                estimatedBuildMs / (effectiveParallelism() * 1000.0f)
            } else {
                estimatedBuildMs / 1000.0f
            }
            // Printed directly rather than through report, so it appears even at LogLevel.NONE.
            println(LogLevel.format("INIT", "cache_prediction", mapOf(
                "totalCycles" to total,
                "predictedHits" to predictedHits,
                "predictedPartialHits" to predictedPartialHits,
                "predictedMisses" to predictedMisses,
                "hitRate" to if (total > 0) "${predictedHits * 100 / total}%" else "N/A",
                "estimatedBuildMs" to estimatedBuildMs,
                "parallelism" to effectiveParallelism(),
                "cacheAwareEstimatedSeconds" to estimatedSeconds
            )))
            // The refined estimate is logged only when it differs from the naive one by exact
            // float comparison.
            if (estimatedSeconds != naiveEstimateSeconds) {
                report {
                    println(LogLevel.format("INIT", "estimate",
                        mapOf("totalCycles" to total, "estimatedSeconds" to estimatedSeconds)))
                }
            }
            // With caching on, the queue may hold every cycle. Otherwise the producer pauses once
            // fallbackSlots entries are waiting.
            val maxQueued = if (cacheEnabled) total else fallbackSlots
            // effectiveParallelism exceeds 1 only when rendererFactory is set and
            // parallelismOverride is above 1.
            if (effectiveParallelism() > 1) {
                // encoder is passed as null, so both paths write their PCM through
                // encodePlaceholder.
                renderParallel(total, maxQueued, loadClip, null, startedAt)
            } else {
                renderSequential(total, maxQueued, loadClip, null, startedAt)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends as cancelled and isDone stays false.
            throw e
        } catch (e: Throwable) {
            Log.e("NuggetAssemblyPipeline", "FAILED: ${e::class.simpleName}: ${e.message}")
            e.printStackTrace()
            // Any other failure marks the run done. isComplete turns true once the consumer drains
            // what was already queued, and the republished progress carries the done flag.
            isDone = true
            publishProgress(total)
            report {
                println(LogLevel.format("DONE", "assembly_failed", mapOf("error" to e.message)))
            }
        }
    }

    /**
     * Encodes floats as little-endian signed 16-bit PCM at two bytes per sample: each sample is
     * scaled by 32767, truncated toward zero and clamped. For example, 0.5 becomes 16383 and 1.2
     * clamps to 32767; decodePcm16 reverses this up to truncation.
     */
    private fun encodePlaceholder(samples: FloatArray): ByteArray {
        val bytes = ByteArray(samples.size * 2)
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        for (sample in samples) {
            buffer.putShort((sample * 32767.0f).toInt().coerceIn(-32768, 32767).toShort())
        }
        return bytes
    }

    /** Resolves one cycle (cache hit, conscious-only hit or full render) without enqueueing it. */
    private suspend fun renderCycle(
        index: Int,
        loadClip: suspend (String, String) -> DecodedSegment,
        encoder: ((FloatArray) -> ByteArray)?,
        workerRenderer: NuggetRenderer,
    ): CycleResult {
        val cycle = plan.crrfCycles[index]
        val startedAt = System.currentTimeMillis()
        // The cycle's start time is the render seed, so rendering the same cycle again uses the
        // same seed.
        val renderSeed = cycle.startMs.toLong()
        val window = CycleWindows.windowOf(cycle)
        // Beds, echoes and gap-fill overlays are each filtered to the placements overlapping this
        // cycle's window and clipped to it. A placement without a segment counts as zero-length at
        // its start.
        val beds = plan.subliminalPlacements.filter {
            CycleWindows.overlaps(window, it.startMs, (it.segment?.durationMs ?: 0) + it.startMs)
        }.map { CycleWindows.clipPlacement(it, window) }
        val echoes = plan.echoPlacements.filter {
            CycleWindows.overlaps(window, it.startMs, it.endMs)
        }.map { CycleWindows.clipEcho(it, window) }
        val overlays = plan.gapFillPlacements.filter {
            CycleWindows.overlaps(window, it.startMs, (it.segment?.durationMs ?: 0) + it.startMs)
        }.map { CycleWindows.clipPlacement(it, window) }
        val voices = LinkedHashMap<String, ReferenceVoice>()
        cycle.callSegment?.segment?.voice?.let { voices["call"] = it }
        cycle.responseSegment?.segment?.voice?.let { voices["response"] = it }
        cycle.reflectionSegment?.segment?.voice?.let { voices["reflection"] = it }
        cycle.flowSegment?.segment?.voice?.let { voices["flow"] = it }
        val positions = LinkedHashMap<String, SpatialPosition>()
        cycle.callSegment?.spatialPosition?.let { positions["call"] = it }
        cycle.responseSegment?.spatialPosition?.let { positions["response"] = it }
        cycle.reflectionSegment?.spatialPosition?.let { positions["reflection"] = it }
        cycle.flowSegment?.spatialPosition?.let { positions["flow"] = it }
        val sourceIds = beds.mapNotNull { it.segment?.affirmationId }.distinct()
        // Keeps the bed source-id sets of the last three cycles processed, dropping the oldest
        // first. It is synchronized because parallel workers reach this point concurrently.
        synchronized(recentSets) {
            recentSets.addLast(sourceIds.toSet())
            while (recentSets.size > 3) {
                recentSets.removeFirst()
            }
        }
        val seed = ComfortMode.calculateMurSeed(cycle.callSegment?.circuit, cycle.affirmationId)
        // The conscious hash covers the spoken layer (affirmation, voices, circuit, positions,
        // pattern, delivery mode, the first 8 characters of sdkVersion, acoustic fingerprint). The
        // full nugget hash adds bed source ids, seed and the beds' spatial events and pitch
        // modulation, as the renderer's manifest does. Changing only the beds therefore
        // keeps the conscious hash and produces a partial hit.
        val consciousHash = ComfortMode.computeConsentHash(
            cycle.affirmationId, voices, cycle.callSegment?.circuit, positions,
            cycle.callResponsePattern, cycle.contentDeliveryMode, sdkVersion.take(8), cycle.acoustic?.combinationFingerprint
        )
        // The beds' spatial events and the pitch-modulation flag give a two-part signature. Both
        // parts enter the full hash alongside the conscious hash, bed ids and seed.
        val signature = PlacementSpatializer.resampleSignature(beds.map { it.spatialEvent }, plan.config.voicePitchModulationEnabled)
        val hash = ComfortMode.subscriptionHash(consciousHash, sourceIds, seed, signature.first, signature.second)
        // Logged unconditionally. The thread name shows which worker handled the cycle.
        println(LogLevel.format("LEAD", "cycle_start", mapOf(
            "cycle" to index,
            "hash" to hash,
            "consciousHash" to consciousHash,
            "affirmationId" to cycle.affirmationId,
            "worker" to Thread.currentThread().name
        )))

        // A full hit needs a valid entry, its directory and a readable manifest. If any is
        // missing, the cycle falls through to the conscious check and is rendered again.
        val dir = if (store.isValid(hash)) store.getEntryDir(hash) else null
        val manifest = if (dir != null) store.readManifest(hash) else null
        if (dir != null && manifest != null) {
            // The store's own hit counter is raised here. The assembler's hitCounter is raised
            // later, by renderParallel when it publishes the result.
            store.touch(hash)
            store.hits.incrementAndGet()
            println(LogLevel.format("LEAD", "cache_hit", mapOf("cycle" to index)))
            if (logLevel == LogLevel.VERBOSE && index == 0) {
                Log.d(
                    "NuggetAssemblyPipeline",
                    "cycle=0 cache_hit planBed=${plan.subliminalPlacements.size} windowSlots=${beds.size}" +
                        " subliminalBytes=${manifest.subliminalFileSizeBytes} renderer_ran=false"
                )
            }
            // A hit reports zero render time and points at the files already in the entry
            // directory.
            return CycleResult(
                index, manifest,
                NuggetStreamEntry(
                    hash, dir.resolve("conscious.ogg").toString(), dir.resolve("subliminal.ogg").toString(),
                    manifest, true, 0L
                )
            )
        }

        // Null means no cached conscious layer, so both layers are rendered; a path means only the
        // subliminal layer is.
        val consciousPath = store.consciousPath(consciousHash)
        if (consciousPath == null) {
            println(LogLevel.format("LEAD", "cache_miss", mapOf("cycle" to index)))
            // Maps segment id to file path for every spoken segment and bed. A repeated id keeps
            // one entry holding the later path, so each clip is loaded once.
            val texts = LinkedHashMap<String, String>()
            for (placement in listOfNotNull(cycle.callSegment, cycle.responseSegment, cycle.reflectionSegment, cycle.flowSegment)) {
                val segment = placement.segment
                if (segment != null) texts[segment.id] = segment.filePath
            }
            for (placement in beds) {
                val segment = placement.segment
                if (segment != null) texts[segment.id] = segment.filePath
            }
            // All clips load concurrently in a child scope that returns only when every load has
            // finished. A failed load cancels the others and propagates.
            val clips = coroutineScope {
                texts.mapValues { (id, text) -> async { loadClip(id, text) } }.mapValues { it.value.await() }
            }
            // Each worker passes the renderer it was given; renderSequential uses the shared one
            // instead.
            val rendered = workerRenderer.renderCycle(cycle, clips, beds, echoes, overlays, plan.config, sdkVersion, renderSeed)
            val encode: (FloatArray) -> ByteArray = encoder ?: ::encodePlaceholder
            val consciousBytes = encode(rendered.consciousPcm)
            val subliminalBytes = encode(rendered.subliminalPcm)
            // The renderer's manifest is stamped with both hashes and the encoded byte sizes
            // before storing, so a later full hit reads these values back.
            val newManifest = rendered.manifest.copy(nuggetHash = hash, consciousHash = consciousHash,
                consciousFileSizeBytes = consciousBytes.size.toLong(), subliminalFileSizeBytes = subliminalBytes.size.toLong())
            store.store(hash, consciousBytes, subliminalBytes, newManifest)
            // The directory is looked up after store. If it is missing, the exception aborts
            // assembly through the failure branch in assemble.
            val savedDir = store.getEntryDir(hash)
                ?: throw IllegalStateException("Cache dir missing after putNugget for hash=$hash")
            // Render time here covers clip loading, rendering, encoding and storing.
            return CycleResult(
                index, newManifest,
                NuggetStreamEntry(
                    hash, savedDir.resolve("conscious.ogg").toString(), savedDir.resolve("subliminal.ogg").toString(),
                    newManifest, false, System.currentTimeMillis() - startedAt
                )
            )
        }

        // Conscious layer is cached; only the subliminal layer is rendered.
        println(LogLevel.format("LEAD", "partial_hit", mapOf(
            "cycle" to index,
            "conscious_hit" to true,
            "subliminal_hit" to false
        )))
        // Only bed clips are loaded; the spoken layer comes from the cached conscious file.
        val texts = LinkedHashMap<String, String>()
        for (placement in beds) {
            val segment = placement.segment
            if (segment != null) texts[segment.id] = segment.filePath
        }
        val clips = coroutineScope {
            texts.mapValues { (id, text) -> async { loadClip(id, text) } }.mapValues { it.value.await() }
        }
        // The cached conscious bytes are decoded with decodePcm16 and passed to
        // renderSubliminalOnly with the cycle and its beds. Echoes and overlays are not passed on
        // this path.
        val consciousPcm = FileSystem.SYSTEM.source(consciousPath).buffer().use { it.readByteArray() }
        val rendered = workerRenderer.renderSubliminalOnly(
            decodePcm16(consciousPcm), cycle, clips, beds, plan.config, sdkVersion, consciousHash
        )
        val encode: (FloatArray) -> ByteArray = encoder ?: ::encodePlaceholder
        // The new entry stores the cached conscious file's bytes as they are, not a re-encoding,
        // so both entries hold identical conscious audio.
        val consciousBytes = FileSystem.SYSTEM.source(consciousPath).buffer().use { it.readByteArray() }
        val subliminalBytes = encode(rendered.subliminalPcm)
        val newManifest = rendered.manifest.copy(nuggetHash = hash, consciousHash = consciousHash,
                consciousFileSizeBytes = consciousBytes.size.toLong(), subliminalFileSizeBytes = subliminalBytes.size.toLong())
        store.store(hash, consciousBytes, subliminalBytes, newManifest)
        // The reused conscious entry is touched after the new full entry is written.
        store.touchConscious(consciousHash)
        val savedDir = store.getEntryDir(hash)
            ?: throw IllegalStateException("Cache dir missing after putNugget for hash=$hash")
        return CycleResult(
            index, newManifest,
            NuggetStreamEntry(
                hash, savedDir.resolve("conscious.ogg").toString(), savedDir.resolve("subliminal.ogg").toString(),
                newManifest, false, System.currentTimeMillis() - startedAt
            )
        )
    }

    /**
     * Renders cycles on up to effectiveParallelism workers while one loop publishes results
     * strictly in cycle order. A coroutine is launched per cycle; each waits for a semaphore
     * permit and completes that cycle's deferred. Rendering is bounded only by the permits, while
     * publishing waits for queue room. A failing cycle cancels the whole scope and the exception
     * reaches assemble.
     */
    suspend fun renderParallel(
        total: Int,
        maxQueued: Int,
        loadClip: suspend (String, String) -> DecodedSegment,
        encoder: ((FloatArray) -> ByteArray)?,
        startedAt: Long,
    ) {
        // Non-null whenever effectiveParallelism exceeds 1, which is how assemble chooses this
        // path. A direct call without a factory throws NullPointerException.
        val factory = rendererFactory!!
        val permits = Semaphore(effectiveParallelism())
        // One deferred per cycle lets workers finish in any order while the loop below awaits them
        // by index.
        val results = Array(total) { CompletableDeferred<CycleResult>() }
        coroutineScope {
            for (index in 0 until total) {
                launch {
                    permits.withPermit {
                        // factory() runs once per cycle, so every cycle gets a new renderer rather
                        // than a worker reusing one.
                        results[index].complete(renderCycle(index, loadClip, encoder, factory()))
                    }
                }
            }
            // Publish in cycle order, however the workers finish.
            for (index in 0 until total) {
                // Later finished results wait behind earlier ones. For example, if cycles 1 and 2
                // finish before cycle 0, nothing is enqueued until cycle 0 completes.
                val result = results[index].await()
                // Polls every 50 ms until the consumer has taken enough entries to leave room
                // below maxQueued.
                while (synchronized(lock) { readyQueue.size } >= maxQueued) {
                    delay(50L)
                }
                synchronized(lock) {
                    readyQueue.addLast(result.entry)
                }
                // On this path all assembler counters, plus the store's miss and time counters,
                // change only here at publish time. Store hits were already counted inside
                // renderCycle.
                if (result.entry.cacheHit) {
                    hitCounter.incrementAndGet()
                } else {
                    missCounter.incrementAndGet()
                    elapsedMs.addAndGet(result.entry.renderTimeMs)
                    store.misses.incrementAndGet()
                    store.totalMillis.addAndGet(result.entry.renderTimeMs)
                }
                tracker.incrementAndGet()
                publishProgress(total)
                // onProgress receives the zero-based index, the total and whether the cycle was a
                // full hit. It runs on the assembly dispatcher, not the main thread.
                onProgress?.invoke(index, total, result.entry.cacheHit)
                reportManifest(index, total, result.manifest.toString())
            }
        }
        // Set only after every cycle is enqueued, and before the final publish so that publish
        // carries the done flag.
        isDone = true
        publishProgress(plan.crrfCycles.size)
        val elapsed = System.currentTimeMillis() - startedAt
        report {
            println(LogLevel.format("DONE", "assembly_done", mapOf("elapsedMs" to elapsed, "parallel" to true)))
        }
    }

    /**
     * Processes cycles one at a time, with the same three-way resolution as renderCycle written
     * inline, and enqueues and counts each result at once. Before each cycle it waits for queue
     * room, so the queue never grows past maxQueued. It uses the shared renderer and updates every
     * counter itself, including the store's.
     */
    suspend fun renderSequential(
        total: Int,
        maxQueued: Int,
        loadClip: suspend (String, String) -> DecodedSegment,
        encoder: ((FloatArray) -> ByteArray)?,
        startedAt: Long,
    ) {
        var cycleIndex = 0
        for (cycle in plan.crrfCycles) {
            val index = cycleIndex++
            // Wait until the ready queue has room.
            while (true) {
                val queued = synchronized(lock) { readyQueue.size }
                if (queued < maxQueued) break
                // delay is cancellable, so cancelling the job also ends this wait.
                delay(50L)
            }
            // Taken after the wait for queue room, so render times exclude time spent blocked on a
            // full queue.
            val renderStartedAt = System.currentTimeMillis()
            val renderSeed = cycle.startMs.toLong()
            // Window, beds, voices, positions and hashes are derived exactly as in renderCycle and
            // the dry pass, so keys match.
            val window = CycleWindows.windowOf(cycle)
            val beds = plan.subliminalPlacements.filter {
                CycleWindows.overlaps(window, it.startMs, (it.segment?.durationMs ?: 0) + it.startMs)
            }.map { CycleWindows.clipPlacement(it, window) }
            val echoes = plan.echoPlacements.filter {
                CycleWindows.overlaps(window, it.startMs, it.endMs)
            }.map { CycleWindows.clipEcho(it, window) }
            val overlays = plan.gapFillPlacements.filter {
                CycleWindows.overlaps(window, it.startMs, (it.segment?.durationMs ?: 0) + it.startMs)
            }.map { CycleWindows.clipPlacement(it, window) }
            val voices = LinkedHashMap<String, ReferenceVoice>()
            cycle.callSegment?.segment?.voice?.let { voices["call"] = it }
            cycle.responseSegment?.segment?.voice?.let { voices["response"] = it }
            cycle.reflectionSegment?.segment?.voice?.let { voices["reflection"] = it }
            cycle.flowSegment?.segment?.voice?.let { voices["flow"] = it }
            val positions = LinkedHashMap<String, SpatialPosition>()
            cycle.callSegment?.spatialPosition?.let { positions["call"] = it }
            cycle.responseSegment?.spatialPosition?.let { positions["response"] = it }
            cycle.reflectionSegment?.spatialPosition?.let { positions["reflection"] = it }
            cycle.flowSegment?.spatialPosition?.let { positions["flow"] = it }
            val sourceIds = beds.mapNotNull { it.segment?.affirmationId }.distinct()
            recentSets.addLast(sourceIds.toSet())
            while (recentSets.size > 3) {
                recentSets.removeFirst()
            }
            val seed = ComfortMode.calculateMurSeed(cycle.callSegment?.circuit, cycle.affirmationId)
            val consciousHash = ComfortMode.computeConsentHash(
                cycle.affirmationId, voices, cycle.callSegment?.circuit, positions,
                cycle.callResponsePattern, cycle.contentDeliveryMode, sdkVersion.take(8), cycle.acoustic?.combinationFingerprint
            )
            val signature = PlacementSpatializer.resampleSignature(beds.map { it.spatialEvent }, plan.config.voicePitchModulationEnabled)
            val hash = ComfortMode.subscriptionHash(consciousHash, sourceIds, seed, signature.first, signature.second)
            // Same log line as in renderCycle, without the worker name.
            println(LogLevel.format("LEAD", "cycle_start", mapOf(
                "cycle" to index,
                "hash" to hash,
                "consciousHash" to consciousHash,
                "affirmationId" to cycle.affirmationId
            )))

            val dir = if (store.isValid(hash)) store.getEntryDir(hash) else null
            val manifest = if (dir != null) store.readManifest(hash) else null
            // Full hit: enqueued immediately with zero render time and counted as a hit; continue
            // skips both render branches.
            if (dir != null && manifest != null) {
                store.touch(hash)
                store.hits.incrementAndGet()
                println(LogLevel.format("LEAD", "cache_hit", mapOf("cycle" to index)))
                if (logLevel == LogLevel.VERBOSE && index == 0) {
                    Log.d(
                        "NuggetAssemblyPipeline",
                        "cycle=0 cache_hit planBed=${plan.subliminalPlacements.size} windowSlots=${beds.size}" +
                            " subliminalBytes=${manifest.subliminalFileSizeBytes} renderer_ran=false"
                    )
                }
                val entry = NuggetStreamEntry(
                    hash, dir.resolve("conscious.ogg").toString(), dir.resolve("subliminal.ogg").toString(),
                    manifest, true, 0L
                )
                synchronized(lock) {
                    readyQueue.addLast(entry)
                }
                hitCounter.incrementAndGet()
                tracker.incrementAndGet()
                publishProgress(total)
                onProgress?.invoke(index, total, true)
                reportManifest(index, total, manifest.toString())
                continue
            }

            val consciousPath = store.consciousPath(consciousHash)
            // Partial hit: only bed clips are loaded, and the subliminal layer is rendered against
            // the decoded cached conscious PCM.
            if (consciousPath != null) {
                // Conscious layer is cached; only the subliminal layer is rendered.
                println(LogLevel.format("LEAD", "partial_hit", mapOf(
                    "cycle" to index,
                    "conscious_hit" to true,
                    "subliminal_hit" to false,
                    "partial_render" to true
                )))
                val texts = LinkedHashMap<String, String>()
                for (placement in beds) {
                    val segment = placement.segment
                    if (segment != null) texts[segment.id] = segment.filePath
                }
                val clips = coroutineScope {
                    texts.mapValues { (id, text) -> async { loadClip(id, text) } }.mapValues { it.value.await() }
                }
                val consciousPcm = FileSystem.SYSTEM.source(consciousPath).buffer().use { it.readByteArray() }
                val rendered = renderer.renderSubliminalOnly(
                    decodePcm16(consciousPcm), cycle, clips, beds, plan.config, sdkVersion, consciousHash
                )
                val encode: (FloatArray) -> ByteArray = encoder ?: ::encodePlaceholder
                // The stored conscious bytes are the cached file's bytes unchanged, as in
                // renderCycle.
                val consciousBytes = FileSystem.SYSTEM.source(consciousPath).buffer().use { it.readByteArray() }
                val subliminalBytes = encode(rendered.subliminalPcm)
                val newManifest = rendered.manifest.copy(nuggetHash = hash, consciousHash = consciousHash,
                consciousFileSizeBytes = consciousBytes.size.toLong(), subliminalFileSizeBytes = subliminalBytes.size.toLong())
                store.store(hash, consciousBytes, subliminalBytes, newManifest)
                // The reused conscious entry is touched once the new full entry exists.
                store.touchConscious(consciousHash)
                val savedDir = store.getEntryDir(hash)
                    ?: throw IllegalStateException("Cache dir missing after putNugget for hash=$hash")
                // For example, a partial render taking 800 ms adds 1 to both miss counters and 800
                // to both time totals.
                val renderMs = System.currentTimeMillis() - renderStartedAt
                val entry = NuggetStreamEntry(
                    hash, savedDir.resolve("conscious.ogg").toString(), savedDir.resolve("subliminal.ogg").toString(),
                    newManifest, false, renderMs
                )
                synchronized(lock) {
                    readyQueue.addLast(entry)
                }
                missCounter.incrementAndGet()
                elapsedMs.addAndGet(renderMs)
                // Partial renders count as misses here and in the store's counters, whose average
                // render time divides the rendered time by the misses.
                store.misses.incrementAndGet()
                store.totalMillis.addAndGet(renderMs)
                tracker.incrementAndGet()
                println(LogLevel.format("LEAD", "cycle_done", mapOf(
                    "cycle" to index,
                    "renderMs" to renderMs,
                    "partialHit" to true
                )))
                publishProgress(total)
                onProgress?.invoke(index, total, false)
                reportManifest(index, total, newManifest.toString())
                continue
            }

            // Full miss: spoken segments and beds are loaded together, and both layers are
            // rendered and encoded.
            println(LogLevel.format("LEAD", "cache_miss", mapOf("cycle" to index)))
            val texts = LinkedHashMap<String, String>()
            for (placement in listOfNotNull(cycle.callSegment, cycle.responseSegment, cycle.reflectionSegment, cycle.flowSegment)) {
                val segment = placement.segment
                if (segment != null) texts[segment.id] = segment.filePath
            }
            for (placement in beds) {
                val segment = placement.segment
                if (segment != null) texts[segment.id] = segment.filePath
            }
            val clips = coroutineScope {
                texts.mapValues { (id, text) -> async { loadClip(id, text) } }.mapValues { it.value.await() }
            }
            // The single shared renderer serves every cycle on this path.
            val rendered = renderer.renderCycle(cycle, clips, beds, echoes, overlays, plan.config, sdkVersion, renderSeed)
            val encode: (FloatArray) -> ByteArray = encoder ?: ::encodePlaceholder
            val consciousBytes = encode(rendered.consciousPcm)
            val subliminalBytes = encode(rendered.subliminalPcm)
            val newManifest = rendered.manifest.copy(nuggetHash = hash, consciousHash = consciousHash,
                consciousFileSizeBytes = consciousBytes.size.toLong(), subliminalFileSizeBytes = subliminalBytes.size.toLong())
            // Written before enqueueing, so the entry's file paths exist when the consumer takes
            // it.
            store.store(hash, consciousBytes, subliminalBytes, newManifest)
            val savedDir = store.getEntryDir(hash)
                ?: throw IllegalStateException("Cache dir missing after putNugget for hash=$hash")
            val entry = NuggetStreamEntry(
                hash, savedDir.resolve("conscious.ogg").toString(), savedDir.resolve("subliminal.ogg").toString(),
                newManifest, false, System.currentTimeMillis() - renderStartedAt
            )
            synchronized(lock) {
                readyQueue.addLast(entry)
            }
            missCounter.incrementAndGet()
            elapsedMs.addAndGet(entry.renderTimeMs)
            store.misses.incrementAndGet()
            store.totalMillis.addAndGet(entry.renderTimeMs)
            tracker.incrementAndGet()
            println(LogLevel.format("LEAD", "cycle_done", mapOf(
                "cycle" to index,
                "renderMs" to entry.renderTimeMs
            )))
            publishProgress(total)
            onProgress?.invoke(index, total, false)
            reportManifest(index, total, newManifest.toString())
        }
        // Reached only after every cycle has been enqueued. A thrown failure skips this, and
        // assemble sets the flag instead.
        isDone = true
        publishProgress(plan.crrfCycles.size)
        val elapsed = System.currentTimeMillis() - startedAt
        report {
            println(LogLevel.format("DONE", "assembly_done", mapOf("elapsedMs" to elapsed, "parallel" to false)))
        }
    }

    // ── helpers ────────────────────────────────────────────────────────────

    fun publishProgress(total: Int) {
        // The last flag is always false here. The final call passes plan.crrfCycles.size so the total
        // reported at the end matches the plan.
        progressFlow.value = NuggetPipelineProgress(
            tracker.value,
            total,
            hitCounter.value,
            missCounter.value,
            elapsedMs.value,
            isDone,
            false
        )
    }

    /**
     * Without rendererFactory assembly is sequential whatever parallelismOverride says. With it,
     * values below 1 are raised to 1, e.g. 0 gives 1 and 4 gives 4.
     */
    fun effectiveParallelism(): Int = if (rendererFactory != null) parallelismOverride.coerceAtLeast(1) else 1

    /**
     * Skipped entirely at LogLevel.NONE. Otherwise the print is dispatched to the main thread,
     * running at once if already there, so manifest logs from any worker end up on one thread.
     */
    fun reportManifest(cycle: Int, total: Int, summary: String) {
        if (logLevel == LogLevel.NONE) return
        assemblyScope.launch(Dispatchers.Main.immediate) {
            println(LogLevel.format("LEAD", "manifest", mapOf("cycle" to cycle, "total" to total, "manifest" to summary)))
        }
    }

    /**
     * Same gating and dispatch as reportManifest, for any logging action. Unless the caller is
     * already on the main thread, the action runs after this call returns.
     */
    fun report(action: () -> Unit) {
        if (logLevel == LogLevel.NONE) return
        assemblyScope.launch(Dispatchers.Main.immediate) { action() }
    }

    companion object {
        /** Decodes little-endian 16-bit PCM into floats in [-1, 1]. */
        @JvmStatic
        fun decodePcm16(bytes: ByteArray): FloatArray {
            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            // A trailing odd byte is ignored, e.g. 5 bytes give 2 samples.
            val count = bytes.size / 2
            val samples = FloatArray(count)
            for (i in 0 until count) {
                // Each short is divided by 32767, so 32767 gives 1.0 and -32768 gives a value just
                // below -1.
                samples[i] = buffer.getShort() / 32767.0f
            }
            return samples
        }
    }
}
