package app.audio.spatial

import app.coherence.AffirmationSelector
import app.coherence.AffirmationGroup
import app.coherence.ResonancePair
import app.coherence.ScoredFragment
import app.cycle.CrossCycleTracker
import journey.JourneyTimeline
import app.journey3.NeuroacousticArchetype
import app.journey3.GapOpportunity
import app.journey3.GapStrategy
import app.journey3.GapType
import app.journey3.HarmonyPair
import app.journey3.HarmonyRatioConfig
import app.journey3.JourneyPhase
import app.journey3.LayerType
import app.journey3.MotionMode
import app.journey3.PairType
import app.journey3.Perspective
import app.journey3.PlacementKind
import app.journey3.ReferenceVoice
import app.journey3.RotationDirection
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialEvent
import app.journey3.SpatialPosition
import app.journey3.copy
import app.journey3.SubliminalConfig
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import app.debug.DebugLog
import engines.KeywordAnchorEngine
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sin
import kotlin.random.Random
import resonance.walk.EdgeType
import resonance.walk.ResonanceLevel
import resonance.walk.NodeRef
import resonance.walk.ResonanceGraph
import resonance.walker.walkFrom

/**
 * Places subliminal layers around the conscious placements of a journey.
 *
 * Layers are chosen by tier count, voices are rotated per cycle, and each
 * layer is filled with segments at the configured interval while avoiding
 * repeats of the conscious affirmations nearby.
 */
class SubliminalEngine(
    private val murmurationEngine: MurmurationEngine,
    val config: SubliminalConfig = SubliminalConfig(),
    private val sampleRate: Int = 48000,
    private val usageTracker: AffirmationSelector?,
    private val consciousContext: KeywordAnchorEngine? = null,
    private val subliminalFragmentSegments: Map<String, Segment> = emptyMap(),
    private val harmonyPairPool: List<HarmonyPair> = emptyList(),
    private val harmonyRatioConfig: HarmonyRatioConfig = HarmonyRatioConfig(),
    private val voiceToggles: VoicePersonaToggles = VoicePersonaToggles(),
    private val accessTier: VoiceRatioConfig? = null,
    private val resonanceGraph: ResonanceGraph? = null
) {
    /** Activation keywords per affirmation id. */
    private var affirmationKeywords: Map<String, List<String>> = emptyMap()

    /**
     * Replaces the whole keyword map. buildConsciousPlacement prepends an anchor affirmation's
     * keywords to its text before matching fragment keyword tokens, so keywords set after a build
     * only affect later builds.
     */
    fun setAffirmationKeywords(keywords: Map<String, List<String>>) {
        affirmationKeywords = keywords
    }

    /** Display text per affirmation id. */
    private var affirmationTexts: Map<String, String> = emptyMap()

    /**
     * The given map is stored as the same object, not copied, so later changes by the caller show
     * through. Texts serve as display text for tracker checks, text-usage limits and keyword
     * matching; any id without an entry uses the id itself.
     */
    fun setAffirmationTexts(texts: LinkedHashMap<String, String>) {
        affirmationTexts = texts
    }

    /** Per-segment descriptive labels. */
    lateinit var segmentLabels: Map<String, String>

    /**
     * Default random for buildSubliminalPlacements and buildGapPlacements when the caller passes
     * none; the default argument is read at call time, so setting this between calls takes effect
     * on the next call. Null means Random.Default.
     */
    var randomSource: Random? = null

    /**
     * Ids of harmony pairs already placed by this instance. buildHarmonyPair adds to it and
     * isEligible rejects any id in it, so a pair is placed at most once for the life of the
     * instance, across cycles.
     */
    private val usedSegmentIds = LinkedHashSet<String>()
    /**
     * Per-layer-type count of pool-path placements only; keyword, harmony and entrainment
     * placements are not counted here. It accumulates across calls.
     */
    private val layerPlacementCounts = mutableMapOf<LayerType, Int>()
    /**
     * Affirmation id to the counter value of its most recent recorded use. A lower value means an
     * older use, and ids never recorded have no entry, which pickLeastRecentlyUsed treats as
     * Int.MIN_VALUE so they win first.
     */
    private val sequenceIndexById = mutableMapOf<String, Int>()
    /**
     * Pre-incremented before each store, so the first recorded use gets 1 and later uses get
     * strictly larger values.
     */
    private var sequenceCounter = 0
    /**
     * When set, replaces config.tierCount for every build. The values 5, 8 and 12 select the named
     * layer sets; any other value gives the three-layer guide/mist/substrate set.
     */
    var tierCountOverride: Int? = null

    /**
     * Only together with motionMode TOROIDAL does computeLayerPosition try a toroidal slot;
     * otherwise positions come from layer azimuths plus murmuration drift.
     */
    var spatialEnabled: Boolean = false

    /**
     * toMap returns a copy, so callers see a frozen snapshot and cannot change the live counts.
     */
    val layerPlacementCountsSnapshot: Map<LayerType, Int> get() = layerPlacementCounts.toMap()
    /**
     * Fixed at construction from the toggles and access tier. FF is chosen when PM is off and FF
     * on, or when FF is on and the tier gives FF a positive share with a PM share of exactly zero;
     * every other case, including both voices off, gives PM.
     */
    private val spatialVoice: ReferenceVoice =
        if (!voiceToggles.pmEnabled && voiceToggles.ffEnabled) {
            ReferenceVoice.FF
        } else if (voiceToggles.ffEnabled && accessTier != null && accessTier.ffRatio > 0f && accessTier.pmRatio == 0f) {
            ReferenceVoice.FF
        } else {
            ReferenceVoice.PM
        }

    /**
     * Read by computeLayerPosition; only TOROIDAL changes behaviour there, and only while
     * spatialEnabled is true.
     */
    var motionMode: MotionMode = MotionMode.FLAT

    /**
     * Build subliminal placements that overlap the conscious speaker's placements
     * for one cycle of the journey.
     */
    fun buildSubliminalPlacements(
        segments: List<Segment>,
        durationMs: Int,
        consciousPlacements: ArrayList<SegmentPlacement>,
        cycleIndex: Int,
        totalCycles: Int,
        random: Random = randomSource ?: Random.Default,
        graduatedIntro: Boolean = true,
        previousGuideVoice: ReferenceVoice?,
        journeyPhase: JourneyPhase? = null,
        blockIndex: Int = 0,
        gaps: ArrayList<GapOpportunity>,
        tracker: CrossCycleTracker?,
        voiceDelay: Boolean,
        hasEntrainment: Boolean,
        thinOverlaps: Boolean = false
    ): List<SegmentPlacement> {
        // A disabled config returns before any tracker or instance state is touched, so disabled
        // builds leave usage counts unchanged.
        if (!config.enabled) {
            println("[SubliminalEngine] SUBLIMINAL_DIAG config.enabled=false, returning empty")
            return emptyList()
        }
        val durationSec = durationMs / 1000f
        val loggedTierCount = tierCountOverride ?: config.tierCount
        println(
            "[SubliminalEngine] SUBLIMINAL_DIAG buildSubliminalPlacements: segments=${segments.size}, " +
                "durationMs=$durationMs, consciousPlacements=${consciousPlacements.size}, tierCount=$loggedTierCount, " +
                "intervalMs=${config.intervalMs}, cycleIndex=$cycleIndex, totalCycles=$totalCycles, graduatedIntro=$graduatedIntro"
        )
        val placements = ArrayList<SegmentPlacement>()

        // Conscious affirmation ids per second of the timeline
        val consciousBySecond = LinkedHashMap<Int, MutableSet<String>>()
        // Each conscious placement registers its affirmation id under every whole second from its
        // start second to its end second inclusive; for example 2500..4200 ms fills seconds 2, 3
        // and 4. Placements without a segment still create empty sets for those seconds. Later
        // steps block the same affirmation within 15 seconds either side.
        for (conscious in consciousPlacements) {
            for (second in conscious.startMs / 1000..conscious.endMs / 1000) {
                val ids = consciousBySecond.getOrPut(second) { LinkedHashSet() }
                conscious.segment?.affirmationId?.let { ids.add(it) }
            }
        }
        // Passed as the excluded set to the pool-path validity and block checks, where it rejects
        // PF segments of these affirmations unless they are known subliminal fragment segments.
        val consciousAffirmationIds = consciousPlacements.mapNotNull { it.segment?.affirmationId }.toSet()
        // Seeding the used keys with the conscious PF segment ids and file paths stops any PF
        // subliminal placement in this call from reusing the same recording; markSegmentUsed
        // ignores non-PF segments.
        val usedKeys = LinkedHashSet<String>()
        for (conscious in consciousPlacements) {
            markSegmentUsed(usedKeys, conscious.segment)
        }

        // The previous cycle's guide voice is passed as the voice to avoid, so consecutive cycles
        // tend not to open with the same guide voice.
        val (guideVoice, mistVoice, triadSubstrate) = chooseVoiceTriad(cycleIndex, previousGuideVoice, journeyPhase, blockIndex)
        val spatial = spatialVoice
        // When the spatial voice is FF, the substrate is forced to FF whatever the triad picked;
        // with PM as the spatial voice the triad's substrate stands.
        val substrateVoice = if (spatial == ReferenceVoice.FF) ReferenceVoice.FF else triadSubstrate
        val tierCount = tierCountOverride ?: config.tierCount
        val engine = murmurationEngine

        // Five tiers give fixed layers staggered 2000 ms apart; eight and twelve tiers take the
        // companion templates, remap their SF/PF/PM voices onto this cycle's guide/mist/substrate
        // voices, then apply the HEAVY promotion. Any other tier count gives three layers offset
        // 0, 3000 and 6000 ms.
        val layers: List<LayerConfig> = when (tierCount) {
            5 -> listOf(
                LayerConfig("lead", guideVoice, config.leadVolumeDb, 0, LayerType.SUBLIMINAL_LEAD, LayerMotion.CLOCKWISE_ORBIT),
                LayerConfig("follow", mistVoice, config.followVolumeDb, 2000, LayerType.SUBLIMINAL_FOLLOW, LayerMotion.COUNTER_CLOCKWISE_ORBIT),
                LayerConfig("echo", guideVoice, config.guideVolumeDb, 4000, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING),
                LayerConfig("whisper", mistVoice, config.mistVolumeDb, 6000, LayerType.SUBLIMINAL_MIST, LayerMotion.FIGURE_EIGHT),
                LayerConfig("ghost", substrateVoice, config.substrateVolumeDb, 8000, LayerType.SUBLIMINAL_SUBSTRATE, LayerMotion.STATIC)
            )
            8 -> applyHeavyIntro(withVoiceWeights(denseLayers, guideVoice, mistVoice, substrateVoice))
            12 -> applyHeavyIntro(withVoiceWeights(allLayers, guideVoice, mistVoice, substrateVoice))
            else -> listOf(
                LayerConfig("guide", guideVoice, config.guideVolumeDb, 0, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING),
                LayerConfig("mist", mistVoice, config.mistVolumeDb, 3000, LayerType.SUBLIMINAL_MIST, LayerMotion.FIGURE_EIGHT),
                LayerConfig("substrate", substrateVoice, config.substrateVolumeDb, 6000, LayerType.SUBLIMINAL_SUBSTRATE, LayerMotion.STATIC)
            )
        }

        // Orbit motion is forced only for HEAVY density with the three-layer set and for MODERATE
        // density with eight or twelve tiers; the five-tier set keeps its own motions in every
        // density.
        val orbitLayers = when (engine.density) {
            NeuroacousticArchetype.HEAVY -> tierCount == 3
            NeuroacousticArchetype.MODERATE -> tierCount == 8 || tierCount == 12
            else -> false
        }
        var staged = layers
        if (orbitLayers) {
            var guideOrbiting = false
            var mistOrbiting = false
            // Only the first guide-or-lead layer becomes a clockwise orbit and only the first
            // mist-or-follow layer a counter-clockwise orbit; the flags stop later matches, so at
            // most two layers change.
            staged = layers.map { layer ->
                if (!guideOrbiting &&
                    (layer.layerType == LayerType.SUBLIMINAL_GUIDE || layer.layerType == LayerType.SUBLIMINAL_LEAD)
                ) {
                    guideOrbiting = true
                    layer.copy(motion = LayerMotion.CLOCKWISE_ORBIT)
                } else if (!mistOrbiting &&
                    (layer.layerType == LayerType.SUBLIMINAL_MIST || layer.layerType == LayerType.SUBLIMINAL_FOLLOW)
                ) {
                    mistOrbiting = true
                    layer.copy(motion = LayerMotion.COUNTER_CLOCKWISE_ORBIT)
                } else {
                    layer
                }
            }
        }

        // Layers without a fixed azimuth take one from LayerAngles.layers, the slot chosen by the
        // layer type's enum ordinal: 3→2, 4→3, 5→0, 6→1, 7→4, 8→5, 9→6. Other ordinals stay
        // unpositioned and computeLayerPosition later falls back to ±45 degrees. The dense and
        // twelve-tier templates already carry azimuths, so they pass through.
        var positioned = staged.mapTo(ArrayList()) { layer ->
            if (layer.azimuth == null) {
                // Layer ordinal picks a slot in the fixed position table
                val slot = when (layer.layerType.ordinal) {
                    3 -> 2
                    4 -> 3
                    5 -> 0
                    6 -> 1
                    7 -> 4
                    8 -> 5
                    9 -> 6
                    else -> null
                }
                if (slot != null) {
                    val slotPosition = LayerAngles.layers[slot]
                    layer.copy(azimuth = slotPosition.azimuth, elevation = slotPosition.elevation)
                } else {
                    layer
                }
            } else {
                layer
            }
        }
        val toggles = voiceToggles
        // Layers whose voice is switched off are dropped before guide rotation, which can then
        // assign a different voice to the surviving guide layers.
        if (!toggles.isAllEnabled()) {
            positioned = positioned.filterTo(ArrayList()) { toggles.isVoiceEnabled(it.voice) }
        }
        val rotated = rotateGuideVoiceLayers(cycleIndex, positioned)

        // The intro needs a positive cycle total. It still runs for cycle 0, only so the log line
        // prints, and the check below then returns nothing for that cycle.
        val introActive = graduatedIntro && totalCycles > 0
        val weightedLayers: List<Pair<LayerConfig, Float>>
        if (introActive) {
            val introLayers = applyGraduatedIntro(rotated, cycleIndex, totalCycles)
            val labels = introLayers.map { "${it.first.name}(${it.second}dB)" }
            weightedLayers = introLayers
            println(
                "[SubliminalEngine] GRADUATED_INTRO cycle=$cycleIndex/$totalCycles, inputLayers=${rotated.size}, " +
                    "outputLayers=${introLayers.size}, layers=$labels"
            )
        } else {
            println("[SubliminalEngine] GRADUATED_INTRO bypassed (graduatedIntro=$graduatedIntro, totalCycles=$totalCycles)")
            weightedLayers = rotated.map { it to 0f }
        }
        // Cycle 0 of a graduated intro returns before any placement or tracker update, so the
        // first cycle carries no subliminal layer at all.
        if (introActive && cycleIndex == 0) {
            println("[SubliminalEngine] GRADUATED_INTRO cycle 0 \u2192 skip all subliminal")
            return emptyList()
        }

        val usedFragmentIds = ArrayList<String>()
        // Rough count of placement slots per layer, assuming each occupies the interval plus two
        // seconds. Example: 120000 ms with an 8000 ms interval gives 120000 / 10000 = 12, and
        // three layers give a planned harmony total of 36.
        val cyclesInDuration = durationMs / (config.intervalMs + 2000)
        val plannedHarmonyTotal = rotated.size * cyclesInDuration
        // Last four SF guide affirmation ids placed through the pool path in this call, shared by
        // all layers, used to keep an SF guide affirmation from recurring too soon.
        val recentSfGuides = ArrayDeque<String>(4)
        var harmonyCount = 0
        // End time of the latest keyword fragment placement in this call, shared by all layers; -1
        // means none yet. buildConsciousPlacement needs a new conscious placement to start after
        // it before placing another fragment.
        var lastPfEndMs = -1

        for ((layer, introOffsetDb) in weightedLayers) {
            // HEAVY and MODERATE densities fill the whole duration as one window; other densities
            // use the murmuration engine's per-layer windows, given in seconds.
            val windows: List<Pair<Float, Float>> = when (engine.density) {
                NeuroacousticArchetype.HEAVY, NeuroacousticArchetype.MODERATE -> listOf(0f to durationSec)
                else -> engine.buildLayerSegments(layer.name, durationSec)
            }
            val windowRanges = windows.take(3).map { String.format("%.1f-%.1f", it.first, it.second) }
            println(
                "[SubliminalEngine] SUBLIMINAL_DIAG layer=${layer.name} voice=${layer.voice} " +
                    "windows=${windows.size} windowRanges=$windowRanges"
            )

            // The pool is the segments in the layer's voice plus extras chosen by the layer type's
            // ordinal: ordinal 5 adds US segments only when userVoiceDeepSubliminal is set, 6 adds
            // US, 7 adds UY, any other adds nothing.
            var pool: List<Segment> = segments.filter { it.voice == layer.voice }
            val usVoiced = segments.filter { it.voice == ReferenceVoice.US }
            val uyVoiced = segments.filter { it.voice == ReferenceVoice.UY }
            val extraPool: Collection<Segment> = when (layer.layerType.ordinal) {
                5 -> if (config.userVoiceDeepSubliminal) usVoiced else emptyList()
                6 -> usVoiced
                7 -> uyVoiced
                else -> emptyList()
            }
            pool = pool + extraPool
            // An empty pool marks the layer as rerouted. It then draws on the spatial voice's
            // segments, or on every segment when those are missing, except for a substrate layer
            // with FF as the spatial voice, which keeps the empty FF pool and is skipped below.
            val rerouted = pool.isEmpty()
            if (rerouted) {
                val spatialPool = segments.filter { it.voice == spatial }
                pool = if ((layer.layerType != LayerType.SUBLIMINAL_SUBSTRATE || spatial != ReferenceVoice.FF) &&
                    spatialPool.isEmpty()
                ) {
                    segments
                } else {
                    spatialPool
                }
            }
            // Re-filtering by layer voice removes the extras again so the perspective preferences
            // below apply to the layer's own voice only; the extras are appended afterwards, so
            // they survive every narrowing step.
            if (!rerouted) {
                pool = pool.filter { it.voice == layer.voice }
                // With a guide floor set, guide layers prefer first-person or spatial-voice
                // segments, but only when at least one exists; an empty preference leaves the pool
                // as it was.
                if (layer.layerType == LayerType.SUBLIMINAL_GUIDE && config.guideIVoiceFloor > 0f) {
                    val preferred = pool.filter { it.perspective == Perspective.I || it.voice == spatial }
                    if (preferred.isNotEmpty()) pool = preferred
                }
                // An FF substrate narrows to FF first-person segments when any exist, otherwise
                // keeps the voice-filtered pool.
                if (layer.layerType == LayerType.SUBLIMINAL_SUBSTRATE && spatial == ReferenceVoice.FF) {
                    val ffFirstPerson = pool.filter { it.voice == ReferenceVoice.FF && it.perspective == Perspective.I }
                    if (ffFirstPerson.isNotEmpty()) pool = ffFirstPerson
                }
                if (!extraPool.isEmpty()) {
                    pool = pool + extraPool
                }
                if (pool.isEmpty()) {
                    println("[SubliminalEngine] SUBLIMINAL_SKIP layer=${layer.name} voice=${layer.voice} \u2014 empty segment pool")
                    continue
                }
            } else if (pool.isEmpty()) {
                println("[SubliminalEngine] SUBLIMINAL_SKIP layer=${layer.name} voice=${layer.voice} \u2014 routing fallback with no segments")
                continue
            }

            // Each layer works from its own shuffled copy of the pool; the queue refills itself
            // when drained, so the pool path never runs out of candidates.
            val queue = ArrayDeque(pool.shuffled(random))
            var lastAffirmationId: String? = null

            /**
             * Pop the next segment, refilling the queue with a reshuffled pool that
             * does not start with the affirmation just used.
             */
            fun nextSegmentFromPool(): Segment {
                if (queue.isEmpty()) {
                    val shuffled = pool.shuffled(random).toMutableList()
                    // After a refill, a first entry with the same affirmation as the segment just
                    // used is swapped with a random later entry, index 1 to size-1, so one
                    // affirmation does not play twice in a row across the refill boundary. Only
                    // the first position is checked.
                    if (shuffled.size > 1 && shuffled.first().affirmationId == lastAffirmationId) {
                        val swap = random.nextInt(shuffled.size - 1) + 1
                        val temp = shuffled[0]
                        shuffled[0] = shuffled[swap]
                        shuffled[swap] = temp
                    }
                    queue.addAll(shuffled)
                }
                val seg = queue.removeFirst()
                lastAffirmationId = seg.affirmationId
                return seg
            }

            // Caps all placements on this layer, whatever path placed them, at six per pool entry
            // but no fewer than twelve: a pool of 1 gives 12, a pool of 5 gives 30.
            val maxPerLayer = (pool.size * 6).coerceAtLeast(12)
            // Start time of each affirmation's latest placement on this layer, used for the
            // minimum repeat gap; it is local to the layer and resets for the next one.
            val placedAtById = LinkedHashMap<String, Int>()
            // Rerouted layers wait 27 s before repeating an affirmation. Pools of three or fewer
            // spread repeats over the duration: 60000 ms with a pool of 3 gives max(4000, 20000) =
            // 20000 ms, and with a pool of 1 it gives 60000 / 2 = 30000 ms. Larger pools wait 15
            // s.
            val minRepeatGapMs = if (rerouted) {
                27000
            } else if (pool.size <= 3) {
                max(4000, durationMs / max(2, pool.size))
            } else {
                15000
            }
            // Segments that failed isPlacementValid without being hard-blocked wait here for a
            // retry. misses counts them and is reset whenever a step ends for any other reason.
            val deferred = ArrayList<Segment>()
            var layerPlaced = 0
            var misses = 0

            for ((windowStart, windowEnd) in windows) {
                // With voice delay on, PM layers start 9 s and PF layers 18 s into each window;
                // other voices start at once.
                val delayMs = voiceDelayMs(layer.voice, voiceDelay)
                val density = engine.density
                var offsetMs = layer.offsetMs
                // Under HEAVY or MODERATE density, stagger offsets of a second or more are zeroed,
                // so the three- and five-tier layers all start together while the dense templates'
                // sub-second offsets remain.
                if ((density == NeuroacousticArchetype.HEAVY || density == NeuroacousticArchetype.MODERATE) && offsetMs >= 1000) {
                    offsetMs = 0
                }
                val windowEndMs = (windowEnd * 1000f).toInt()
                // The start is capped at the window end, so a delay longer than the window leaves
                // that window empty rather than placing past it.
                var cursor = ((windowStart * 1000f).toInt() + offsetMs + delayMs).coerceAtMost(windowEndMs)
                while (cursor < windowEndMs && layerPlaced < maxPerLayer) {
                    val phaseLabel = phaseName(journeyPhase)
                    // The keyword path runs for rerouted layers and for mist and substrate layers,
                    // and only when a conscious context with a selector exists.
                    if (rerouted || layer.layerType == LayerType.SUBLIMINAL_MIST || layer.layerType == LayerType.SUBLIMINAL_SUBSTRATE) {
                        val source = consciousContext
                        if (source != null && source.selector != null) {
                            val attemptStart = cursor
                            // Offset 0 and requireAnchor true are passed, and the shared
                            // lastPfEndMs makes fragments wait for fresh conscious speech between
                            // them.
                            val keywordPlacement = buildConsciousPlacement(
                                consciousPlacements, cursor, usedFragmentIds, layer, consciousBySecond,
                                phaseLabel, gaps, 0, true, lastPfEndMs, introOffsetDb, usedKeys
                            )
                            if (keywordPlacement != null) {
                                // A fragment segment without an affirmation id yields an empty id,
                                // which isPlacementValid rejects, so such fragments are never
                                // placed here.
                                val affirmationId = keywordPlacement.segment?.affirmationId ?: ""
                                val voice = keywordPlacement.segment?.voice ?: ReferenceVoice.PF
                                val displayText = affirmationTexts[affirmationId] ?: affirmationId
                                val layerType = layer.layerType
                                val segmentId = keywordPlacement.segment?.segmentId
                                if (isPlacementValid(
                                        affirmationId, layerType, voice, cycleIndex, displayText, tracker, segmentId,
                                        filePath = keywordPlacement.segment?.filePath, usedSegmentKeys = usedKeys
                                    )
                                ) {
                                    placements.add(keywordPlacement)
                                    markSegmentUsed(usedKeys, keywordPlacement.segment)
                                    // The repeat gap is measured from the attempt start, which
                                    // equals the placement start for keyword fragments.
                                    placedAtById[affirmationId] = attemptStart
                                    recordPlacement(cycleIndex, tracker, affirmationId, displayText, layer.layerType, voice)
                                    lastPfEndMs = keywordPlacement.endMs
                                    cursor = keywordPlacement.endMs + config.intervalMs
                                    layerPlaced++
                                    continue
                                }
                            }
                            // Non-rerouted mist and substrate layers that fail the keyword attempt
                            // skip one interval instead of falling through to the pool, so with a
                            // selector present those layers place only keyword fragments.
                            if (!rerouted &&
                                (layer.layerType == LayerType.SUBLIMINAL_MIST || layer.layerType == LayerType.SUBLIMINAL_SUBSTRATE)
                            ) {
                                cursor = attemptStart + config.intervalMs
                                continue
                            }
                            // Rerouted layers retry the same cursor through the harmony and pool
                            // paths below.
                            cursor = attemptStart
                        }
                    }
                    // Harmony pairs are offered only to rerouted layers; they do not update the
                    // repeat-gap map, the recent SF list or layerPlacementCounts.
                    if (rerouted) {
                        val harmony = buildHarmonyPair(
                            consciousPlacements, cursor, layer, harmonyCount, plannedHarmonyTotal, cycleIndex, tracker
                        )
                        if (harmony != null) {
                            placements.add(harmony)
                            layerPlaced++
                            harmonyCount++
                            cursor = harmony.endMs + config.intervalMs
                            continue
                        }
                    }

                    // Every call consumes a queue entry, so a candidate rejected below is not seen
                    // again until the queue refills.
                    var segment = nextSegmentFromPool()
                    var displayText = affirmationTexts[segment.affirmationId] ?: segment.affirmationId
                    if (!isPlacementValid(
                            segment.affirmationId, layer.layerType, segment.voice, cycleIndex, displayText, tracker,
                            segment.segmentId, consciousAffirmationIds, segment.filePath, usedKeys
                        )
                    ) {
                        // Only soft rejections are deferred; segments that isSegmentBlocked rules
                        // out are dropped without counting as a miss.
                        if (!isSegmentBlocked(segment, layer.layerType, cycleIndex, displayText, consciousAffirmationIds, usedKeys)) {
                            deferred.add(segment)
                            misses++
                        }
                        // Retries start only after as many consecutive soft misses as the pool has
                        // entries. With a pool of 4, four rejections in a row are needed, and any
                        // other outcome resets the count.
                        if (misses < pool.size || deferred.isEmpty()) {
                            cursor += config.intervalMs
                            continue
                        }
                        // Every pool entry missed: retry the least recently used deferred one
                        val seenIds = HashSet<String>()
                        // Keeps the first deferred segment per affirmation so each affirmation
                        // competes once.
                        val unique = deferred.filter { seenIds.add(it.affirmationId) }
                        // A retry is rechecked against the hard blocks and the tracker's allowance
                        // rather than the full isPlacementValid, so it can pass checks that
                        // rejected it first.
                        val retryable = unique.filterTo(ArrayList()) { candidate ->
                            val text = affirmationTexts[candidate.affirmationId] ?: candidate.affirmationId
                            !isSegmentBlocked(candidate, layer.layerType, cycleIndex, text, consciousAffirmationIds, usedKeys) &&
                                (tracker == null ||
                                    tracker.isAllowed(candidate.affirmationId, layer.layerType, candidate.voice, cycleIndex, text))
                        }
                        // The least recently recorded affirmation wins, with a random choice among
                        // ties; no retryable candidate costs one interval.
                        val retry = pickLeastRecentlyUsed(retryable, random)
                        if (retry == null) {
                            cursor += config.intervalMs
                            continue
                        }
                        segment = retry
                        displayText = affirmationTexts[retry.affirmationId] ?: retry.affirmationId
                        // Every deferred copy of the retried affirmation goes, so it is not
                        // retried again from this list.
                        deferred.removeAll { it.affirmationId == retry.affirmationId }
                    }

                    // Example: with a 15000 ms gap, an affirmation placed at 10000 is refused at
                    // 20000 because 10000 < 15000, and the cursor moves on one interval.
                    val lastPlacedAt = placedAtById[segment.affirmationId]
                    if (lastPlacedAt != null && cursor - lastPlacedAt < minRepeatGapMs) {
                        cursor += config.intervalMs
                        misses = 0
                        continue
                    }
                    val endMs = segment.durationMs + cursor
                    // A segment that would run past the window end ends this window; the next
                    // window starts afresh from its own start, and the popped segment is not put
                    // back.
                    if (endMs > windowEndMs) {
                        misses = 0
                        break
                    }

                    // Overlapping conscious speech is blocked only when gap opportunities exist
                    // and none of them contains the whole segment; with no gaps at all, overlap is
                    // allowed.
                    val overlapsConscious = consciousPlacements.any { it.startMs < endMs && it.endMs > cursor }
                    var blocked = overlapsConscious && gaps.isNotEmpty() &&
                        gaps.none { it.startMs <= cursor && it.endMs >= endMs }
                    if (!blocked) {
                        // Uses only the start second. Example: a cursor of 42300 checks seconds 27
                        // through 57 for the same affirmation in conscious speech.
                        val second = cursor / 1000
                        blocked = (second - 15..second + 15).any { nearby ->
                            consciousBySecond.containsKey(nearby) &&
                                consciousBySecond[nearby]!!.contains(segment.affirmationId)
                        }
                    }
                    if (blocked) {
                        cursor += config.intervalMs
                        misses = 0
                        continue
                    }

                    // Rear layers are lifted 4 dB; the intro offset (-4 dB in reduced cycles, else
                    // 0) is then added.
                    val baseVolumeDb = if (layer.rear) layer.volumeDb + 4f else layer.volumeDb
                    val volumeDb = baseVolumeDb + introOffsetDb
                    // An SF guide affirmation among the last four placed waits one interval rather
                    // than repeating.
                    if (segment.voice == ReferenceVoice.SF && layer.layerType == LayerType.SUBLIMINAL_GUIDE &&
                        recentSfGuides.contains(segment.affirmationId)
                    ) {
                        cursor += config.intervalMs
                        misses = 0
                        continue
                    }
                    // DIRECT for a layer's own pool, PM_REROUTE when a rerouted layer drew the
                    // spatial voice, SF_GAP for any other rerouted voice.
                    val placementKind = if (!rerouted) {
                        PlacementKind.DIRECT
                    } else if (segment.voice == spatial) {
                        PlacementKind.PM_REROUTE
                    } else {
                        PlacementKind.SF_GAP
                    }
                    val position = computeLayerPosition(layer, cursor / 1000f, cursor, segment.segmentId)
                    val rotation = toRotationDirection(layer.motion)
                    placements.add(
                        SegmentPlacement(
                            segment, null, cursor, endMs, volumeDb, position, 0, 0, layer.layerType,
                            routingLever = placementKind,
                            subliminalOrbit = rotation
                        )
                    )
                    markSegmentUsed(usedKeys, segment)
                    recordPlacement(cycleIndex, tracker, segment.affirmationId, displayText, layer.layerType, segment.voice)
                    // Counts only these pool-path placements, across all calls on this instance.
                    layerPlacementCounts[layer.layerType] = (layerPlacementCounts[layer.layerType] ?: 0) + 1
                    if (segment.voice == ReferenceVoice.SF && layer.layerType == LayerType.SUBLIMINAL_GUIDE) {
                        recentSfGuides.addLast(segment.affirmationId)
                        // Trimmed to the four most recent so the SF check looks back a bounded
                        // distance.
                        if (recentSfGuides.size > 4) {
                            recentSfGuides.removeFirst()
                        }
                    }
                    placedAtById[segment.affirmationId] = cursor
                    layerPlaced++
                    cursor = endMs + config.intervalMs
                    misses = 0
                }
            }
        }

        // Thinning runs only on request and replaces the list contents only when something was
        // actually dropped.
        if (thinOverlaps) {
            val thinned = spreadOverlappingLayers(cycleIndex, placements)
            if (thinned.size != placements.size) {
                placements.clear()
                placements.addAll(thinned)
            }
        }

        if (placements.isNotEmpty()) {
            val firstStartMs = placements.minOf { it.startMs }
            val lastEndMs = placements.maxOf { it.endMs }
            val byLayer = placements.groupBy { it.layer }.mapValues { it.value.size }
            println(
                "[SubliminalEngine] SUBLIMINAL_DIAG result: placements=${placements.size}, " +
                    "timeRange=${firstStartMs}ms-${lastEndMs}ms, byLayer=$byLayer"
            )
        } else {
            val voices = segments.map { it.voice }.distinct()
            println(
                "[SubliminalEngine] SUBLIMINAL_DIAG WARNING: 0 placements! durationMs=$durationMs, " +
                    "segments=${segments.size}, layers=${weightedLayers.size}, voices=$voices"
            )
        }

        // Added after thinning and after the result log, so the entrainment substrate is neither
        // thinned nor counted there; it spans the whole duration from 0.
        if (hasEntrainment && durationMs > 0) {
            placements.add(createEntrainmentSubstrate(durationMs, 0))
        }

        // The roll is drawn on every call, even for phases that ignore it, so the random state
        // advances by one draw per build. In OPENING and EMERGENCE the scheduler decides from
        // block index and roll whether to tag placements; only those with no event or STATIC
        // receive the new event.
        val roll = random.nextInt()
        return when (journeyPhase) {
            JourneyPhase.OPENING -> {
                if (!SpatialEventScheduler.isPendulumCycle(blockIndex, roll)) return placements
                println("[9D9] SpatialEvent=SLOW_PENDULUM phase=OPENING cycle=$blockIndex (tagged ${placements.size} placements)")
                placements.map {
                    if (it.spatialEvent == null || it.spatialEvent == SpatialEvent.STATIC) {
                        it.copy(spatialEvent = SpatialEvent.SLOW_PENDULUM)
                    } else {
                        it
                    }
                }
            }
            JourneyPhase.EMERGENCE -> {
                if (!SpatialEventScheduler.isBloomCycle(blockIndex, roll)) return placements
                println("[9D9] SpatialEvent=CONVERGENCE_BLOOM phase=CLOSURE cycle=$blockIndex (tagged ${placements.size} placements)")
                placements.map {
                    if (it.spatialEvent == null || it.spatialEvent == SpatialEvent.STATIC) {
                        it.copy(spatialEvent = SpatialEvent.CONVERGENCE_BLOOM)
                    } else {
                        it
                    }
                }
            }
            else -> placements
        }
    }

    /**
     * Reroute one segment of the given voice to a guide placement one second into the cycle.
     */
    fun buildPmReroute(
        voice: ReferenceVoice,
        skippedVoices: Set<ReferenceVoice>,
        candidates: ArrayList<Segment>,
        excludedAffirmationIds: Set<String>,
        cycleStartMs: Int,
        random: Random = Random.Default
    ): SegmentPlacement? {
        // Returns null when the voice is skipped or no candidate remains. The pick is random among
        // candidates whose affirmation is not excluded and passes isAffirmationAllowed, and its
        // use is recorded before the placement is built.
        if (voice in skippedVoices || candidates.isEmpty()) return null
        val segment = candidates
            .filter { it.affirmationId !in excludedAffirmationIds && isAffirmationAllowed(it.affirmationId) }
            .randomOrNull(random) ?: return null
        val affirmationId = segment.affirmationId
        recordAffirmationUse(affirmationId)
        // Starts one second after the cycle start at -10 dB, centred when the voice is the spatial
        // voice and at 35 degrees otherwise.
        val startMs = cycleStartMs + 1000
        println("[P3D_VOICE_ROUTING] voice=$voice cycleStart=$cycleStartMs affId=$affirmationId")
        return SegmentPlacement(
            segment, null, startMs, startMs + segment.durationMs, -10f,
            SpatialPosition(if (voice == spatialVoice) 0f else 35f, 0f, 1.1f), 50, 50,
            LayerType.SUBLIMINAL_GUIDE,
            routingLever = PlacementKind.PM_REROUTE
        )
    }

    /**
     * Fill conversational gaps with short guide placements.
     */
    fun buildGapPlacements(
        gaps: List<GapOpportunity>,
        segments: List<Segment>,
        segmentsByAffirmation: LinkedHashMap<String, Segment>,
        strategy: GapStrategy,
        random: Random = randomSource ?: Random.Default
    ): List<SegmentPlacement> {
        // Disabled config or the SILENCE strategy places nothing. usedByGroup is keyed by the
        // gap's cycle index, which may be null, and only the ordinal-1 strategy uses it, to avoid
        // repeating an affirmation within one group.
        if (!config.enabled || strategy == GapStrategy.SILENCE) return emptyList()
        val placements = ArrayList<SegmentPlacement>()
        val usedByGroup = LinkedHashMap<Int?, MutableSet<String>>()
        for (gap in gaps) {
            val used = usedByGroup.getOrPut(gap.cycleIndex) { LinkedHashSet() }
            when (strategy.ordinal) {
                0 -> {
                    // Looks up segmentsByAffirmation by the gap's preceding segment id and skips
                    // gaps shorter than that segment, or with no id or no match.
                    val segment = gap.precedingSegmentId?.let { segmentsByAffirmation[it] } ?: continue
                    if (segment.durationMs > gap.durationMs) continue
                    val affirmationId = segment.affirmationId
                    if (!isAffirmationAllowed(affirmationId)) continue
                    // Lead-in depends on the gap type
                    val leadInMs = when (gap.gapType.ordinal) {
                        0 -> 300
                        1 -> 400
                        2, 3 -> 200
                        4 -> 500
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val startMs = gap.startMs + leadInMs
                    // Clamped to the gap end; the strict check below drops a placement whose
                    // lead-in already reaches the gap end.
                    val endMs = minOf(segment.durationMs + startMs, gap.endMs)
                    if (endMs > startMs) {
                        placements.add(
                            SegmentPlacement(
                                segment, null, startMs, endMs, -22f, SpatialPosition(30f, -5f, 1.3f), 30, 30,
                                LayerType.SUBLIMINAL_GUIDE
                            )
                        )
                        recordAffirmationUse(affirmationId)
                    }
                }
                1 -> {
                    // Candidates fit inside the gap, are unused in this group and pass
                    // isAffirmationAllowed; the least recently used one wins.
                    val candidates = segments.filterTo(ArrayList()) {
                        it.affirmationId !in used && it.durationMs <= gap.durationMs && isAffirmationAllowed(it.affirmationId)
                    }
                    val segment = pickLeastRecentlyUsed(candidates, random) ?: continue
                    val affirmationId = segment.affirmationId
                    used.add(affirmationId)
                    // Gaps under two seconds get -16 dB, longer ones -24 dB, with a fixed 200 ms
                    // lead-in and the end clamped to the gap.
                    val volumeDb = if (gap.durationMs < 2000) -16f else -24f
                    val startMs = gap.startMs + 200
                    placements.add(
                        SegmentPlacement(
                            segment, null, startMs, minOf(segment.durationMs + startMs, gap.endMs), volumeDb,
                            SpatialPosition(-30f, -10f, 1.4f), 30, 30, LayerType.SUBLIMINAL_GUIDE
                        )
                    )
                    recordAffirmationUse(affirmationId)
                }
                // Strategy ordinals 2 and 3 skip every gap; any other ordinal throws.
                2, 3 -> continue
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return placements
    }

    /**
     * Echo a resonant PF fragment after a conscious PM affirmation.
     */
    fun buildResonanceEcho(
        pmAffirmationId: String,
        consciousEndMs: Int,
        fragmentIndex: AffirmationGroup?,
        segmentsById: Map<String, Segment>,
        excludedAffirmationIds: Set<String>,
        rng: Random,
        baseDelayMs: Int,
        delayJitterMs: Int,
        volumeOffsetDb: Float,
        preferredVoice: ReferenceVoice?,
        forced: Boolean
    ): SegmentPlacement? {
        // A missing group returns null. voiceOf treats a segment id starting with ff_ as FF
        // whatever its voice field says, so FF toggles apply to those fragments too.
        if (fragmentIndex == null) return null
        fun voiceOf(segment: Segment): ReferenceVoice =
            if (segment.segmentId.startsWith("ff_")) ReferenceVoice.FF else segment.voice

        // Needs either resonance pairs for this PM affirmation or universal fragments; with
        // neither, nothing is echoed.
        val pairs = fragmentIndex.resonancePairs[pmAffirmationId] ?: emptyList()
        val universalIds = fragmentIndex.universalFragments
        if (pairs.isEmpty() && universalIds.isEmpty()) return null
        val group = fragmentIndex.hiddenGemAnnotations[pmAffirmationId]
        // Fragment ids in the hidden-gem group's signatures are flagged as gem candidates; only
        // the flag and the log use it.
        val gemIds = if (group != null) group.signatures.toSet() else emptySet()
        val toggles = voiceToggles
        // A pair becomes a candidate when its segment exists, FF is allowed for it, and its
        // affirmation is not excluded and passes isAffirmationAllowed for the guide layer.
        val candidates = pairs.mapNotNull { pair ->
            val segment = segmentsById[pair.fragmentId] ?: return@mapNotNull null
            if (!toggles.ffEnabled && voiceOf(segment) == ReferenceVoice.FF) return@mapNotNull null
            val affirmationId = segment.affirmationId
            if (affirmationId !in excludedAffirmationIds && isAffirmationAllowed(affirmationId, LayerType.SUBLIMINAL_GUIDE)) {
                ResonanceCandidate(pair, segment, false, gemIds.contains(pair.fragmentId))
            } else {
                null
            }
        }.toMutableList()

        // Universal fragments are added both when no pair qualifies and when FF is preferred but
        // no candidate is FF, even if other candidates exist. They get a fixed depth of 0.9 and
        // are flagged universal.
        val needsFfFallback = toggles.ffEnabled && preferredVoice == ReferenceVoice.FF &&
            candidates.none { voiceOf(it.segment) == ReferenceVoice.FF }
        if (candidates.isEmpty() || needsFfFallback) {
            for (fragmentId in universalIds) {
                val segment = segmentsById[fragmentId] ?: continue
                if (!toggles.ffEnabled && voiceOf(segment) == ReferenceVoice.FF) continue
                val affirmationId = segment.affirmationId
                if (affirmationId !in excludedAffirmationIds && isAffirmationAllowed(affirmationId, LayerType.SUBLIMINAL_GUIDE)) {
                    candidates.add(
                        ResonanceCandidate(
                            ResonancePair(fragmentId, listOf("universal", "cross", "theme"), 0.9f),
                            segment, true, false
                        )
                    )
                }
            }
        }
        if (candidates.isEmpty()) return null

        var walkerScores: Map<String, Float> = emptyMap()
        val graph = resonanceGraph
        if (graph != null) {
            // Gem affirmations walk three steps including gem-chain edges, others two steps over
            // resonance edges. Each destination node id keeps the best score of any walk reaching
            // it.
            val start = NodeRef(pmAffirmationId, ResonanceLevel.CONSCIOUS)
            val isGem = group != null
            val walks = walkFrom(
                graph, start, if (isGem) 3 else 2,
                if (isGem) {
                    setOf(EdgeType.RESONANCE, EdgeType.RESONANCE_KEYWORD, EdgeType.GEM_CHAIN_STEP)
                } else {
                    setOf(EdgeType.RESONANCE, EdgeType.RESONANCE_KEYWORD)
                }
            )
            if (walks.isNotEmpty()) {
                walkerScores = walks.groupBy { it.path.last().to.id }
                    .mapValues { (_, group) -> group.maxOf { it.score } }
            }
        }
        // Candidates are ordered by PreferredVoiceComparator built from walker score descending,
        // then resonance depth descending, with non-universal before universal as the final
        // tie-break.
        val byWalkerScore = compareByDescending<ResonanceCandidate> { walkerScores[it.pair.fragmentId] ?: 0f }
        val ranked = candidates.sortedWith(
            PreferredVoiceComparator(byWalkerScore.thenByDescending { it.pair.resonanceDepth }, preferredVoice)
                .thenBy { it.universal }
        )

        // When both preferred-voice and other-voice candidates exist, a coin flip picks the top of
        // one group; otherwise the top-ranked candidate is used.
        val chosen = if (preferredVoice != null && ranked.size > 1) {
            val matching = ranked.filter { voiceOf(it.segment) == preferredVoice }
            val others = ranked.filter { voiceOf(it.segment) != preferredVoice }
            if (matching.isNotEmpty() && others.isNotEmpty()) {
                if (rng.nextFloat() < 0.5f) matching.first() else others.first()
            } else {
                ranked.first()
            }
        } else {
            ranked.first()
        }

        val segment = chosen.segment
        // Jitter adds 0 to delayJitterMs-1 ms; zero or negative jitter adds nothing.
        val delayMs = baseDelayMs + (if (delayJitterMs > 0) rng.nextInt(delayJitterMs) else 0)
        val startMs = consciousEndMs + delayMs
        val windowStartMs = JourneyTimeline.windowStartMs(startMs)
        val durationMs = segment.durationMs
        // An echo that would end past its timeline window is logged and dropped before its use is
        // recorded, so rejected echoes consume no usage.
        if (startMs + durationMs > windowStartMs + JourneyTimeline.WINDOW_MS) {
            val reason = if (forced) "RESONANCE_ECHO_FORCED" else "RESONANCE_ECHO"
            JourneyTimeline.logOverflow(startMs, durationMs, JourneyTimeline.windowStartMs(startMs), reason)
            return null
        }
        recordAffirmationUse(segment.affirmationId)
        val pair = chosen.pair
        println(
            "[CE3_RESONANCE_TIMING] pmAff=$pmAffirmationId fragId=${pair.fragmentId} voice=${segment.voice} " +
                "preferred=$preferredVoice forced=$forced universal=${chosen.universal} " +
                "gemCandidate=${chosen.gemCandidate} sharedWords=${pair.sharedWords} delayMs=$delayMs"
        )
        // Placed at guide volume plus the offset, 30 degrees right and slightly raised, tagged as
        // a keyword fragment with the flutter event.
        return SegmentPlacement(
            segment, null, startMs, startMs + durationMs, config.guideVolumeDb + volumeOffsetDb,
            SpatialPosition(30f, 5f, 1.2f), 30, 30, LayerType.SUBLIMINAL_GUIDE,
            routingLever = PlacementKind.PF_KEYWORD,
            spatialEvent = SpatialEvent.BIRDY_FLUTTER
        )
    }

    /**
     * Returns a PF harmony-pair placement at the given start for a rerouted layer, or null when
     * the pool is empty, the target ratio is zero or less, PF is off, the quota is met, a
     * conscious harmony pair is within 45 s, or no pair is eligible. The quota is shared across
     * layers in one call through the placed count the caller passes.
     */
    private fun buildHarmonyPair(
        consciousPlacements: List<SegmentPlacement>,
        currentStartMs: Int,
        layer: LayerConfig,
        placedHarmonyCount: Int,
        plannedPlacementTotal: Int,
        cycleIndex: Int,
        tracker: CrossCycleTracker?
    ): SegmentPlacement? {
        val pool = harmonyPairPool
        if (pool.isEmpty()) return null
        val ratioConfig = harmonyRatioConfig
        if (ratioConfig.targetRatio <= 0f) return null
        if (!voiceToggles.isVoiceEnabled(ReferenceVoice.PF)) return null

        // Example: a ratio of 0.1 with 36 planned placements gives 3; any result below 1 becomes
        // 1.
        var targetCount = (ratioConfig.targetRatio * plannedPlacementTotal).toInt()
        if (targetCount < 1) targetCount = 1

        var maxPairs = ratioConfig.maxAbsoluteCount
        // Without an absolute cap, the cap grows with planned length. Example: 36 placements at
        // 8000 ms is 288000 ms, which falls in the 300000 band and gives 4.
        if (maxPairs <= 0) {
            val plannedMs = (plannedPlacementTotal * config.intervalMs).toLong()
            maxPairs = when {
                plannedMs <= 180000L -> 2
                plannedMs <= 300000L -> 4
                plannedMs <= 480000L -> 6
                plannedMs <= 600000L -> 8
                plannedMs <= 1200000L -> 14
                else -> 20
            }
        }

        // The quota is the smaller of target and cap; with the figures above min(3, 4) = 3 pairs
        // per call.
        if (placedHarmonyCount >= minOf(targetCount, maxPairs)) return null

        val crowded = consciousPlacements.any { p ->
            p.layer == LayerType.CONSCIOUS && p.routingLever == PlacementKind.HARMONY_PAIR &&
                abs(p.startMs - currentStartMs) < 45000
        }
        if (crowded) return null

        // The conscious placement spanning the current start, both ends inclusive, supplies the
        // affirmation to cluster on and to validate pairs that carry no affirmation id.
        val anchor = consciousPlacements.firstOrNull {
            it.startMs <= currentStartMs && it.endMs >= currentStartMs && it.segment != null
        }
        val activeAffirmationId = anchor?.segment?.affirmationId
        val threshold = strengthRank(ratioConfig.minQuality)

        // A pair with no affirmation id and no anchor skips the placement checks entirely; every
        // other check still applies.
        fun isEligible(pair: HarmonyPair): Boolean {
            val affirmationId = pair.affirmationId ?: (activeAffirmationId ?: "")
            if (pair.id in usedSegmentIds) return false
            if (pair.filePath.isNullOrBlank()) return false
            if (strengthRank(pair.quality) < threshold) return false
            if (!voiceToggles.isVoiceEnabled(ReferenceVoice.SF) && pair.resolvePairType() == PairType.SF_PF) return false
            if (affirmationId.isNotEmpty()) {
                val displayText = affirmationTexts[affirmationId] ?: affirmationId
                if (!isPlacementValid(affirmationId, layer.layerType, ReferenceVoice.PF, cycleIndex, displayText, tracker)) {
                    return false
                }
            }
            return true
        }

        // Preference order: the anchor's cluster with the preferred pair type, then the anchor's
        // cluster, then the whole pool. The highest quality rank wins, and maxByOrNull keeps the
        // first pair among equals.
        var best: HarmonyPair? = null
        if (activeAffirmationId != null) {
            val cluster = pool.filter { it.affirmationId == activeAffirmationId }
            val preferredPairType = ratioConfig.preferredPairType
            if (preferredPairType != null) {
                best = cluster.filter { isEligible(it) && it.resolvePairType() == preferredPairType }
                    .maxByOrNull { strengthRank(it.quality) }
            }
            if (best == null) {
                best = cluster.filter { isEligible(it) }.maxByOrNull { strengthRank(it.quality) }
            }
        }
        if (best == null) {
            best = pool.filter { isEligible(it) }.maxByOrNull { strengthRank(it.quality) }
        }
        if (best == null) return null

        val affirmationId = best.affirmationId ?: (activeAffirmationId ?: "")
        // The pair is wrapped in a synthetic PF second-person segment so it travels through
        // placement like any other segment.
        val segment = Segment(
            best.id, affirmationId, ReferenceVoice.PF, Perspective.You, best.filePath, best.durationMs,
            48000, "ogg", null, null
        )
        val endMs = currentStartMs + best.durationMs
        usedSegmentIds.add(best.id)
        recordPlacement(
            cycleIndex, tracker, affirmationId, affirmationTexts[affirmationId] ?: affirmationId,
            layer.layerType, ReferenceVoice.PF
        )
        // Uses the layer's volume without the rear lift, centred at distance 1.3.
        return SegmentPlacement(
            segment, null, currentStartMs, endMs, layer.volumeDb, SpatialPosition(0f, 0f, 1.3f), 30, 30,
            layer.layerType,
            routingLever = PlacementKind.HARMONY_PAIR
        )
    }

    /**
     * Place a PF fragment whose keywords match the conscious affirmation currently playing.
     */
    fun buildConsciousPlacement(
        consciousPlacements: List<SegmentPlacement>,
        startMs: Int,
        usedFragmentIds: ArrayList<String>,
        layer: LayerConfig,
        consciousBySecond: LinkedHashMap<Int, MutableSet<String>>,
        phase: String,
        gaps: List<GapOpportunity>,
        offsetMs: Int,
        requireAnchor: Boolean,
        lastPfEndMs: Int,
        volumeOffsetDb: Float,
        usedKeys: LinkedHashSet<String>
    ): SegmentPlacement? {
        // Returns null without a conscious context or fragment segments. After an earlier
        // fragment, a conscious placement must start between that fragment's end and this start
        // before another is allowed.
        val source = consciousContext ?: return null
        val fragmentSegments = subliminalFragmentSegments
        if (fragmentSegments.isEmpty()) return null
        if (lastPfEndMs >= 0) {
            val consciousSinceLastPf = consciousPlacements.any {
                it.segment != null && it.layer == LayerType.CONSCIOUS &&
                    it.startMs >= lastPfEndMs && it.startMs < startMs
            }
            if (!consciousSinceLastPf) return null
        }
        // No conscious placement playing now, or ended two to four seconds before, means no anchor
        // and no fragment.
        val anchor = findAnchorPlacement(startMs, consciousPlacements) ?: return null
        val anchorAffirmationId = anchor.segment?.affirmationId ?: return null

        // Blank display text falls back to the id; keywords are prepended so they take part in
        // matching and appear first among the logged words.
        var consciousText = affirmationTexts[anchorAffirmationId]?.takeUnless { it.isBlank() } ?: anchorAffirmationId
        val keywords = affirmationKeywords[anchorAffirmationId]
        if (keywords != null && !keywords.isEmpty()) {
            consciousText = keywords.joinToString(" ") + " " + consciousText
        }
        // The used ids collected so far in this call are excluded from the fragment candidates.
        val excludedIds = usedFragmentIds.toSet()

        val selector = source.selector
        val fragment = if (selector == null) {
            null
        } else {
            // Splits on whitespace and common punctuation and drops empty pieces; text that yields
            // no words selects nothing.
            val words = consciousText.lowercase()
                .split(Regex("[\\s,.!?;:\"'()]+"))
                .filter { !it.isBlank() }
            if (words.isEmpty()) {
                null
            } else {
                val wordSet = words.map { it.lowercase() }.toSet()
                // A fragment qualifies when active, not retired, not excluded, and sharing at
                // least one keyword token, compared case-insensitively, with the conscious words.
                val matches = selector.catalog.fragments.values.filter { candidate ->
                    candidate.status == "active" &&
                        candidate.id !in selector.retiredIds &&
                        candidate.id !in excludedIds &&
                        candidate.keywordTokens.any { it.lowercase() in wordSet }
                }
                if (matches.isEmpty()) {
                    null
                } else {
                    var walkerScores: Map<String, Float> = emptyMap()
                    val pairs = selector.fragmentIndex?.resonancePairs?.get(anchorAffirmationId) ?: emptyList()
                    val depthById = pairs.associate { it.fragmentId to it.resonanceDepth }
                    val graph = selector.resonanceGraph
                    if (graph != null) {
                        val walks = walkFrom(
                            graph, NodeRef(anchorAffirmationId, ResonanceLevel.CONSCIOUS), 2,
                            setOf(EdgeType.RESONANCE, EdgeType.RESONANCE_KEYWORD)
                        )
                        if (walks.isNotEmpty()) {
                            walkerScores = walks.groupBy { it.path.last().to.id }
                                .mapValues { (_, group) -> group.maxOf { it.score } }
                        }
                    }
                    if (depthById.isNotEmpty()) {
                        DebugLog.info(
                            "PfFragmentSelector",
                            "[CE3_RESONANCE] pmAffirmation=$anchorAffirmationId resonantFragments=${depthById.size} ids=${depthById.keys}"
                        )
                    }
                    if (walkerScores.isNotEmpty()) {
                        DebugLog.info(
                            "PfFragmentSelector",
                            "[CE3_WALKER_KW] pmAffirmation=$anchorAffirmationId walkerCandidates=${walkerScores.size}"
                        )
                    }
                    // Score is phase + 2 × keyword hits + stacking weight + resonance + walker +
                    // freshness. Example: matching phase 1.0, two hits 4.0, stacking score 2 gives
                    // 0.3, depth 0.5 gives 2.5, no walker, two recent uses 1.0, for a total of
                    // 8.8.
                    val scored = matches.map { candidate ->
                        val keywordHits = candidate.keywordTokens.count { it.lowercase() in wordSet }.toFloat()
                        val phaseScore = if (candidate.phaseAffinity == phase) {
                            1.0f
                        } else if (candidate.phaseAffinity == "floating") {
                            0.5f
                        } else {
                            0.0f
                        }
                        val weightScore = (candidate.stackingScore - 1) * 0.3f
                        val depth = depthById[candidate.id]
                        val resonanceScore = if (depth != null) {
                            if (depth >= 0.7f) 3.5f else if (depth >= 0.4f) 2.5f else 1.5f
                        } else {
                            0.0f
                        }
                        val recentUses = selector.scheduler.useCount(candidate.id)
                        // Freshness falls with the scheduler's use count: up to one use 1.5, two
                        // 1.0, three 0.5, four to six 0, more than six -2.
                        val freshnessScore = when {
                            recentUses <= 1 -> 1.5f
                            recentUses == 2 -> 1.0f
                            recentUses == 3 -> 0.5f
                            recentUses in 4..6 -> 0.0f
                            else -> -2.0f
                        }
                        val walkerScore = walkerScores[candidate.id]
                        val total = 1.0f * phaseScore + 2.0f * keywordHits + 0.0f + weightScore + resonanceScore +
                            (if (walkerScore != null) walkerScore * 1.0f else 0.0f) + freshnessScore + 0.0f
                        if (resonanceScore > 0f) {
                            DebugLog.info(
                                "PfFragmentSelector",
                                "[CE3_RESONANCE] activated frag=${candidate.id} pmAffirmation=$anchorAffirmationId " +
                                    "depth=$depth keyword=$keywordHits phase=$phaseScore circuit=0.0 " +
                                    "resonance=$resonanceScore total=$total"
                            )
                        }
                        ScoredFragment(candidate, total)
                    }
                    val scheduler = selector.scheduler
                    // The highest-scoring fragment the scheduler accepts is chosen and reserved at
                    // once, so the reservation stands even if later checks below reject the
                    // placement.
                    val chosen = scored.sortedWith(compareByDescending { it.score })
                        .firstOrNull { scheduler.canSchedule(it.fragment, 0, 0) }
                        ?.fragment
                    if (chosen != null) {
                        val fragmentId = chosen.id
                        scheduler.reserve(0, 0, fragmentId)
                        val topKeywords = words.take(5)
                        val nlp = chosen.nlpFunctions.joinToString("+") { it.toString() }
                        DebugLog.info(
                            "PfFragmentSelector",
                            "[CE2_KEYWORD] phase=$phase circuit=null keywords=$topKeywords matched=$fragmentId " +
                                "text=\"${chosen.text}\" nlp=$nlp gain=${chosen.suggestedGainDb}dB slot=${chosen.crrfSlotPreference}"
                        )
                    }
                    chosen
                }
            }
        }

        val segment = fragment?.let { fragmentSegments[it.id] } ?: return null
        if (fragment == null) return null
        // A fragment whose segment voice is toggled off is dropped after its reservation.
        if (!voiceToggles.isVoiceEnabled(segment.voice)) return null
        val segmentId = segment.segmentId
        // A PF segment already used in this cycle is added to usedFragmentIds before returning,
        // which feeds the exclusion set on later attempts in this call.
        if (isAlreadyUsed(usedKeys, segment)) {
            usedFragmentIds.add(segmentId)
            return null
        }
        val durationMs = segment.durationMs
        if (requireAnchor) {
            val recent = findAnchorPlacement(startMs, consciousPlacements)
            if (recent == null || startMs > recent.endMs + 4000) {
                if (gaps.isEmpty()) return null
                val gapStartMs = offsetMs + startMs
                val gapEndMs = gapStartMs + durationMs
                val fitsFlowGap = gaps.any {
                    it.gapType == GapType.FLOW && it.startMs <= gapStartMs && it.endMs >= gapEndMs
                }
                if (!fitsFlowGap) return null
            }
        }
        val endMs = startMs + durationMs
        val second = startMs / 1000
        // Same 31-second window as the pool path: the fragment's affirmation must not be in
        // conscious speech within 15 s of the start second.
        for (delta in -15..15) {
            val key = delta + second
            if (consciousBySecond.containsKey(key)) {
                val ids: Set<String> = consciousBySecond[key] ?: emptySet()
                if (ids.contains(segment.affirmationId)) return null
            }
        }
        usedFragmentIds.add(segmentId)
        // Rear layers get the same 4 dB lift as pool placements, plus the caller's intro offset;
        // the fragment's own gain, pan, keyword and slot travel separately in the ce2 fields.
        val baseVolumeDb = if (layer.rear) layer.volumeDb + 4f else layer.volumeDb
        val volumeDb = baseVolumeDb + volumeOffsetDb
        val position = computeLayerPosition(layer, startMs / 1000f, startMs, segmentId)
        return SegmentPlacement(
            segment, null, startMs, endMs, volumeDb, position, 0, 0, layer.layerType,
            routingLever = PlacementKind.PF_KEYWORD,
            ce2GainDb = fragment.suggestedGainDb,
            ce2SpatialPan = fragment.spatialPan,
            ce2Keyword = fragment.keywordTokens.firstOrNull(),
            ce2CrrfSlot = fragment.crrfSlotPreference.name
        )
    }

    /**
     * Drop mist and substrate placements that start together and share semantic tags,
     * keeping at least two thirds of them.
     */
    fun spreadOverlappingLayers(cycleIndex: Int, placements: ArrayList<SegmentPlacement>): List<SegmentPlacement> {
        // Needs the usage tracker and a non-negative cycle index, otherwise the input comes back
        // unchanged. Only mist and substrate placements take part, sorted by start.
        val selector = usageTracker ?: return placements
        if (cycleIndex < 0) return placements
        val candidates = placements.withIndex()
            .filter {
                it.value.layer == LayerType.SUBLIMINAL_MIST || it.value.layer == LayerType.SUBLIMINAL_SUBSTRATE
            }
            .sortedWith(compareBy { it.value.startMs })
        if (candidates.size <= 1) return placements
        // Keeps at least two and at least two thirds, rounded up: five candidates give max(2,
        // ceil(3.3)) = 4.
        val minKeep = max(2, ceil(candidates.size * 0.66f).toInt())
        val dropIndices = LinkedHashSet<Int>()
        var cursor = 0
        while (cursor < candidates.size) {
            val clusterStartMs = candidates[cursor].value.startMs
            val clusterTags = ArrayList<Set<String>>()
            // A cluster is every candidate starting within 250 ms of its first member. A tagged
            // candidate sharing a metaphor with an earlier kept member is marked for dropping;
            // untagged ones are always kept.
            while (cursor < candidates.size && candidates[cursor].value.startMs - clusterStartMs <= 250) {
                val indexed = candidates[cursor]
                val affirmationId = indexed.value.segment?.affirmationId ?: ""
                val tags: Set<String> = selector.tagsByAffirmation[affirmationId] ?: emptySet()
                if (!tags.isEmpty()) {
                    val overlaps = clusterTags.count { selector.sharesMetaphor(tags, it) }
                    if (overlaps >= 1) {
                        dropIndices.add(indexed.index)
                    } else {
                        clusterTags.add(tags)
                    }
                }
                cursor++
            }
        }
        if (dropIndices.isEmpty()) return placements
        val kept = candidates.size - dropIndices.size
        // When too many would go, the drops with the highest original indices are restored.
        // Example: five candidates, three drops, two kept against a minimum of 4, so two drops are
        // restored.
        if (kept < minKeep) {
            dropIndices.removeAll(dropIndices.sortedDescending().take(minKeep - kept).toSet())
        }
        if (dropIndices.isEmpty()) return placements
        return placements.filterIndexed { index, _ -> index !in dropIndices }
    }

    /**
     * Give a share of the guide layers the spatial voice, rotating which ones per cycle.
     */
    fun rotateGuideVoiceLayers(cycleIndex: Int, layers: ArrayList<LayerConfig>): List<LayerConfig> {
        // Returns the input when the floor is zero or less, the spatial voice is off, or there are
        // no guide layers. The fallback voice is SF, or PF when SF is off and PF on; otherwise it
        // stays SF.
        val ratio = config.guideIVoiceFloor
        if (ratio <= 0f) return layers
        val toggles = voiceToggles
        val spatial = spatialVoice
        if (!toggles.isVoiceEnabled(spatial)) return layers
        val guideIndices = layers.withIndex()
            .filter { it.value.layerType == LayerType.SUBLIMINAL_GUIDE }
            .map { it.index }
        if (guideIndices.isEmpty()) return layers
        var fallbackVoice = ReferenceVoice.SF
        if (!toggles.isVoiceEnabled(fallbackVoice)) {
            if (toggles.isVoiceEnabled(ReferenceVoice.PF)) {
                fallbackVoice = ReferenceVoice.PF
            }
        }
        // Example: three guide layers with a 0.4 floor give ceil(1.2) = 2 spatial guides. Cycle 4
        // shifts by 1, ordering the guides second, third, first; the first two get the spatial
        // voice and the remaining one the fallback, so the choice rotates each cycle.
        val spatialCount = ceil(guideIndices.size * ratio).toInt().coerceIn(0, guideIndices.size)
        val shift = cycleIndex % guideIndices.size
        val offset = (guideIndices.size + shift) % guideIndices.size
        val spatialIndices = (guideIndices.drop(offset) + guideIndices.take(offset)).take(spatialCount).toSet()
        val result = layers.toMutableList()
        for (index in guideIndices) {
            result[index] = result[index].copy(voice = if (index in spatialIndices) spatial else fallbackVoice)
        }
        return result
    }

    /**
     * Full check for one candidate. Empty ids always fail, and PF candidates fail when their
     * segment id or file path is already used. An excluded PF affirmation fails unless its segment
     * is a known subliminal fragment. With a cross-cycle tracker its verdict is final; otherwise
     * the usage tracker's layer, voice and canonical checks and isAffirmationAllowed must all
     * pass.
     */
    fun isPlacementValid(
        affirmationId: String,
        layerType: LayerType,
        voice: ReferenceVoice,
        cycleIndex: Int,
        displayText: String,
        tracker: CrossCycleTracker?,
        segmentId: String? = null,
        excludedAffirmationIds: Set<String> = emptySet(),
        filePath: String? = null,
        usedSegmentKeys: Set<String> = emptySet()
    ): Boolean {
        if (affirmationId.isEmpty()) return false
        if (voice == ReferenceVoice.PF && !usedSegmentKeys.isEmpty()) {
            if (segmentId != null && usedSegmentKeys.contains(segmentId)) return false
            if (filePath != null && !filePath.isBlank() && usedSegmentKeys.contains(filePath)) return false
        }
        if (segmentId != null && voice == ReferenceVoice.PF && affirmationId in excludedAffirmationIds &&
            !subliminalFragmentSegments.containsKey(segmentId)
        ) return false
        if (tracker != null) {
            return CrossCycleTracker.canPlace(cycleIndex, tracker, affirmationId, displayText, layerType, voice)
        }
        val selector = usageTracker
        if (selector != null && !selector.isAllowedOnLayer(affirmationId, layerType)) return false
        if (!isAffirmationAllowed(affirmationId, layerType)) return false
        // Without a usage tracker, only the earlier checks and isAffirmationAllowed apply, and
        // isAffirmationAllowed returns true when there is no tracker.
        return selector == null ||
            selector.isVoiceOptimalFree(voice, displayText, layerType, cycleIndex) &&
            selector.isCanonicalInstanceOwner(cycleIndex, affirmationId, layerType)
    }

    /**
     * Records one use under the same rules as the builders: canonical, phase and text usage plus
     * the sequence index.
     */
    fun markAffirmationUsed(affirmationId: String) {
        recordAffirmationUse(affirmationId)
    }

    /**
     * Records an accepted placement. Empty ids are ignored. With a cross-cycle tracker it updates
     * that tracker, the canonical instance and the sequence index but not canonical, phase or text
     * usage; without one it records layer, voice, canonical instance and a full affirmation use.
     */
    private fun recordPlacement(
        cycleIndex: Int,
        tracker: CrossCycleTracker?,
        affirmationId: String,
        displayText: String,
        layerType: LayerType,
        voice: ReferenceVoice
    ) {
        if (affirmationId.isEmpty()) return

        val selector = usageTracker
        if (tracker != null) {
            tracker.record(affirmationId, layerType, voice, cycleIndex, displayText)
            selector?.recordCanonicalInstance(cycleIndex, affirmationId, layerType)
            if (affirmationId.isNotEmpty()) sequenceIndexById[affirmationId] = ++sequenceCounter
        } else {
            selector?.recordLayerAffirmation(affirmationId, layerType, voice.name.lowercase())
            selector?.recordVoiceOptimal(voice, displayText, layerType, cycleIndex)
            selector?.recordCanonicalInstance(cycleIndex, affirmationId, layerType)
            recordAffirmationUse(affirmationId)
        }
    }

    /**
     * Position of a layer placement: toroidal slot when enabled, otherwise the layer's
     * base position drifted by the murmuration oscillator.
     */
    fun computeLayerPosition(layer: LayerConfig, timeSec: Float, startMs: Int, segmentId: String): SpatialPosition {
        val layerType = layer.layerType
        // The toroidal pose is used only when both the slot and the pose are found; otherwise it
        // falls through to the normal layer position.
        if (spatialEnabled && motionMode == MotionMode.TOROIDAL) {
            val slot = AudioUtils.computeSlot(startMs, segmentId, layerType)
            val toroidal = if (slot != null) LayerAngles.layerPose(slot, startMs.toLong()) else null
            if (toroidal != null) return toroidal
        }
        val azimuth = layer.azimuth
        // A fixed layer azimuth is used with its elevation, defaulting to 0; unpositioned layers
        // sit at +45 degrees for SF and -45 for any other voice. Distance starts at 1.3.
        var position = if (azimuth != null) {
            SpatialPosition(azimuth, layer.elevation ?: 0f, 1.3f)
        } else {
            SpatialPosition(if (layer.voice == ReferenceVoice.SF) 45f else -45f, 0f, 1.3f)
        }
        val engine = murmurationEngine
        val layerName = layer.name
        // Drift depth comes from the murmuration mode at this time, or the config default. Each
        // layer's phase shifts the oscillator time by its weight plus the engine phase offset, in
        // units of the meso cycle. Azimuth swings up to 5 × intensity degrees, elevation up to 3 ×
        // intensity, distance up to 0.15; an azimuth phase of 0.25 at intensity 1 adds exactly 5
        // degrees.
        if (engine.config.enabled) {
            val state = engine.modeParamsAt(timeSec)
            val intensity = state?.spatialModDepth ?: engine.config.spatialModDepth
            val phase = engine.lookupLayerWeight(layerName) + engine.phaseOffset
            val t = engine.config.vbmConfig.mesoCycleMs / 1000f * phase + timeSec
            val oscillator = engine.rhythm
            val azimuthPhase = oscillator.fractionB(t * 1000f)
            val elevationPhase = oscillator.fractionA(t * 1000f)
            val distancePhase = oscillator.phaseWithin(t * 1000f)
            val azimuthDrift = sin(azimuthPhase * 6.2831855f) * 5.0f * intensity
            val elevationDrift = sin(elevationPhase * 6.2831855f) * 3.0f * intensity
            val distanceDrift = sin(distancePhase * 6.2831855f) * 0.15f
            position = SpatialPosition(
                position.azimuth + azimuthDrift,
                position.elevation + elevationDrift,
                position.distance + distanceDrift
            )
        }
        // Unpositioned layers other than guide and lead are flattened to zero elevation after
        // drift, which removes their elevation drift.
        return if (azimuth == null && layerType != LayerType.SUBLIMINAL_GUIDE && layerType != LayerType.SUBLIMINAL_LEAD) {
            position.copy(elevation = 0f)
        } else {
            position
        }
    }

    /**
     * Pick the guide, mist and substrate voices for a cycle.
     */
    fun chooseVoiceTriad(
        cycleIndex: Int,
        avoidGuideVoice: ReferenceVoice?,
        phase: JourneyPhase?,
        blockIndex: Int
    ): Triple<ReferenceVoice, ReferenceVoice, ReferenceVoice> {
        // Without an access tier, the three rotations change every third cycle: cycles 0–2 use
        // index 0, 3–5 index 1, 6–8 index 2, and 9 wraps to 0. Example: cycle 4 gives PF, spatial,
        // SF, and moves on to index 2 when PF was the previous guide.
        val ratios = accessTier?.normalized()
        val spatial = spatialVoice
        if (ratios == null) {
            val rotations = arrayOf(
                Triple(ReferenceVoice.SF, ReferenceVoice.PF, spatial),
                Triple(ReferenceVoice.PF, spatial, ReferenceVoice.SF),
                Triple(spatial, ReferenceVoice.SF, ReferenceVoice.PF)
            )
            var index = cycleIndex / 3 % 3
            if (avoidGuideVoice != null && rotations[index].first == avoidGuideVoice) {
                index++
                index %= 3
            }
            return rotations[index]
        }
        val spatialShare = ratios.pmRatio + ratios.ffRatio
        val sfShare = ratios.sfRatio
        // Voices ordered by share, highest first; the sort is stable, so equal shares keep the
        // listed order of spatial, SF, PF.
        val weighted = listOf(
            spatial to spatialShare,
            ReferenceVoice.SF to sfShare,
            ReferenceVoice.PF to ratios.pfRatio
        ).sortedWith(compareByDescending { it.second })

        // Shares become slots out of ten, each at least one. Example: 0.5, 0.3 and 0.2 give 5, 3
        // and 2 slots. With a 0.95 spatial share and 0.05 SF share the slots are 9, 1 and 1,
        // making the list eleven long.
        var spatialSlots = (spatialShare * 10f).toInt()
        if (spatialSlots < 1) spatialSlots = 1
        var sfSlots = (sfShare * 10f).toInt()
        if (sfSlots < 1) sfSlots = 1
        var pfSlots = 10 - spatialSlots - sfSlots
        if (pfSlots < 1) pfSlots = 1
        val rotation = buildList {
            repeat(spatialSlots) { add(spatial) }
            repeat(sfSlots) { add(ReferenceVoice.SF) }
            repeat(pfSlots) { add(ReferenceVoice.PF) }
        }
        // The guide cycles through the slot list, so each voice guides in proportion to its slots.
        var guide = rotation[cycleIndex % rotation.size]

        // Every third block (index 2, 5, 8…) with a spatial share above 0.2, the two non-spatial
        // voices take guide and mist by share and the spatial voice sinks to substrate.
        if (spatialShare > 0.2f && blockIndex % 3 == 2) {
            val others = weighted.filter { it.first != spatial }
                .sortedWith(compareByDescending { it.second })
                .map { it.first }
            val nuggetGuide = others.firstOrNull() ?: ReferenceVoice.SF
            val nuggetMist = others.getOrNull(1) ?: ReferenceVoice.PF
            println(
                "[SubliminalEngine] V-3: PF/SF-prominent nugget (blockIndex=$blockIndex) Guide=$nuggetGuide" +
                    ", Mist=$nuggetMist, Substrate=$spatial"
            )
            return Triple(nuggetGuide, nuggetMist, spatial)
        }

        // PEAK and INTEGRATION with a spatial share above 0.2 switch to the balanced three-way
        // rotation, ignoring the slot list.
        if (phase != null && spatialShare > 0.2f && (phase == JourneyPhase.PEAK || phase == JourneyPhase.INTEGRATION)) {
            val rotations = arrayOf(
                Triple(ReferenceVoice.SF, ReferenceVoice.PF, spatial),
                Triple(ReferenceVoice.PF, spatial, ReferenceVoice.SF),
                Triple(spatial, ReferenceVoice.SF, ReferenceVoice.PF)
            )
            var index = cycleIndex / 3 % 3
            if (avoidGuideVoice != null && rotations[index].first == avoidGuideVoice) {
                index++
                index %= 3
            }
            val balancedGuide = rotations[index].first
            println(
                "[SubliminalEngine] V-2: Triad Balanced override for phase=$phase cycle=$cycleIndex (guide=$balancedGuide)"
            )
            return rotations[index]
        }

        // A guide equal to the previous one is replaced by the next different voice further along
        // the slot list; if none differs, it stays.
        if (avoidGuideVoice != null && guide == avoidGuideVoice) {
            guide = (1 until rotation.size).map { rotation[(cycleIndex + it) % rotation.size] }
                .firstOrNull { it != avoidGuideVoice } ?: guide
        }
        val remaining = weighted.map { it.first }.filter { it != guide }
        var mist = remaining.firstOrNull() ?: ReferenceVoice.SF
        val secondRemaining = remaining.getOrNull(1) ?: ReferenceVoice.PF
        val substrate: ReferenceVoice
        // When the previous guide was PM or FF, the spatial share exceeds 0.2 and the guide floor
        // is below 0.5, the non-spatial voices answer as guide and mist with the spatial voice as
        // substrate.
        if (avoidGuideVoice != null && (avoidGuideVoice == ReferenceVoice.PM || avoidGuideVoice == ReferenceVoice.FF) &&
            spatialShare > 0.2f && remaining.size == 2 && config.guideIVoiceFloor < 0.5f
        ) {
            val counterpoint = weighted.filter { it.first != spatial }
                .sortedWith(compareByDescending { it.second })
                .map { it.first }
            guide = counterpoint.firstOrNull() ?: ReferenceVoice.SF
            mist = counterpoint.getOrNull(1) ?: ReferenceVoice.PF
            substrate = spatial
            println(
                "[SubliminalEngine] V-1: Counterpoint active \u2014 CALL=$avoidGuideVoice, subliminal Guide=$guide" +
                    ", Mist=$mist, Substrate=$spatial"
            )
        } else if (remaining.size == 2 && cycleIndex % 3 == 0) {
            // On every third cycle the top remaining voice moves down to substrate and the second
            // becomes mist; otherwise mist takes the top remaining voice and substrate the second.
            substrate = mist
            mist = secondRemaining
        } else {
            substrate = secondRemaining
        }
        return Triple(guide, mist, substrate)
    }

    /**
     * Create an entrainment substrate segment covering the given range.
     */
    fun createEntrainmentSubstrate(
        durationMs: Int,
        startMs: Int
    ): SegmentPlacement {
        // A synthetic SF segment with an empty path and this engine's sample rate, sized to the
        // range and placed centred at substrate volume.
        val segment = Segment(
            "__entrainment_substrate__",
            "__entrainment_substrate__",
            ReferenceVoice.SF,
            Perspective.You,
            "",
            durationMs,
            sampleRate,
            "synthetic",
            null,
            null
        )
        return SegmentPlacement(
            segment, null, startMs, startMs + durationMs, config.substrateVolumeDb,
            SpatialPosition(0f, 0f, 1.2f), 200, 200, LayerType.SUBLIMINAL_SUBSTRATE
        )
    }

    /**
     * Only HEAVY density changes anything. The first guide layer becomes a clockwise lead and the
     * first mist layer a counter-clockwise follow; names are kept, so name-based intro filtering
     * still finds them. Other densities return the input list itself.
     */
    fun applyHeavyIntro(layers: ArrayList<LayerConfig>): List<LayerConfig> {
        if (murmurationEngine.density != NeuroacousticArchetype.HEAVY) return layers
        val result = ArrayList<LayerConfig>(layers.size)
        var promotedGuide = false
        var promotedFollow = false
        var layer: LayerConfig
        for (l in layers) {
            layer = l
            if (!promotedGuide && layer.layerType == LayerType.SUBLIMINAL_GUIDE) {
                layer = layer.copy(
                    layerType = LayerType.SUBLIMINAL_LEAD,
                    motion = LayerMotion.CLOCKWISE_ORBIT
                )
                promotedGuide = true
            } else if (!promotedFollow && layer.layerType == LayerType.SUBLIMINAL_MIST) {
                layer = layer.copy(
                    layerType = LayerType.SUBLIMINAL_FOLLOW,
                    motion = LayerMotion.COUNTER_CLOCKWISE_ORBIT
                )
                promotedFollow = true
            }
            result.add(layer)
        }
        return result
    }

    /**
     * Hard blocks that rule a segment out of deferral and retry: an already used PF recording, an
     * excluded PF affirmation that is not a known fragment, and, with a usage tracker, two or more
     * canonical uses or a failed layer, voice, owner or text check. Blank text skips the text
     * check.
     */
    fun isSegmentBlocked(
        segment: Segment,
        layerType: LayerType,
        cycleIndex: Int,
        displayText: String,
        excludedAffirmationIds: Set<String>,
        usedKeys: LinkedHashSet<String>
    ): Boolean {
        if (isAlreadyUsed(usedKeys, segment)) return true

        val affirmationId = segment.affirmationId
        val voice = segment.voice
        if (voice == ReferenceVoice.PF && affirmationId in excludedAffirmationIds &&
            !subliminalFragmentSegments.containsKey(segment.segmentId)
        ) return true

        val selector = usageTracker ?: return false

        if (selector.canonicalKeyUseCount(affirmationId) >= 2) return true
        if (!selector.isAllowedOnLayer(affirmationId, layerType)) return true
        if (!selector.isVoiceOptimalFree(voice, displayText, layerType, cycleIndex)) return true
        if (!selector.isCanonicalInstanceOwner(cycleIndex, affirmationId, layerType)) return true
        val normalized = displayText.trim()
        return normalized.isNotEmpty() && !selector.canUseText(normalized, layerType)
    }

    /**
     * Without a usage tracker everything is allowed. Otherwise the canonical check comes first,
     * then phase, then the text limit, which applies only when the id has display text.
     */
    fun isAffirmationAllowed(affirmationId: String, layerType: LayerType? = null): Boolean {
        val selector = usageTracker
        if (selector != null && !selector.canUseCanonical(affirmationId)) return false
        if (selector == null) return true
        if (!selector.canUseInPhase(affirmationId, layerType)) return false
        val displayText = affirmationTexts[affirmationId]
        return displayText == null || selector.canUseText(displayText, layerType)
    }

    /**
     * Never-recorded affirmations count as Int.MIN_VALUE and so beat any recorded one. Example:
     * sequence values 7, 3 and unrecorded pick the unrecorded one; with two at 3 and none lower, a
     * random one of the two.
     */
    fun pickLeastRecentlyUsed(candidates: ArrayList<Segment>, random: Random): Segment? {
        if (candidates.isEmpty()) return null
        val minIndex = candidates.minOf { sequenceIndexById[it.affirmationId] ?: Int.MIN_VALUE }
        val leastUsed = candidates.filter { (sequenceIndexById[it.affirmationId] ?: Int.MIN_VALUE) == minIndex }
        return leastUsed.shuffled(random).first()
    }

    /**
     * Updates canonical, phase and, when known, text usage on the usage tracker, then gives the id
     * the next sequence value, marking it most recently used.
     */
    private fun recordAffirmationUse(affirmationId: String) {
        usageTracker?.recordCanonicalUse(affirmationId)
        usageTracker?.recordPhaseAffirmation(affirmationId)
        val displayText = affirmationTexts[affirmationId]
        if (displayText != null) {
            usageTracker?.recordTextUsage(displayText)
        }
        if (affirmationId.isNotEmpty()) sequenceIndexById[affirmationId] = ++sequenceCounter
    }

    /**
     * Layer templates and helpers that read no instance state.
     */
    companion object {
        /** Fractional offsets of the five-tier layer names. */
        val layerSortOrder: Map<String, Float> = mapOf(
            "lead" to 0f,
            "follow" to 0.2f,
            "echo" to 0.4f,
            "whisper" to 0.6f,
            "ghost" to 0.8f
        )

        /** Layers of the eight-tier configuration. */
        val denseLayers = listOf(
            LayerConfig("dense_guide", ReferenceVoice.SF, -10f, 0, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING, 40f, 5f),
            LayerConfig("dense_mist", ReferenceVoice.PF, -12f, 200, LayerType.SUBLIMINAL_MIST, LayerMotion.FIGURE_EIGHT, -35f, 0f),
            LayerConfig("dense_substrate", ReferenceVoice.PM, -14f, 400, LayerType.SUBLIMINAL_SUBSTRATE, LayerMotion.STATIC, 10f, -5f),
            LayerConfig("dense_rear_guide", ReferenceVoice.SF, -8f, 100, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING, 135f, 5f, rear = true),
            LayerConfig("dense_rear_mist", ReferenceVoice.PF, -12f, 300, LayerType.SUBLIMINAL_MIST, LayerMotion.STATIC, -135f, 0f, rear = true),
            LayerConfig("dense_canopy", ReferenceVoice.SF, -14f, 500, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING, 0f, 40f),
            LayerConfig("dense_ground", ReferenceVoice.PM, -16f, 600, LayerType.SUBLIMINAL_SUBSTRATE, LayerMotion.STATIC, -60f, -10f),
            LayerConfig("dense_wrap", ReferenceVoice.PF, -18f, 700, LayerType.SUBLIMINAL_MIST, LayerMotion.STATIC, 180f, 10f, rear = true)
        )

        /**
         * All dense layers plus four wide/rear layers (12 in total).
         */
        val allLayers = denseLayers + listOf(
            LayerConfig("peak_rear_ground", ReferenceVoice.PM, -12f, 150, LayerType.SUBLIMINAL_SUBSTRATE, LayerMotion.STATIC, -160f, -10f, rear = true),
            LayerConfig("peak_rear_canopy", ReferenceVoice.SF, -12f, 350, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING, 150f, 35f, rear = true),
            LayerConfig("peak_wide_left", ReferenceVoice.PF, -12f, 550, LayerType.SUBLIMINAL_MIST, LayerMotion.HOVERING, -75f, 5f),
            LayerConfig("peak_wide_right", ReferenceVoice.SF, -12f, 650, LayerType.SUBLIMINAL_GUIDE, LayerMotion.HOVERING, 75f, 5f)
        )

        /**
         * Thin out the layers in the first and last cycles, with an optional volume offset per layer.
         */
        fun applyGraduatedIntro(
            layers: List<LayerConfig>,
            cycleIndex: Int,
            totalCycles: Int
        ): List<Pair<LayerConfig, Float>> {
            // Intro and outro match layers by name, so a layer whose name is in none of these sets
            // is dropped from guide-only cycles and kept in the rest.
            val guideLayers = setOf("guide", "lead", "dense_guide")
            val guideAndMistLayers = guideLayers + setOf("mist", "follow", "dense_mist")
            val groundLayers = setOf("substrate", "ghost", "dense_substrate", "dense_ground", "peak_rear_ground")
            val mistLayers = setOf(
                "mist",
                "whisper",
                "dense_mist",
                "dense_rear_mist",
                "dense_wrap",
                "peak_wide_left",
                "peak_wide_right"
            )

            // Cycle 1 keeps guide layers at -4 dB and cycle 2 keeps guide and mist layers; cycle 0
            // falls through to all layers here, and the caller returns nothing for it.
            if (cycleIndex == 1) return layers.filter { it.name in guideLayers }.map { it to -4f }
            if (cycleIndex == 2) return layers.filter { it.name in guideAndMistLayers }.map { it to 0f }

            // The outro needs more than four cycles. Example with 10: cycle 9 keeps guides at -4
            // dB, cycle 8 drops mist layers, cycle 7 drops ground layers. With 5 cycles, cycle 2
            // would be third from last but the cycle-2 rule above wins.
            if (totalCycles > 4) {
                val cyclesLeft = totalCycles - 1 - cycleIndex
                if (cyclesLeft == 0) return layers.filter { it.name in guideLayers }.map { it to -4f }
                if (cyclesLeft == 1) return layers.filter { it.name !in mistLayers }.map { it to 0f }
                if (cyclesLeft == 2) return layers.filter { it.name !in groundLayers }.map { it to 0f }
            }

            return layers.map { it to 0f }
        }

        /**
         * Template voices act as role markers: SF maps to the guide voice, PF to mist and PM to
         * substrate. Other voices, and layers whose voice does not change, are kept as the same
         * object.
         */
        fun withVoiceWeights(
            layers: List<LayerConfig>,
            sfVoice: ReferenceVoice,
            pfVoice: ReferenceVoice,
            pmVoice: ReferenceVoice
        ): ArrayList<LayerConfig> {
            val byVoice = mapOf(
                ReferenceVoice.SF to sfVoice,
                ReferenceVoice.PF to pfVoice,
                ReferenceVoice.PM to pmVoice
            )
            return layers.mapTo(ArrayList()) { layer ->
                val nextVoice = byVoice[layer.voice] ?: layer.voice
                if (nextVoice != layer.voice) layer.copy(voice = nextVoice) else layer
            }
        }

        /**
         * Only the two orbit motions have a rotation direction; every other motion gives NONE.
         */
        fun toRotationDirection(motion: LayerMotion): RotationDirection {
            return when (motion) {
                LayerMotion.CLOCKWISE_ORBIT -> RotationDirection.CLOCKWISE
                LayerMotion.COUNTER_CLOCKWISE_ORBIT -> RotationDirection.COUNTER_CLOCKWISE
                else -> RotationDirection.NONE
            }
        }

        /**
         * The conscious placement playing at [startMs], or else the latest one that
         * ended between two and four seconds earlier.
         */
        fun findAnchorPlacement(startMs: Int, placements: List<SegmentPlacement>): SegmentPlacement? {
            // A placement playing at the start wins, first in list order, with the end exclusive.
            // Otherwise the latest one that ended two to four seconds before: at 10000, an end of
            // 7000 qualifies, while an end of 8500 does not because 10500 > 10000. Ends less than
            // two seconds before yield null.
            val playing = placements.firstOrNull { it.startMs <= startMs && it.endMs > startMs && it.segment != null }
            if (playing != null) return playing
            return placements
                .filter { it.segment != null }
                .filter { startMs <= it.endMs + 4000 && it.endMs + 2000 <= startMs }
                .maxByOrNull { it.endMs }
        }

        /**
         * Returns the phase label compared with fragment phase affinity; null and PEAK both map to
         * core.
         */
        fun phaseName(phase: JourneyPhase?): String = when (phase) {
            null -> "core"
            JourneyPhase.OPENING -> "opening"
            JourneyPhase.DEEPENING -> "deepening"
            JourneyPhase.PEAK -> "core"
            JourneyPhase.INTEGRATION -> "integration"
            JourneyPhase.EMERGENCE -> "emergence"
            else -> "core"
        }

        /**
         * Check if a PF segment or its file is already used in this cycle.
         */
        fun isAlreadyUsed(localSegments: LinkedHashSet<String>, segment: Segment): Boolean {
            // Only PF segments are tracked. A match on either the segment id or a non-blank file
            // path counts, so one recording under two ids is still caught.
            return segment.voice == ReferenceVoice.PF &&
                localSegments.isNotEmpty() &&
                (localSegments.contains(segment.segmentId) ||
                    (!segment.filePath.isBlank() && localSegments.contains(segment.filePath)))
        }

        /**
         * Returns the voice offset in milliseconds.
         */
        fun voiceDelayMs(voice: ReferenceVoice, delay: Boolean): Int {
            // Fixed per-voice start offsets: 9000 ms for PM and 18000 ms for PF, zero for others
            // or when delay is off.
            if (!delay) return 0
            val delayMs = when (voice) {
                ReferenceVoice.PM -> 9000L
                ReferenceVoice.PF -> 18000L
                else -> 0L
            }
            return delayMs.toInt()
        }

        /**
         * Case-insensitive. Unknown labels rank 0, so an unknown minimum quality admits every
         * pair.
         */
        fun strengthRank(strength: String): Int = when (strength.lowercase()) {
            "golden" -> 4
            "excellent" -> 3
            "good" -> 2
            "acceptable" -> 1
            else -> 0
        }

        /**
         * Null and non-PF segments are ignored; both the id and a non-blank file path are stored,
         * matching the two keys isAlreadyUsed checks.
         */
        fun markSegmentUsed(
            localSegments: LinkedHashSet<String>,
            segment: Segment?
        ) {
            if (segment?.voice != ReferenceVoice.PF) return
            if (!segment.segmentId.isBlank()) localSegments.add(segment.segmentId)
            if (!segment.filePath.isBlank()) localSegments.add(segment.filePath)
        }
    }
}
