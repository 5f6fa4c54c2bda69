package app.audio.spatial

import app.journey3.Segment

/**
 * Resolved support slot with its segment (may be null)
 * and whether the slot was replaced.
 */
data class ResolvedSupportSlot(val segment: Segment?, val replaced: Boolean)
