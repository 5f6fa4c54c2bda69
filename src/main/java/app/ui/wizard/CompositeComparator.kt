/*
 * Orders values by one of five rules picked by mode, with first and second holding whatever data
 * that rule casts them to. A mode given the wrong kind of data fails at the cast during compare,
 * not at construction.
 */
package app.ui.wizard

import app.billing.SubscriptionTier
import app.sort.SortingComparator
import app.ui.collection.SortComparator
import app.journey3.Affirmation
import app.journey3.AffirmationWithOverride
import app.pipeline.ValueComparator
import app.util.MiscUtils
import app.coherence.SpeechPlacement

/**
 * Ordering chosen by [mode]; modes 1 to 3 break the ties of a base comparator.
 */
class CompositeComparator(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
) : Comparator<Any?> {
    /**
     * Builds the mode 2 comparator; the arguments land swapped, so first holds the tier map and
     * second the primary comparator.
     */
    constructor(
        primary: SortingComparator,
        tierByValue: Map<String, SubscriptionTier>,
    ) : this(2, tierByValue, primary)

    override fun compare(
        p0: Any?,
        p1: Any?,
    ): Int {
        when (mode) {
            // Each string gets a key from MiscUtils.sortKey using both maps, and compareValues
            // orders the two keys.
            0 -> {
                val firstMap = first as Map<*, *>
                val secondMap = second as Map<*, *>
                return compareValues(
                    MiscUtils.sortKey(p0 as String, firstMap, secondMap),
                    MiscUtils.sortKey(p1 as String, firstMap, secondMap),
                )
            }
            // On a tie, an item whose affirmation's playableComponent is in the preferred set
            // ranks 0 and sorts before one outside it at 1, so that pair yields -1.
            1 -> {
                var result = (first as SortComparator).compare(p0, p1)
                if (result == 0) {
                    val key0 = (p0 as AffirmationWithOverride).affirmation.playableComponent
                    val preferred = second as Set<*>
                    val rank0 = if (preferred.contains(key0)) 0 else 1
                    val rank1 = if (preferred.contains((p1 as AffirmationWithOverride).affirmation.playableComponent)) 0 else 1
                    result = rank0.compareTo(rank1)
                }
                return result
            }
            // On a tie, each item ranks by the ordinal of the tier mapped to its
            // playableComponent; a missing entry counts as ordinal 0, sorting with the first tier.
            2 -> {
                val primary = (second as SortingComparator).compare(p0, p1)
                if (primary != 0) return primary
                val tierByValue = first as Map<*, *>
                val tier0 = (tierByValue[(p0 as AffirmationWithOverride).affirmation.playableComponent] as SubscriptionTier?)?.ordinal ?: 0
                val tier1 = (tierByValue[(p1 as AffirmationWithOverride).affirmation.playableComponent] as SubscriptionTier?)?.ordinal ?: 0
                return tier0.compareTo(tier1)
            }
            // On a tie, each item ranks by the last group index whose set holds its
            // playableComponent, and an item in no group gets Int.MIN_VALUE, sorting before all
            // grouped ones; with two groups where only the second holds it, the rank is 1.
            3 -> {
                val result = (first as ValueComparator).compare(p0, p1)
                if (result == 0) {
                    val affirmation0 = p0 as Affirmation
                    val groups = second as List<*>
                    val index0 = groups.indexOfLast { (it as Set<*>).contains(affirmation0.playableComponent) }
                    val rank0 = if (index0 < 0) Int.MIN_VALUE else index0
                    val affirmation1 = p1 as Affirmation
                    val index1 = groups.indexOfLast { (it as Set<*>).contains(affirmation1.playableComponent) }
                    return rank0.compareTo(if (index1 < 0) Int.MIN_VALUE else index1)
                }
                return result
            }
            else -> {
                // p0 and p1 are indices into the placements list; each placement's key ranks by
                // its position in order, and a key not found ranks order.size and sorts last. With
                // order [x, y], keys y and z rank 1 and 2.
                val index = (p0 as Number).toInt()
                val placements = second as ArrayList<*>
                val key0 = (placements[index] as SpeechPlacement?)?.key
                val order = first as List<*>
                val index0 = order.indexOf(key0)
                val rank0 = if (index0 < 0) order.size else index0
                val key1 = (placements[(p1 as Number).toInt()] as SpeechPlacement?)?.key
                val index1 = order.indexOf(key1)
                return rank0.compareTo(if (index1 < 0) order.size else index1)
            }
        }
    }
}
