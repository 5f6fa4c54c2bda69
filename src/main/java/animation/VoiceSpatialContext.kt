/*
 * Carries the voice anchors and role passed to renderers; defaults to no voices and the CALL role.
 */
package animation

import app.journey3.CrrfRole

data class VoiceSpatialContext(
    val voices: List<VoiceAnchor> = emptyList(),
    val crrfRole: CrrfRole = CrrfRole.CALL,
    val positionMs: Long = 0L,
    val totalDurationMs: Long = 0L
)
