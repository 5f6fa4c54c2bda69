package app.journey3

/**
 * A concrete placement of one [Segment] in the assembly (or one [UserRecording]).
 *
 * CE2 fields are optional overlays and null by default.
 */
data class SegmentPlacement(
    val segment: Segment?,
    val userRecording: UserRecording?,
    val startMs: Int,
    val endMs: Int,
    val volume: Float,
    val spatialPosition: SpatialPosition,
    val crossfadeInMs: Int = 0,
    val crossfadeOutMs: Int = 0,
    val layer: LayerType,
    val circuit: Int? = null,
    val routingLever: PlacementKind? = null,
    val crrfRole: CrrfRole? = null,
    val ce2GainDb: Int? = null,
    val ce2SpatialPan: Float? = null,
    val ce2Keyword: String? = null,
    val ce2CrrfSlot: String? = null,
    /** Spatial event class for this placement. */
    val spatialEvent: SpatialEvent? = null,
    /** Index of the toroidal anchor for this placement, or null. */
    val toroidalAnchorIndex: Int? = null,
    /** Anchor jitter for the SUB layer, in degrees. */
    val subAnchorJitterDeg: Float = 0f,
    /** SUB-layer orbit direction. */
    val subliminalOrbit: RotationDirection = RotationDirection.NONE,
    /** Ms offset into assembly at which the music bed fades in for this placement. */
    val bedEntranceMs: Int? = null,
    /** Where the audio comes from; by default derived from the segment's voice. */
    val provenance: Provenance = if (segment?.voice?.isUserRecording() == true) Provenance.USER_RECORDING else Provenance.LIBRARY,
    /** Quiet pitch shift (semitones) for this placement. */
    val quietPitchSemitones: Float = 0f,
    /** Bed ordering at equal starts (PlacementLayout.staggerPlacements): higher goes first. */
    val criticality: Int = 0,
)
