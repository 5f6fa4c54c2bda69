/*
 * Turns a user's playable recorded takes into a JourneyPlan, with one conscious-layer call per
 * 27-second slot and optional subliminal bed placements under each slot. buildPlaylist gathers
 * takes and exposure history through SoloPoolPicker and the session ledger, then asks the picker
 * for a deck sized to the target duration. When SoloWalkUtils returns a walk, the walk's takes
 * replace that deck. Each selected take becomes a CrrfCycle, and createEffects walks takes and
 * cycles in step, drawing bed segments from filterTracks with per-voice cursors. Every referenced
 * affirmation id is finally resolved through resolveTrack to build the plan's text index.
 */
package app.pipeline

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.journey3.AffirmationSummary
import app.journey3.CrrfCycle
import app.journey3.CrrfRole
import app.journey3.JourneyConfig
import app.journey3.JourneyMetadata
import app.journey3.JourneyPlan
import app.journey3.LayerType
import app.journey3.Perspective
import app.journey3.PlacementKind
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.SubliminalConfig
import app.journey3.SupportVoices
import app.journey3.UserProfile
import app.audio.spatial.LayerAngles
import kotlin.math.ceil
import kotlin.random.Random

/**
 * PlaylistGenerator builds a journey plan in which each selected user take fills
 * one 27 s slot on the conscious layer, with optional subliminal bed voices placed
 * beneath it.
 */
class PlaylistGenerator(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val catalog: UserAffirmationRepository?,
    private val client: SessionLedger,
) {
    /**
     * One generator is shared by the picker and by the bed shuffle in createEffects, so both draw
     * from the same unseeded source.
     */
    private val random: Random = Random.Default
    private val matcher = SoloPoolPicker(random)
    /**
     * Built with defaults; only its guide and mist volume values are read here.
     */
    private val settings = SubliminalConfig()

    companion object {
        // Bed voices outside this set are dropped by filterTracks even if a tier asks for them.
        private val activeTypes = setOf(ReferenceVoice.PF, ReferenceVoice.SF)
    }

    // ── Entry point ───────────────────────────────────────────────────────────

    suspend fun generate(config: JourneyConfig, userProfile: UserProfile, generatedAt: Long): JourneyPlan =
        buildPlaylist(config, userProfile, generatedAt)

    // ── Playlist builder ──────────────────────────────────────────────────────

    suspend fun buildPlaylist(config: JourneyConfig, userProfile: UserProfile, generatedAt: Long): JourneyPlan {
        // The elapsed time from here to metadata assembly is reported in whole milliseconds.
        val startNs  = System.nanoTime()
        val userId   = userProfile.userId
        val filtered = matcher.loadPlayableTakes(userRepository, catalog, userId)
        val filteredIds = filtered.map { it.affirmationId }.toSet()
        // The result feeds both buildDeckSequence and sortByLastCalled below.
        val lastSpoken = matcher.resolveFilePaths(client.exposureStore, userId, filteredIds)
        val speechFiles = config.favoritedAffirmationIds
        val speechMap = matcher.resolveSpeechPlacements(filtered, catalog, userId)
        val exposureSnapshot = collectIds(userId, filteredIds)
        val retentionName   = findMatchingName(userId, filteredIds)

        // Holds the configured minutes, clamped so a negative target yields zero blocks.
        val runtimeMs = maxOf(config.targetDurationMinutes, 0)
        // The block count is the number of 27-second slots needed to cover the target. For
        // example, 10 minutes gives 600 / 27 ≈ 22.2, which rounds up to 23 blocks.
        val blockCount = ceil(runtimeMs * 60.0 / 27.0).toInt()

        val rawTakes = matcher.buildDeckSequence(
            filtered, exposureSnapshot, retentionName,
            blockCount, lastSpoken, speechFiles, speechMap, config.preferredCategories,
        )

        val soloWalk = SoloWalkUtils.buildSoloWalk(
            config, rawTakes, matcher.sortByLastCalled(lastSpoken, filtered), rawTakes.size, speechMap,
        )
        // The walk's calls are cast unchecked to takes. If no walk is returned, the raw deck is
        // used unchanged.
        @Suppress("UNCHECKED_CAST")
        val selectedTakes = soloWalk?.calls as List<PlayableTake>? ?: rawTakes

        // One 27 s slot per take
        val cycles = selectedTakes.mapIndexed { i, take ->
            val startMs      = i * 27_000
            // A missing duration defaults to 5 s, and any value is clamped into one slot. For
            // example, 31 000 becomes 27 000 and 0 becomes 1, so a call never overlaps the next
            // slot.
            val listenMs     = (take.durationMs ?: 5_000).coerceIn(1, 27_000)
            val listenEndMs  = startMs + listenMs
            // Takes in the You perspective map to UY, and every other perspective maps to US.
            val voice        = if (take.perspective == Perspective.You) ReferenceVoice.UY else ReferenceVoice.US
            // The format is the file extension, falling back to "ogg" when there is no dot or the
            // path ends in a dot.
            val format       = take.filePath.substringAfterLast('.', "ogg").ifBlank { "ogg" }

            CrrfCycle(
                cycleIndex       = i,
                startMs          = startMs,
                affirmationId    = take.affirmationId,
                callSegment      = Segment(
                    id            = "solo-${take.recordingId}",
                    affirmationId = take.affirmationId,
                    voice         = voice,
                    perspective   = take.perspective,
                    filePath      = take.filePath,
                    durationMs    = listenMs,
                    sampleRate    = 48_000,
                    format        = format,
                    fileSizeBytes = null,
                    checksumSha256 = null,
                ).let { seg ->
                    SegmentPlacement(
                        segment    = seg,
                        userRecording = null,
                        startMs    = startMs,
                        endMs      = listenEndMs,
                        volume     = 1.0f,
                        spatialPosition = SpatialPosition(),
                        layer      = LayerType.CONSCIOUS,
                        crrfRole   = CrrfRole.CALL,
                    )
                },
                responseSegment  = null,
                reflectionSegment = null,
            )
        }

        // This runs after the cycles are built because bed placements are offset from each cycle's
        // start.
        val effects = createEffects(config, userProfile, selectedTakes, cycles)

        // If no walk was produced, there are no walk placements.
        @Suppress("UNCHECKED_CAST")
        val soloPlacements = soloWalk?.placements as List<SegmentPlacement>? ?: emptyList()
        val userTrackIds   = cycles.map { it.affirmationId }
        val effectTrackIds = effects.mapNotNull { it.segment?.affirmationId }
        val walkIds        = soloPlacements.mapNotNull { it.segment?.affirmationId }
        // distinct keeps first occurrences, so call ids come first, then bed ids, then walk ids.
        val allIds         = (userTrackIds + effectTrackIds + walkIds).distinct()

        // resolveTrack is called once per distinct id, so repeated affirmations cost one lookup
        // each.
        val affirmations = allIds.associateWith { id -> resolveTrack(id) }

        val totalSlots = PacingSchedule.slotStartMs(cycles.size)
        val processingTimeMs = (System.nanoTime() - startNs) / 1_000_000L

        // The fourth argument counts every placement kind together. The eighth is 1 only when at
        // least one cycle exists.
        val metadata = JourneyMetadata(
            generatedAt,
            processingTimeMs,
            allIds.size,
            soloPlacements.size + effects.size + cycles.size,
            effects.size,
            cycles.size,
            0,
            if (cycles.isNotEmpty()) 1 else 0,
            0.0f,
        )

        return JourneyPlan(
            config               = config,
            totalDurationMs      = totalSlots,
            crrfCycles           = cycles,
            subliminalPlacements = effects,
            dancingNinePlacements = soloPlacements,
            gapFillPlacements    = emptyList(),
            echoPlacements       = emptyList(),
            affirmationsUsed     = allIds,
            metadata             = metadata,
            affirmationIndex     = affirmations.mapValues { it.value.canonicalText },
        )
    }

    // ── Track registry helpers ────────────────────────────────────────────────

    suspend fun resolveTrack(id: String): AffirmationSummary {
        // Ids with the "ua_" prefix are looked up in the user catalog, and all others in the
        // shared content repository.
        return when {
            !id.startsWith("ua_") -> {
                val text = contentRepository.getAffirmation(id)
                if (text != null) {
                    AffirmationSummary(id, text.canonicalText, text.theme, text.beliefSystem.name)
                } else {
                    // An unknown id still yields a summary, with the id itself as text and an
                    // empty theme.
                    AffirmationSummary(id, id, "")
                }
            }
            else -> {
                // If the catalog is null, this falls through to the same id-as-text summary.
                val record = catalog?.getAffirmationById(id)
                if (record != null) {
                    // A custom theme takes precedence over the category.
                    val theme = record.customTheme ?: record.uxCategory
                    val text  = record.text
                    AffirmationSummary(id, text, theme)
                } else {
                    AffirmationSummary(id, id, "")
                }
            }
        }
    }

    // ── Background effects ────────────────────────────────────────────────────

    private suspend fun createEffects(
        config: JourneyConfig,
        userProfile: UserProfile,
        takes: List<PlayableTake>,
        cycles: List<CrrfCycle>,
    ): List<SegmentPlacement> {
        // A tier pairs a bed voice with its layer, level and delay after the slot start.
        data class BedTier2(
            val voice: ReferenceVoice,
            val layer: LayerType,
            val volumeDb: Float,
            val staggerMs: Int,
        )

        val supportVoices = config.supportVoices
        val bedTiers = when (supportVoices) {
            // Both spellings of each option are accepted.
            SupportVoices.Off, SupportVoices.OFF -> emptyList()
            // The guide tier starts with its call, while the mist tier below is delayed 3 s.
            SupportVoices.Guide -> listOf(BedTier2(ReferenceVoice.SF, LayerType.SUBLIMINAL_GUIDE, settings.guideVolumeDb, 0))
            SupportVoices.Mist  -> listOf(BedTier2(ReferenceVoice.PF, LayerType.SUBLIMINAL_MIST,  settings.mistVolumeDb,  3_000))
            SupportVoices.Both, SupportVoices.BOTH -> listOf(
                BedTier2(ReferenceVoice.SF, LayerType.SUBLIMINAL_GUIDE, settings.guideVolumeDb, 0),
                BedTier2(ReferenceVoice.PF, LayerType.SUBLIMINAL_MIST,  settings.mistVolumeDb,  3_000),
            )
            else -> emptyList()
        }
        // Without tiers or takes there is nothing to place under.
        if (bedTiers.isEmpty() || takes.isEmpty()) return emptyList()

        val neededTypes = bedTiers.map { it.voice }.toSet()
        val playableBedTypes = filterTracks(userProfile, config, neededTypes)
        if (playableBedTypes.isEmpty()) return emptyList()

        // Shuffling before grouping leaves each voice's segment list in random order, because
        // groupBy preserves encounter order.
        val tracksByType = playableBedTypes.shuffled(random).groupBy { it.voice }
        // Each voice keeps its own cursor, starting at 0, so consecutive slots rotate through that
        // voice's segments instead of reusing the first.
        val effectCursors = neededTypes.associateWith { 0 }.toMutableMap()
        val result = mutableListOf<SegmentPlacement>()

        for (i in takes.indices) {
            val userTake = takes[i]
            // cycles was built from these same takes, so indices line up one to one.
            val cycle = cycles[i]

            for (tier in bedTiers) {
                val tiersOfType = tracksByType[tier.voice] ?: emptyList()
                val cursor = effectCursors.getValue(tier.voice)
                var effectSeg: Segment? = null
                var nextCursor = cursor
                if (tiersOfType.isNotEmpty()) {
                    // The scan starts at the cursor, wrapped to the list size, and tries each
                    // segment once. For example, with a cursor of 5 and three segments it tries
                    // indices 2, 0, 1.
                    val start = cursor % tiersOfType.size
                    nextCursor = start
                    // First candidate from the cursor on that does not repeat the user's affirmation
                    for (j in tiersOfType.indices) {
                        val index = (start + j) % tiersOfType.size
                        val candidate = tiersOfType[index]
                        // A candidate counts as the same affirmation if its id, or its normalized
                        // id, matches the user's. Candidates with PM or FF voices are always
                        // treated as matching and are never chosen.
                        val sameAffirmation = if (candidate.voice != ReferenceVoice.PM && candidate.voice != ReferenceVoice.FF) {
                            val normalized = SoloPoolPicker.normalizeAffirmationId(userTake.affirmationId)
                            candidate.affirmationId == userTake.affirmationId ||
                                candidate.affirmationId == normalized ||
                                SoloPoolPicker.normalizeAffirmationId(candidate.affirmationId) == normalized
                        } else {
                            true
                        }
                        if (!sameAffirmation) {
                            effectSeg = candidate
                            // The next slot starts just after the chosen segment.
                            nextCursor = index + 1
                            break
                        }
                    }
                }
                // When nothing qualifies, the cursor stays at the wrapped start and this slot gets
                // no placement for the tier.
                effectCursors[tier.voice] = nextCursor

                if (effectSeg != null) {
                    val tStart = cycle.startMs + tier.staggerMs
                    // The end is at least 1 ms after the start, even for a zero-length segment.
                    val tEnd   = tStart + maxOf(effectSeg.durationMs, 1)
                    // Spatial preset chosen by the layer's position in LayerType
                    val presetIndex = when (tier.layer.ordinal) {
                        3 -> 2
                        4 -> 3
                        5 -> 0
                        6 -> 1
                        7 -> 4
                        8 -> 5
                        9 -> 6
                        else -> null
                    }
                    result += SegmentPlacement(
                        segment   = effectSeg,
                        userRecording = null,
                        startMs   = tStart,
                        endMs     = tEnd,
                        volume    = tier.volumeDb,
                        spatialPosition = if (presetIndex != null) LayerAngles.layers[presetIndex] else SpatialPosition(),
                        layer     = tier.layer,
                        routingLever = PlacementKind.DIRECT,
                    )
                }
            }
        }
        return result
    }

    // ── Filtering ─────────────────────────────────────────────────────────────

    suspend fun filterTracks(
        userProfile: UserProfile,
        config: JourneyConfig,
        needed: Set<ReferenceVoice>,
    ): List<Segment> {
        // Only voices that are both requested and in the active set are searched.
        val neededTypes = needed intersect activeTypes
        if (neededTypes.isEmpty()) return emptyList()

        val blocked    = config.blockedAffirmationIds
        val allowed    = config.accessibleAffirmationIds
        // An empty allow-list means every id not blocked is accessible.
        fun isAccessible(id: String) = allowed.isEmpty() || id in allowed

        val preferredIds = config.favoritedAffirmationIds

        // Preferred ids first; the stable sort keeps the rest in order.
        val ids = contentRepository.loadFilteredAffirmations(userProfile, false)
                .filterNot { it.id in blocked }
                .filter { isAccessible(it.id) }
                .sortedByDescending { it.id in preferredIds }
            .map { it.id }
        // An empty id list skips the segment query.
        if (ids.isEmpty()) return emptyList()

        // Segments from all remaining affirmations are merged. Only real, non-placeholder files
        // with a path and a positive duration are kept.
        return contentRepository.getSegmentSummariesByAffirmation(ids).values
            .flatten()
            .filter { it.voice in neededTypes && !it.isPlaceholder && it.filePath.isNotBlank() && it.durationMs > 0 }
    }

    /**
     * The result is the opening conscious affirmation of the newest session, among up to 100
     * recent ones in the store's order, that is still among the given ids. The opening affirmation
     * is the cycle-0 exposure with the earliest start.
     */
    suspend fun findMatchingName(userId: String, ids: Set<String>): String? {
        if (ids.isEmpty()) return null
        // Each session costs a separate exposure query, and the loop stops at the first match.
        for (session in client.exposureStore.getRecentSessions(userId, 100)) {
            val earliest = client.exposureStore.getExposuresForSession(session)
                .filter { it.cycleIndex == 0 && it.layer == LayerType.CONSCIOUS }
                .minByOrNull { it.segmentStartMs }
            if (earliest != null && earliest.affirmationId in ids) return earliest.affirmationId
        }
        // Null is returned when no examined session opened with one of the ids.
        return null
    }

    suspend fun collectIds(userId: String, ids: Set<String>): List<String> {
        if (ids.isEmpty()) return emptyList()
        // The result holds up to eight of the given ids, ordered from least to most total
        // exposure.
        return client.exposureStore.getSessionDuration(userId).values
            .asSequence()
            .filter { it.affirmationId in ids }
            .sortedBy { it.totalExposureCount }
            .toList()
            .take(8)
            .map { it.affirmationId }
    }
}
