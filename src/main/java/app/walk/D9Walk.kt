package app.walk

import app.coherence.SpeechPlacement
import app.pipeline.PlayableTake

/**
 * Hands out the solo walk's filler voices from [fillerPool] (the takes not used as calls; the whole [pool] once it runs
 * dry): the least-used take first, one of the preferred theme's first among equals, and never a take voiced already.
 */
class D9Walk(private val fillerPool: MutableList<PlayableTake>, private val pool: List<PlayableTake>) {
    private val uses = HashMap<String, Int>()

    fun markUsed(take: PlayableTake) {
        uses[take.recordingId] = (uses[take.recordingId] ?: 0) + 1
    }

    fun pickFillers(
        count: Int,
        callIds: Set<String?>,
        preferredTheme: SpeechPlacement?,
        speechPlacementsMap: Map<String, SpeechPlacement>,
    ): List<PlayableTake> {
        if (count <= 0) return emptyList()
        val candidates = fillerPool.filter { it.recordingId !in callIds }
            .ifEmpty { pool.filter { it.recordingId !in callIds } }
        val picked = candidates
            .sortedWith(compareBy<PlayableTake> { uses[it.recordingId] ?: 0 }
                .thenBy { if (preferredTheme != null && speechPlacementsMap[it.affirmationId]?.subject == preferredTheme.subject) 0 else 1 })
            .distinctBy { it.recordingId }
            .take(count)
        picked.forEach(::markUsed)
        return picked
    }
}
