/*
 * Immutable value pairing a fulcrum phase with a spatial position.
 */
package app.audio.spatial

import app.journey3.SpatialPosition

data class FulcrumState(
    val phase: FulcrumPhase,
    val position: SpatialPosition,
)
