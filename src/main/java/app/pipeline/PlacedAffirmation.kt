package app.pipeline

import app.journey3.SegmentPlacement

/** One placed affirmation as the collection purity report counts it: its id and the words that make it one sheet row. */
class PlacedAffirmation(val affirmationId: String, val wordSet: Set<String>)

/**
 * The affirmation this placement voices (its segment's, else its recording's), or null when there is none. Its word set
 * is the words of the segment's semantic key or of the recording's own text, or the id alone when neither is there.
 */
fun SegmentPlacement?.toAffirmationBatch(): PlacedAffirmation? {
    if (this == null) return null
    val id = segment?.affirmationId ?: userRecording?.affirmationId ?: return null
    val words = (segment?.semanticKey ?: userRecording?.customText)?.lowercase()
        ?.split(Regex("\\W+"))?.filter { it.isNotEmpty() }?.toSet()
    return PlacedAffirmation(id, if (words.isNullOrEmpty()) setOf(id) else words)
}
