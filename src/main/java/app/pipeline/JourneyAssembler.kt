package app.pipeline

import affirmation.ContentRepository
import affirmation.UserRepository
import app.journey3.Affirmation
import app.journey3.CrrfCycle
import app.journey3.CrrfRole
import app.journey3.JourneyConfig
import app.journey3.JourneyMetadata
import app.journey3.JourneyPlan
import app.journey3.LayerType
import app.journey3.Perspective
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.UserProfile
import coherence.ContentGraph
import kotlin.random.Random

/**
 * Assembles a journey: picks the affirmations of the user's filtered pool (the config's forced ids
 * first, then its categories and theme, in a seeded order), and lays out for each one a CRRF cycle
 * of call (first person), response (second person) and reflection segments one after another,
 * until the config's duration is filled. The graph binds it with the layer engines (spatial,
 * murmuration, subliminal, dancing nine, ...); this assembly places the conscious layer only, so
 * it keeps them for the layers without calling them.
 */
class JourneyAssembler(
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: Any?,
    val spatialEngine: Any?,
    val murmurationEngine: Any?,
    val keywordAnchorEngine: Any?,
    val subliminalEngine: Any?,
    val motionPatternEngine: Any?,
    val dancingNineEngine: Any?,
    val carryingWaveEngine: Any?,
    val vbmSequencer: Any?,
    val dualSyncEngine: Any?,
    val neighborhood: Any?,
    val sessionLedger: SessionLedger,
    val contentGraph: ContentGraph,
    val featureFlags: Any?,
    val contentAvailabilityProvider: Any?,
    val thermalBandProvider: Any?,
    val facetLambdas: Any?,
    val poolBuilder: Any?,
    val sequenceSource: Any?,
    val themeSequenceBuilder: Any?,
    val recordingSequenceBuilder: Any?,
    val flags: Int,
) {

    /** Builds the plan for [config]; a pool without playable segments gives a plan without cycles. */
    suspend fun assemble(config: JourneyConfig, profile: UserProfile): JourneyPlan {
        val started = System.currentTimeMillis()
        val pool = orderedPool(config, profile)
        val cycles = ArrayList<CrrfCycle>()
        val texts = LinkedHashMap<String, String>()
        var cursor = 0
        for (affirmation in pool) {
            if (config.maxAffirmations != null && texts.size >= config.maxAffirmations) break
            val segments = contentRepository.getRealSegmentsForAffirmation(affirmation.id)
            if (segments.isEmpty()) continue
            val call = pick(segments, FIRST_PERSON, config.preferUserVoice) ?: segments.first()
            val response = pick(segments, SECOND_PERSON, config.preferUserVoice) ?: call
            val reflection = segments.firstOrNull { it.perspective in FIRST_PERSON && it.id != call.id } ?: call
            val length = call.durationMs + response.durationMs + reflection.durationMs + 2 * SEGMENT_GAP_MS
            if (cursor + length > config.durationMs) break
            val callPlacement = place(call, cursor, CrrfRole.CALL, CENTRE)
            val responsePlacement = place(response, callPlacement.endMs + SEGMENT_GAP_MS, CrrfRole.RESPONSE, LEFT)
            val reflectionPlacement = place(reflection, responsePlacement.endMs + SEGMENT_GAP_MS, CrrfRole.REFLECTION, RIGHT)
            cycles += CrrfCycle(cycles.size, cursor, affirmation.id, callPlacement, responsePlacement, reflectionPlacement, scheduleStartMs = cursor)
            texts[affirmation.id] = affirmation.canonicalText
            cursor = reflectionPlacement.endMs + CYCLE_GAP_MS
        }
        val segmentCount = cycles.sumOf { c -> listOfNotNull(c.callSegment, c.responseSegment, c.reflectionSegment).size }
        val repeats = if (cycles.isEmpty()) 0f else cycles.map { it.affirmationId }.distinct().size.toFloat() / cycles.size
        val metadata = JourneyMetadata(
            started, System.currentTimeMillis() - started, texts.size, segmentCount, 0, cycles.size, 0,
            if (cycles.isEmpty()) 0 else 3, repeats,
        )
        return JourneyPlan(
            config = config,
            totalDurationMs = config.durationMs,
            crrfCycles = cycles,
            subliminalPlacements = emptyList(),
            dancingNinePlacements = emptyList(),
            gapFillPlacements = emptyList(),
            echoPlacements = emptyList(),
            affirmationsUsed = texts.keys.toList(),
            metadata = metadata,
            affirmationIndex = texts,
        )
    }

    /** True when the user's pool holds enough affirmations with segments to fill one journey of [config]. */
    suspend fun checkSupply(config: JourneyConfig, profile: UserProfile, timestampMs: Long): Boolean {
        val withSegments = orderedPool(config, profile).count { contentRepository.getRealSegmentsForAffirmation(it.id).isNotEmpty() }
        return withSegments >= (config.maxAffirmations ?: 1).coerceAtLeast(1)
    }

    /** The forced first-cycle ids, then the pool narrowed to the preferred categories and theme (when that leaves any), shuffled by the seed. */
    private suspend fun orderedPool(config: JourneyConfig, profile: UserProfile): List<Affirmation> {
        var pool = contentRepository.loadFilteredAffirmations(profile, false)
        val categories = config.preferredCategories
        if (!categories.isNullOrEmpty()) pool = pool.filter { it.uxCategory in categories }.ifEmpty { pool }
        val theme = config.theme
        if (theme != null) pool = pool.filter { it.theme == theme }.ifEmpty { pool }
        val random = config.randomSeed?.let { Random(it) } ?: Random.Default
        val forced = config.forceFirstCycleAffirmationIds.mapNotNull { id -> pool.firstOrNull { it.id == id } ?: contentRepository.getAffirmation(id) }
        return forced + pool.filter { a -> forced.none { it.id == a.id } }.shuffled(random)
    }

    private fun pick(segments: List<Segment>, perspectives: Set<Perspective>, preferUserVoice: Boolean): Segment? {
        val matching = segments.filter { it.perspective in perspectives }
        return (if (preferUserVoice) matching.firstOrNull { it.voice.isUserRecording() } else null) ?: matching.firstOrNull()
    }

    private fun place(segment: Segment, startMs: Int, role: CrrfRole, position: SpatialPosition) = SegmentPlacement(
        segment = segment,
        userRecording = null,
        startMs = startMs,
        endMs = startMs + segment.durationMs,
        volume = 1f,
        spatialPosition = position,
        layer = LayerType.CONSCIOUS,
        crrfRole = role,
    )

    companion object {
        const val SEGMENT_GAP_MS = 400
        const val CYCLE_GAP_MS = 1_500
        private val FIRST_PERSON = setOf(Perspective.I, Perspective.FIRST_PERSON)
        private val SECOND_PERSON = setOf(Perspective.YOU, Perspective.You, Perspective.SECOND_PERSON)
        private val CENTRE = SpatialPosition(0f, 0f, 1f)
        private val LEFT = SpatialPosition(-30f, 0f, 1f)
        private val RIGHT = SpatialPosition(30f, 0f, 1f)
    }
}
