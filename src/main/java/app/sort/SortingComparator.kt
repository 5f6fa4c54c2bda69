/*
 * Orders values for many unrelated lists through one Comparator class: type picks the rule, and
 * comparator carries what that rule needs, such as a toggle group, grid, map, set, selector, view
 * model or another comparator. Most rules first ask a wrapped comparator and only use their own
 * key when it reports a tie. Because rules 5 and 12 wrap another SortingComparator, instances can
 * be nested, and the innermost rule then decides first. Each branch casts both operands, so they
 * must match the type chosen.
 */
package app.sort

import kotlin.Pair
import app.audio.spatial.HrtfGrid
import app.audio.spatial.ResolvedPair
import app.coherence.PfFragment
import app.journey3.AffirmationWithOverride
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.UserAffirmation
import app.pipeline.PlayableTake
import app.pipeline.VisualizationPlacement
import app.progress.TopAffirmationItem
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import resonance.walk.EdgeRef
import resonance.walk.ScoredWalk

// The type selects the comparison; the comparator value holds whatever that comparison needs.
class SortingComparator(
    val comparator: Any,
    val type: Int,
) : Comparator<Any> 
{
    /**
     * Type 13 has no branch, so it falls to the final rule, as does any other unmatched value.
     */
    override fun compare(o1: Any, o2: Any): Int = when (type) 
    {
        0 ->
        {
            o1 as MaterialButton
            o2 as MaterialButton
            // Since false sorts before true, unchecked buttons come first, then unpressed ones.
            // The group's child index keeps layout order among the rest.
            var result = o1.isChecked.compareTo(o2.isChecked)
            if (result == 0) 
            {
                result = o1.isPressed.compareTo(o2.isPressed)
                if (result == 0) 
                {
                    val group = comparator as MaterialButtonToggleGroup
                    result = group.indexOfChild(o1).compareTo(group.indexOfChild(o2))
                }
            }
            result
        }
        1 ->
        {
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            if (base != 0) base else compareValues(
                (o1 as UserAffirmation).createdAt,
                (o2 as UserAffirmation).createdAt,
            )
        }
        2 ->
        {
            // Single-word texts rank above multi-word ones on ties
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            // A text with one word scores 1 and longer texts score 0. A blank text trims to an
            // empty string that splits into one piece, so it also scores 1.
            if (base != 0) base else compareValues(
                if ((o1 as AffirmationWithOverride).affirmation.canonicalText.trim()
                        .split(Regex("\\s+")).size <= 1) 1 else 0,
                if ((o2 as AffirmationWithOverride).affirmation.canonicalText.trim()
                        .split(Regex("\\s+")).size <= 1) 1 else 0,
            )
        }
        3 ->
        {
            // The operands are indices into the grid's azimuths, so they sort by the azimuth each
            // points to. An index out of range throws.
            compareValues(
                (comparator as HrtfGrid).azimuths[(o1 as Number).toInt()],
                comparator.azimuths[(o2 as Number).toInt()],
            )
        }
        4 ->
        {
            // The o2 score is read first, so pairs whose fragment has a larger map score come
            // first. A fragment missing from the map counts as 0.0.
            compareValues(
                (comparator as Map<String, Float>)[
                    (o2 as ResolvedPair).pair.fragmentId
                ] ?: 0.0f,
                comparator[(o1 as ResolvedPair).pair.fragmentId] ?: 0.0f,
            )
        }
        5 ->
        {
            val base = (comparator as SortingComparator).compare(o1, o2)
            // With the operands swapped, gem candidates come before non-candidates on a tie.
            if (base != 0) base else compareValues(
                (o2 as ResolvedPair).isGemCandidate,
                (o1 as ResolvedPair).isGemCandidate,
            )
        }
        6 ->
        {
            val base = (comparator as Comparator<Any?>).compare(
                o1 as ResolvedPair,
                o2 as ResolvedPair,
            )
            // On a tie, deeper resonance comes first.
            if (base != 0) base else compareValues(
                (o2 as ResolvedPair).pair.resonanceDepth,
                (o1 as ResolvedPair).pair.resonanceDepth,
            )
        }
        7 ->
        {
            val base = (comparator as Comparator<Any?>).compare(
                o1 as TopAffirmationItem,
                o2 as TopAffirmationItem,
            )
            // Ties fall back to ascending text.
            if (base != 0) base else compareValues(
                (o1 as TopAffirmationItem).text,
                (o2 as TopAffirmationItem).text,
            )
        }
        8 ->
        {
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            if (base != 0) base else compareValues(o1 as String, o2 as String)
        }
        9 ->
        {
            val base = (comparator as Comparator<Any?>).compare(
                o1 as PfFragment,
                o2 as PfFragment,
            )
            // On a tie, higher suggested gain comes first.
            if (base != 0) base else compareValues(
                (o2 as PfFragment).suggestedGainDb,
                (o1 as PfFragment).suggestedGainDb,
            )
        }
        10 ->
        {
            // A segment whose id is in the set scores 1, so it sorts after the segments outside
            // the set.
            compareValues(
                if ((o1 as Segment).segmentId in comparator as Set<String>) 1 else 0,
                if ((o2 as Segment).segmentId in comparator) 1 else 0,
            )
        }
        11 ->
        {
            // Because the selector result for o2 is compared first, the order is descending by the
            // selected key. compareValues ranks null lowest, so placements with a null key end up
            // last.
            val selector = comparator as (SegmentPlacement) -> Comparable<*>?
            compareValues(
                selector(o2 as SegmentPlacement),
                selector(o1 as SegmentPlacement),
            )
        }
        12 ->
        {
            val base = (comparator as SortingComparator).compare(o1, o2)
            // Ties are broken by earlier startMs first.
            if (base != 0) base else compareValues(
                (o1 as SegmentPlacement).startMs,
                (o2 as SegmentPlacement).startMs,
            )
        }
        14 ->
        {
            // A fragment whose phaseAffinity equals the given string scores 1.0 and any other
            // scores 0.5. Swapping the operands puts the matches first.
            compareValues(
                if ((o2 as PfFragment).phaseAffinity == comparator as String) 1.0f else 0.5f,
                if ((o1 as PfFragment).phaseAffinity == comparator) 1.0f else 0.5f,
            )
        }
        15 ->
        {
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            // last() throws on an empty path. Ties compare the id that the final step leads to.
            if (base != 0) base else compareValues(
                (o1 as ScoredWalk).path.last().to.id,
                (o2 as ScoredWalk).path.last().to.id,
            )
        }
        16 ->
        {
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            if (base != 0) base else
            {
                // Both walks are rendered with the same step label
                val label: (EdgeRef) -> CharSequence = { it.to.id }
                // The whole step sequences are compared as strings, so a walk rendered a>b sorts
                // before one rendered a>c.
                compareValues(
                    (o1 as ScoredWalk).path.joinToString(">", transform = label),
                    (o2 as ScoredWalk).path.joinToString(">", transform = label),
                )
            }
        }
        17 ->
        {
            val base = (comparator as Comparator<Any?>).compare(o1, o2)
            // Ties use each pair's first element, which must be Comparable or null for the cast to
            // hold.
            if (base != 0) base else compareValues(
                (o1 as Pair<Any?, Any?>).first as Comparable<*>?,
                (o2 as Pair<Any?, Any?>).first as Comparable<*>?,
            )
        }
        else ->
        {
            // The priority for o2 is taken first, so layers with higher layerTypePriority come
            // first.
            compareValues(
                (comparator as DynamicPlayerViewModel).layerTypePriority(
                    (o2 as VisualizationPlacement).layerType,
                ),
                comparator.layerTypePriority((o1 as VisualizationPlacement).layerType),
            )
        }
    }
}
