package app.audio.spatial

import app.coherence.ResonancePair
import app.journey3.ReferenceVoice
import app.journey3.Segment

/**
 * A PF fragment that SubliminalEngine may echo after a conscious affirmation: its resonance pair,
 * its segment, whether it came from the universal fragments and whether it belongs to a hidden gem.
 */
data class ResonanceCandidate(
    val pair: ResonancePair,
    val segment: Segment,
    val universal: Boolean,
    val gemCandidate: Boolean
)

/** Puts the candidates voiced by [preferredVoice] first, then orders by [base]. */
class PreferredVoiceComparator(
    private val base: Comparator<ResonanceCandidate>,
    private val preferredVoice: ReferenceVoice?
) : Comparator<ResonanceCandidate> {
    override fun compare(a: ResonanceCandidate, b: ResonanceCandidate): Int {
        if (preferredVoice != null) {
            val aPreferred = a.segment.voice == preferredVoice
            if (aPreferred != (b.segment.voice == preferredVoice)) return if (aPreferred) -1 else 1
        }
        return base.compare(a, b)
    }
}
