package app.journey3

import app.pipeline.CollectionPurityReport
import app.pipeline.TherapeuticDensityScore

/**
 * Result of journey planning.
 */
data class JourneyPlan(
    val config: JourneyConfig,
    val totalDurationMs: Int,           // base journey duration
    val crrfCycles: List<CrrfCycle>,
    val subliminalPlacements: List<SegmentPlacement>,
    val dancingNinePlacements: List<SegmentPlacement>,
    val gapFillPlacements: List<SegmentPlacement>,
    val echoPlacements: List<app.audio.spatial.EchoPlacement>,
    /**
     * Harmonic zone segments for per-zone volume rendering. Empty by default.
     */
    val harmonicEchoSegments: Map<JourneyStructure, HarmonicEchoSegment> = emptyMap(),
    val affirmationsUsed: List<String>,
    val metadata: JourneyMetadata,
    
    // Timeline
    val eventTimeline: JourneyEventTimeline = JourneyEventTimeline(emptyList()),

    // Pipeline compatibility fields
    val affirmationIndex: Map<String, String>,
    val contentPoolWarning: ContentPoolWarning? = null,

    /**
     * Phase blocks forming the hierarchical organism. Empty by default.
     */
    val phaseBlocks: List<PhaseBlock> = emptyList(),

    /**
     * Therapeutic bridges between phase blocks. Empty by default.
     */
    val blockTransitions: List<BlockTransition> = emptyList(),

    /**
     * Unified therapeutic density score. Null by default.
     */
    val compoundCoherenceMetrics: TherapeuticDensityScore? = null,

    val fingerprint: Nothing? = null,

    /**
     * Number of therapeutic bridges inserted at intent transitions.
     */
    val bridgesUsed: Int = 0,

    /**
     * Co-selected pair discoveries used for gem chain injection.
     */
    val gemChainDiscoveries: List<app.coherence.novelty.AffirmationDiscovery> = emptyList(),

    /**
     * Niche member affirmation ID surfaced for the session.
     */
    val nicheNoveltyHighlight: String? = null,

    /** Coverage ratio before oracle additions. */
    val coveragePctPre: Float = 0f,
    /** Count of resonant affirmations surfaced across all partition-capable spans. */
    val forcedRotationResonantCount: Int = 0,

    /**
     * Engine telemetry snapshot. Null by default.
     */
    val walkerTelemetry: app.coherence.WalkerTelemetrySnapshot? = null,

    /**
     * Whether persona deficits were consulted during permutation optimization.
     */
    val personaDeficitsConsulted: Boolean = false,

    /**
     * Advisory coherence report for the collection this journey draws from.
     * Null by default.
     */
    val collectionPurity: CollectionPurityReport? = null
)
