package app.pipeline

import app.audio.spatial.CallResponsePattern
import app.journey3.Segment

/**
 * Segments assigned to the call, response and reflection roles, the pattern used,
 * and the collision events found while assigning them.
 *
 * A null segment means no assignment for that role.
 */
data class VoiceAssignment(
    val callSegment: Segment?,
    val responseSegment: Segment?,
    val reflectionSegment: Segment?,
    val pattern: CallResponsePattern?,
    val collisionLog: ArrayList<String>,
)
