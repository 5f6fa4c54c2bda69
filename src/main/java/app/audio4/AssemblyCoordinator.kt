/*
 * Builds a journey plan and starts its playback, and loads decoded segment audio through a shared
 * cache. startAssembly launches a coroutine on the session scope that runs buildPlan, then
 * openBackgroundMusic, then the session's prepare and play. buildPlan stores the plan, the profile
 * and the mix counters on the shared session and picks a background music file. For segment audio,
 * fillMissingSegments gathers segments from the plan, loadSegment reads through the cache and
 * records timings, loadFresh decodes the file that resolveSegmentPath finds, and
 * retainActiveSegments trims the cache to the current segments.
 */
package app.audio4

import android.util.Log
import app.audio.spatial.VoiceLevelProfiles
import app.core.AppUtils.Companion.logDecodeFailure
import app.journey3.DeviceTier
import app.journey3.EventType
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SupportVoices
import app.journey3.UserProfile
import app.logging.Logger2
import app.pipeline.AssemblyContext
import app.pipeline.DecodedSegment
import app.pipeline.JourneyAssembler
import app.util.EmojiMetadataRepo
import bundle.AudioPaths
import bundle.MediaSources
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Apart from the cache and the stats, every piece of state this class uses is read from or written
 * to session.session.
 */
class AssemblyCoordinator(
    internal val session: SessionAccessor,
) {
    /**
     * Its entries, counters and activeKeys are changed together under cache.lock in
     * retainActiveSegments.
     */
    internal val cache = ResultCache()
    /**
     * Receives every load time, the hit and miss counts, and the miss times from loadSegment.
     */
    private val stats = EmojiMetadataRepo(7)

    /**
     * Null segments are skipped; a repeated segmentId replaces the stored value but keeps its
     * first position in the map.
     */
    private fun LinkedHashMap<String, Segment>.putSegmentEntry(segment: Segment?) {
        if (segment != null) put(segment.segmentId, segment)
    }

    // Fills the map from the plan's placements; the repository is queried only
    // for echo segments that are not already present.
    suspend fun fillMissingSegments(plan: JourneyPlan): Map<String, Segment> {
        val allSegs = LinkedHashMap<String, Segment>()
        // Insertion order is call, response, reflection and flow for each cycle, then subliminal,
        // dancing-nine and gap-fill placements.
        for (cr in plan.crrfCycles) {
            allSegs.putSegmentEntry(cr.callSegment?.segment)
            allSegs.putSegmentEntry(cr.responseSegment?.segment)
            allSegs.putSegmentEntry(cr.reflectionSegment?.segment)
            allSegs.putSegmentEntry(cr.flowSegment?.segment)
        }
        for (sp in plan.subliminalPlacements) allSegs.putSegmentEntry(sp.segment)
        for (sp in plan.dancingNinePlacements) allSegs.putSegmentEntry(sp.segment)
        for (fp in plan.gapFillPlacements) allSegs.putSegmentEntry(fp.segment)
        // Only the keys of harmonicEchoSegments are checked against what the placements already
        // supplied.
        val echoSegmentIds = plan.harmonicEchoSegments.keys.filter { it !in allSegs.keys }
        if (echoSegmentIds.isNotEmpty()) {
            // Only reached when some echo id is missing.
            allSegs.putAll(
                session.session.contentRepository.getSegmentsByIds(echoSegmentIds)
            )
        }
        // The result is the LinkedHashMap itself, so callers see segments in the order they were
        // inserted above.
        return allSegs
    }

    // Read-through segment cache with hit/miss timing stats; a failed decode
    // yields one second of silence instead.
    private suspend fun loadSegment(segmentId: String, segPath: String, segments: Map<String, Segment>, originalEchoSegId: String): DecodedSegment? {
        val decodeStartNs = System.nanoTime()
        // The flag is set only inside the loader lambda, so it stays false when getOrLoad answers
        // without running the loader, and the load is counted as a hit.
        val wasMiss = Ref.BooleanRef()
        val result = try {
            cache.getOrLoad(segmentId) {
                wasMiss.element = true
                loadFresh(segmentId, segPath, segments, originalEchoSegId)
            }
        } catch (e: UnpublishedDecodePathException) {
            // Logged and rethrown: there is no silent fallback for this failure.
            logDecodeFailure(segmentId, resolveSegmentPath(segmentId, segPath, segments), segPath, e)
            throw e
        } catch (e: CancellationException) {
            throw e // cancellation must propagate
        } catch (e: Exception) {
            // Resolving the path for the log can itself throw, for example when external storage
            // is missing, so the raw segPath is logged instead.
            val resolved = try { resolveSegmentPath(segmentId, segPath, segments) } catch (_: Exception) { segPath }
            logDecodeFailure(segmentId, resolved, segPath, e)
            // 48000 zeroed samples at 48000 Hz with 1 channel give 1000 ms; this value is built
            // outside getOrLoad.
            DecodedSegment(segmentId, ShortArray(48000), 48000, 1, 1000L)
        }
        // Nanoseconds become fractional milliseconds, e.g. 2_500_000 ns → 2.5 ms; the time of
        // failed loads is recorded as well.
        val decodeMs = (System.nanoTime() - decodeStartNs) / 1_000_000.0
        stats.loadTimesMs.add(decodeMs)
        if (!wasMiss.element) stats.hitCount.incrementAndGet() else {
            stats.missCount.incrementAndGet()
            stats.missTimesMs.add(decodeMs)
        }
        return result
    }

    // Decodes the segment's file as resolveSegmentPath finds it; an echo that is not among the
    // segments is read from its original segment's file.
    private suspend fun loadFresh(segmentId: String, segPath: String, segments: Map<String, Segment>, originalEchoSegId: String): DecodedSegment {
        // Example: segmentId "e1" is not in segments and originalEchoSegId is "s7", so s7's file
        // is decoded while the result keeps the id "e1"; with a blank original id, e1's own path
        // is used.
        val id = if (segmentId in segments || originalEchoSegId.isBlank()) segmentId else originalEchoSegId
        val pcm = session.session.decoder.decode(resolveSegmentPath(id, segPath, segments))
        return DecodedSegment(segmentId, pcm.samples, pcm.sampleRate, pcm.channelCount, pcm.durationMs)
    }

    // Keeps only the cached entries of segments whose voice is cacheable, records
    // those keys as active, recomputes the byte total and resets the counters.
    private fun retainActiveSegments(segments: Map<String, Segment>) {
        // Segments whose voice is a user recording are left out of the keys, so their cached
        // entries are dropped below.
        val keys = segments.values.filter { !it.voice.isUserRecording() }.map { it.segmentId }.toSet()
        synchronized(cache.lock) {
            cache.activeKeys = keys
            cache.entries.keys.retainAll(keys)
            // Two bytes per Short sample, so an entry with 48000 samples counts as 96000 bytes.
            cache.sizeBytes.set(cache.entries.values.sumOf { it.samples.size * 2L })
            cache.hits.set(0)
            cache.insertions.set(0)
            cache.evictedKeys.set(0)
        }
    }

    fun startAssembly(config: JourneyConfig, profile: UserProfile) {
        // The state event and the device monitor start run on the caller's thread, before the
        // coroutine begins.
        session.dispatchEvent(PlaybackState.ASSEMBLING)
        session.session.audioDeviceMonitor.start()
        // Inside the job the steps run strictly in order, so prepare always sees the plan from
        // buildPlan and any player that openBackgroundMusic set.
        session.session.playbackJob = session.session.scope.launch {
            val assemblyCtx = buildPlan(config, profile)
            openBackgroundMusic(assemblyCtx)
            session.session.prepare(assemblyCtx.plan, config, config.backgroundMusicEnabled)
            session.session.play()
        }
    }

    internal fun openBackgroundMusic(ctx: AssemblyContext) {
        if (ctx.config.backgroundMusicEnabled && ctx.bgMusicPath != null) {
            // The low device tier passes 15 to the player and every other tier passes 30.
            val tier = if (session.session.deviceTier == DeviceTier.LOW) 15 else 30
            val ring = StreamingBgMusicPlayer(tier)
            try {
                ring.start(ctx.bgMusicPath)
                // The player is stored only after start returns without throwing.
                session.session.bgMusicRing = ring
            } catch (e: Exception) {
                Log.w("MwAssemblyCoord", "E2: Background music open failed for '${ctx.bgMusicPath}' — continuing without BGM", e)
                // Errors from stop are swallowed so the cleanup cannot end the assembly; the
                // session is then left without a player.
                try { ring.stop() } catch (_: Exception) {}
                session.session.bgMusicRing = null
            }
        }
    }

    internal suspend fun buildPlan(config: JourneyConfig, profile: UserProfile): AssemblyContext {
        val assembler = session.session.journeyAssembler
        val plan = assembler.assemble(config, profile)
        // The plan is stored before the solo-mode log and the counter updates.
        session.session.currentPlan = plan
        if (plan.config.soloMode) {
            val bed = plan.subliminalPlacements
            val voices = bed.mapNotNull { sp -> sp.segment }.groupBy { seg -> seg.voice }.mapValues { e -> e.value.size }
            // A placement counts as blank when it has no segment or its segment's filePath is
            // blank.
            val blankPathPlacements = bed.count { sp -> sp.segment.let { seg -> seg == null || seg.filePath.isBlank() } }
            // Used only in the log line. Archetype ordinals 0 and 1 map to one route, ordinal 2
            // depends on supportVoices, and any other ordinal logs the archetype's name.
            val route = when (plan.config.neuroacousticArchetype.ordinal) {
                0, 1 -> "SoloCrrfAssembler"
                2 -> if (plan.config.supportVoices == SupportVoices.OFF) "SoloToroidalAssembler" else "SoloToroidalSupportAssembler"
                else -> plan.config.neuroacousticArchetype.name
            }
            // User placements are those whose segment voice is ReferenceVoice.US. The count below
            // buckets them by startMs / 27_000, so 26_999 ms falls in bucket 0 and 27_000 ms in
            // bucket 1, and with no user placements it is 0.
            val userPlacements = bed.filter { sp -> sp.segment?.voice == ReferenceVoice.US }
            // Largest number of distinct user segments within any 27 s window.
            val maxDistinct = userPlacements.groupBy { sp -> sp.startMs / 27_000 }
                .maxOfOrNull { g -> g.value.mapNotNull { sp -> sp.segment?.segmentId }.toSet().size } ?: 0
            // The first matching branch wins, so user_flock needs supportVoices OFF together with
            // at least one user placement.
            val reason = when {
                plan.config.supportVoices == SupportVoices.OFF && userPlacements.isNotEmpty() -> "user_flock"
                plan.config.supportVoices == SupportVoices.OFF -> "support_off"
                bed.isEmpty() -> "bed_empty"
                blankPathPlacements > 0 -> "blank_paths"
                else -> "bed_scheduled"
            }
            Logger2.log(
                "plan route=$route" +
                    " archetype=${plan.config.neuroacousticArchetype}" +
                    " support=${plan.config.supportVoices}" +
                    " whisperProcessing=${plan.config.whisperProcessing}" +
                    " cycles=${plan.crrfCycles.size}" +
                    " bed=${bed.size}" +
                    " voices=$voices" +
                    " blankPaths=$blankPathPlacements" +
                    " flockKeysMax=$maxDistinct" +
                    " dancingNine=${plan.dancingNinePlacements.size}" +
                    " echoes=${plan.echoPlacements.size}" +
                    " reason=$reason"
            )
        }
        session.session.userProfile = profile
        // Elapsed time restarts at zero for each plan, and a plan without coherence metrics sets
        // the score to 0f.
        session.session.mixCounters.elapsedMs.value = 0L
        session.session.mixCounters.bridgesUsed.value = plan.bridgesUsed
        session.session.mixCounters.coherenceScore.value = plan.compoundCoherenceMetrics?.overallScore ?: 0f
        val harmonyEvents = plan.eventTimeline.events.filter { e -> e.type == EventType.HARMONY_CONVERGENCE }
        session.session.mixCounters.harmonyEvents.value = harmonyEvents.size
        // Trigger times of harmony events that share a time collapse into one entry of the set.
        session.session.playedHashes = harmonyEvents.map { e -> e.triggerMs }.toSet()
        return AssemblyContext(
            plan = plan,
            profile = profile,
            config = config,
            assembler = assembler,
            // A custom file wins when it is a non-empty file; otherwise the selected track id
            // (.flac, .mp3, .wav, then the bare id) or the default file names are looked up
            // in the external background_music directory. Nothing found → no music.
            bgMusicPath = run {
                val extDir = session.session.context.getExternalFilesDir("background_music")
                val customPath = config.backgroundMusicFilePath
                val trackId = config.backgroundMusicTrackId
                when {
                    // A custom path that is set but is not a non-empty file gives null; the
                    // background_music directory is then not searched.
                    customPath != null -> File(customPath).takeIf { it.isFile && it.length() > 0L }?.absolutePath
                    extDir == null -> null
                    // Example: trackId "rain" tries rain.flac, rain.mp3, rain.wav and then rain,
                    // and takes the first that exists.
                    trackId != null ->
                        listOf("$trackId.flac", "$trackId.mp3", "$trackId.wav", trackId)
                            .map { File(extDir, it) }
                            .firstOrNull { it.exists() }
                            ?.absolutePath
                    else ->
                        listOf("bg_ambient_ocean_v1.flac", "background-music.flac", "background-music.wav")
                            .map { File(extDir, it) }
                            .firstOrNull { it.exists() }
                            ?.absolutePath
                }
            },
            voiceCalibration = VoiceLevelProfiles(),
        )
    }

    fun resolveSegmentPath(segmentId: String, segPath: String, segments: Map<String, Segment>): String {
        // An absolute path is used as is; otherwise the known segment's own audio path,
        // then the external segments directory.
        if (segPath.isNotBlank() && segPath.startsWith("/")) return segPath
        val context = session.session.context
        // A known segment returns AudioPaths' result directly, without checking external storage.
        segments[segmentId]?.let { return AudioPaths.resolveAudioPath(context, it) }
        // Throws only for a relative or blank path whose segment is not in the map, when external
        // storage is unavailable.
        val extDir = context.getExternalFilesDir(null)
            ?: throw IllegalStateException("External storage not available")
        // Example: a blank segPath with id "a1" becomes "segments/a1.ogg".
        val relativePath = segPath.ifBlank { "segments/$segmentId.ogg" }
        val file = MediaSources.resolveFile(
            context.getExternalFilesDir(null),
            context.getExternalFilesDir("segments"),
            relativePath,
        )
        // When resolveFile finds nothing, a path under the external files directory is returned
        // even though no file there was found.
        return file?.absolutePath ?: "${extDir.absolutePath}/$relativePath"
    }
}
