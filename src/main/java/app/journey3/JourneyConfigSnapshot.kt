package app.journey3

/**
 * Snapshot of the configurable parameters captured at journey build time.
 */
data class JourneyConfigSnapshot(
    val durationMs: Int,
    val journeyType: String,
    val theme: String?,
    val subliminalTierCount: Int,
    val vbmEnabled: Boolean,
    val dancingNineEnabled: Boolean,
    // Whether the 9D-HRTF policy was active at build time.
    val dancingNine9d9Enabled: Boolean = false,
    // Toroidal spatial audio field-engine flag.
    val toroidalSpatialEnabled: Boolean = false,
    // Toroidal bed-allocation policy.
    val bedSpatialMode: String = "FLAT",
    // Murmuration swarm scatter flag-state.
    val murmurationEnabled: Boolean = true,
    // Deep breathing wrapper applied to the bed.
    val murmurationDeepBreathing: Boolean = false,
    val compositeEnabled: Boolean,
    val internalBlockProbability: Float,
    val featureToggles: Map<*, *>,
    val flowConfigRatios: String,
    // Device tier name; empty when not supplied.
    val deviceTier: String = "",
    // Worldview label used for the build.
    val worldview: String = "open",
    // Pre-serialised voice-category toggle state; empty when not supplied.
    val voiceTogglesSnapshot: String = "",
    // Pre-serialised voice-category ratio distribution; empty when not supplied.
    val voiceRatioSnapshot: String = "",
    // Resolved voice generation toggles; null when not supplied.
    val userRecordingsEnabled: Boolean? = null,
    val soloMode: Boolean? = null,
    val voicePitchModulationEnabled: Boolean? = null,
    /**
     * Serialised support voices; null when no voice parameters were supplied.
     */
    val supportVoices: String? = null,
    // Coverage instrumentation; 0 when not recorded.
    val segsFirstTimeCount: Int = 0,
    val coveragePctPre: Float = 0f,
    val coveragePctPost: Float = 0f,
    // Neighbour walker diversity signals.
    val walkerNewSegmentsReached: Int = 0,
    val forcedRotationTargetsResonantWithUnheard: Int = 0,
    // Per-journey cohort and dead-zone snapshots.
    val nvePmCohortHash: Long = 0L,
    val nvePmCohortRepeatWithin3: Boolean = false,
    val deadZoneSegsVisited: Int = 0,
    // Walker telemetry; 0 / false when the walker is disabled.
    val walkerEnabled: Boolean = false,
    val walkerCalls: Int = 0,
    val walkerCacheHitRate: Float = 0f,
    val walkerMaxDepthReached: Int = 0,
    val walkerLatencyP95Ms: Float = 0f,
    // True when persona deficits were consulted by the walker.
    val personaDeficitsConsulted: Boolean = false,
    /** True when the build path emitted walker telemetry into this snapshot. */
    val walkerTelemetryPresent: Boolean = false,
    /** Resample count; 0 = clean first pass. */
    val resampleCount: Int = 0,
    /** Concurrency p90 and max of voice entries per window. */
    val concurrencyP90: Int = 0,
    val concurrencyMax: Int = 0,
    /** Subliminal-affirmation overlap percentage. */
    val subliminalOverlapPct: Float = 0f,
    /** Flow gap-space utilisation percentage. */
    val flowGapUtilisationPct: Float = 0f,
    /** Top-5 affirmation share and the per-journey repetition max. 0 = not determinable. */
    val top5AffirmationSharePct: Float = 0f,
    val maxSingleAffirmationCount: Int = 0,
    // True iff the tier volumes are monotonic in dB.
    val tierDbMonotonic: Boolean = true,
    // Dancing Nine telemetry.
    val d9SharePct: Float = 0f,
    val d9TemporalUniformity: Float = 0f,
    val hasMeasuredHrtf: Boolean = false,
    // True when the journey was built by the toroidal-field engine.
    val toroidalFieldActive: Boolean = false,
    // Percentage of fragment placements anchored via keyword lookup.
    val fragmentKeywordAnchoredPct: Float = 0f,
    // Echo placement and spatial-budget telemetry.
    val echoPlacementsPlanned: Int = 0,
    val echoPlacementsRendered: Int = 0,
    val echoPlacementsDropped: Int = 0,
    val renderVelocityRatioAtBuild: Float = 0f,
    val toroidalAnchorCollisionCount: Int = 0,
    // Per-bed allocation summary.
    val measuredBedSegments: Int = 0,
    val anchorItdBedSegments: Int = 0,
    val simplifiedBedSegments: Int = 0,
    val hrtfBudgetDowngradesSpatial: Int = 0,
    // Neuroacoustic synthesis telemetry: archetype name, concurrency budget
    // and D9 schedule mode.
    val neuroacousticArchetype: String = "",
    val concurrencyBudget: Int = 0,
    val d9ScheduleMode: String = "",
    // `randomSeed` is the pinned seed (null = not pinned); `effectiveSeed`
    // is the seed actually used.
    val randomSeed: Long? = null,
    val effectiveSeed: Long = 0L
)
