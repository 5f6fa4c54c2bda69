package app.pipeline

import app.audio.spatial.SegmentPools
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig

/**
 * Voice collision helpers of CycleBuilder: which segment fills a CRRF slot for a voice, and what
 * replaces a slot that repeats another slot's voice or text.
 */
class VoiceSupport(val toggles: VoicePersonaToggles, val ratioConfig: VoiceRatioConfig) {

    /**
     * The first of PM/FF, PF and SF (then the pools) whose voice is enabled and not in [excluded];
     * null when none is left. FF counts as enabled when only FF of the primary voices is on.
     */
    fun fillExcluding(
        excluded: Set<ReferenceVoice?>,
        pm: Segment?,
        pf: Segment?,
        sf: Segment?,
        pools: SegmentPools,
        notes: MutableList<String>,
        reason: String,
        ffOnly: Boolean,
    ): Segment? {
        val candidates = listOfNotNull(pm, pf, sf) + pools.primaryAll + pools.fallbackAll
        val pick = candidates.firstOrNull { segment ->
            segment.voice !in excluded &&
                (toggles.isVoiceEnabled(segment.voice) || (ffOnly && segment.voice == ReferenceVoice.FF))
        }
        notes.add(if (pick != null) "$reason: filled with ${pick.voice} (${pick.affirmationId})" else "$reason: no voice left to fill")
        return pick
    }

    companion object {
        /**
         * Keeps [segment] unless it repeats [avoidAffirmationId]; then the first segment of the
         * voice's pool (PF: primary, others: fallback) with another affirmation takes its place.
         */
        fun applyGuard(
            segment: Segment?,
            voice: ReferenceVoice,
            pools: SegmentPools,
            notes: MutableList<String>,
            avoidAffirmationId: String?,
        ): Segment? {
            if (segment == null || avoidAffirmationId == null || segment.affirmationId != avoidAffirmationId) return segment
            val pool = if (voice == ReferenceVoice.PF) pools.primaryAll else pools.fallbackAll
            val replacement = pool.firstOrNull { it.affirmationId != avoidAffirmationId }
            notes.add("guard $voice: ${segment.affirmationId} repeats the response, replaced by ${replacement?.affirmationId}")
            return replacement
        }

        /** The segment a slot planned for [voice] gets: PM/FF take the call segment, PF and SF their own. */
        fun segmentForVoice(
            pm: Segment?,
            resolver: VoiceSupport,
            pf: Segment?,
            sf: Segment?,
            voice: ReferenceVoice,
        ): Segment? = when (voice) {
            ReferenceVoice.PF -> pf
            ReferenceVoice.SF -> sf
            // With PM and FF both off, the call's slot is filled from PF, else SF.
            else -> pm ?: if (!resolver.toggles.pmEnabled && !resolver.toggles.ffEnabled) pf ?: sf else null
        }

        /** A pool segment voiced [voice] whose affirmation none of the three slots holds. */
        fun alternativeForVoice(
            voice: ReferenceVoice,
            pm: Segment?,
            pf: Segment?,
            sf: Segment?,
            pools: SegmentPools,
        ): Segment? {
            val taken = listOfNotNull(pm, pf, sf).map { it.affirmationId }.toSet()
            return (pools.primaryAll + pools.fallbackAll).firstOrNull { it.voice == voice && it.affirmationId !in taken }
        }

        /** [replacement] takes the slot unless it is missing or repeats [other]; else the slot stays. */
        fun replaceDuplicate(slot: Segment?, other: Segment?, replacement: Segment?, pools: SegmentPools): Segment? =
            if (replacement == null || isDuplicate(other, replacement)) slot else replacement

        /** Same segment, or the same voice reading the same affirmation. */
        fun isDuplicate(a: Segment?, b: Segment?): Boolean =
            a != null && b != null && (a.segmentId == b.segmentId || (a.voice == b.voice && a.affirmationId == b.affirmationId))
    }
}
