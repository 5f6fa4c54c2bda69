package app.ui.model

import app.audio.spatial.CurveType
import app.audio.spatial.MotionPattern
import app.journey3.SpatialPosition

/**
 * Spatial Tester UI state.
 */
data class TesterUiState(

    // ── Volumes ────────────────────────────────────────────────────────────
    /** Volume par voix */
    val voiceVolumes: Map<String, Float>,
    /** Volume par groupe */
    val tierVolumes: Map<String, Float>,
    /** Volume de la musique */
    val musicVolume: Float,
    /** Volume du battement binaural */
    val binauralVolume: Float,
    /** Volume du Carrying Wave Circuit */
    val carryingWaveVolume: Float,

    val immersion: Float,
    val monoBypass: Boolean,
    val soloedLayers: Set<String>,
    val mutedLayers: Set<String>,

    // ── HRTF ───────────────────────────────────────────────────────────────
    /** Mode de spatialisation actif */
    val hrtfMode: HrtfMode,
    /** Override manuel du circuit, null = auto */
    val circuitOverride: Int?,
    /** Override manuel du MotionPattern, null = auto */
    val motionPatternOverride: MotionPattern?,
    /** Override manuel du CurveType, null = auto */
    val curveTypeOverride: CurveType?,
    /** Position verrouillée, null = aucune */
    val lockedPosition: SpatialPosition?,
    /** PRTF activé */
    val prtfEnabled: Boolean,

    // ── CRRF ───────────────────────────────────────────────────────────────
    /** Échelle de distance */
    val distanceScale: Float,
    /** Position par voix */
    val voicePositions: Map<String, SpatialPosition>,
    /** Durée du cycle CRRF en secondes */
    val crrfCycleDurationS: Int,

    // ── Features ───────────────────────────────────────────────────────────
    val murmurationEnabled: Boolean,
    val carryingWaveEnabled: Boolean,
    val dancingNineEnabled: Boolean,
    val vbmPosition: Int,

    // ── Slot CRRF courant ──────────────────────────────────────────────────
    // Index du cycle CRRF courant
    val crrfCycleIndex: Int,
    /** Nom du slot CRRF courant */
    val crrfSlotLabel: String,
    /** Raison du slot actif */
    val crrfSlotReason: String,

    // ── Performance ────────────────────────────────────────────────────────
    val avgRenderTimeMs: Float,
    val maxRenderTimeMs: Float,
    val bufferUnderruns: Int,
    // Temps de convolution HRTF (ms)
    val hrtfConvolutionTimeMs: Float,
    val heapUsageMb: Float,

    // ── État ───────────────────────────────────────────────────────────────
    val activeVoiceCount: Int,
    val activeLayerCount: Int,
    /** Indique si un HRTF mesuré est actif. */
    val measuredHrtfActive: Boolean,

    // ── UI ─────────────────────────────────────────────────────────────────
    val activeTab: Int,   // onglet actif
)
