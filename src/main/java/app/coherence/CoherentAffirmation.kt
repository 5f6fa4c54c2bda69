/*
 * Immutable record of one affirmation in the coherence index, holding its theme, phase set, four
 * optional segment ids, harmony pair and therapeutic clusters.
 */
package app.coherence

data class CoherentAffirmation(
    val id: String,
    val text: String,
    val theme: String,
    val category: String,
    val circuit: Int,
    val phase: Priority,
    val phases: Set<Priority>,
    val pairTier: String,
    val pmSegmentId: String?,
    val pfSegmentId: String?,
    val sfSegmentId: String?,
    val ffSegmentId: String?,
    val harmonyPairId: String?,
    val subliminalSafe: Boolean,
    val wordCount: Int,
    val therapeuticClusters: List<String>
)
