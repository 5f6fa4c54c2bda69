/*
 * Packs four unrelated one-argument callbacks into one class that stores up to six captured values
 * and picks a body by caseIndex. Case 0 saves a lazy list's scroll anchor and opens a collection
 * detail. Case 1 adds recording rows to a lazy list. Case 2 hands a new TextFieldValue with its
 * captured values to g. Any other index tests whether a segment may follow the last pick. The two
 * typed constructors fix cases 1 and 2, and the general one takes the index from its caller; a
 * holder of the wrong type throws ClassCastException when invoked.
 */
package app.preferences.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue
import app.coherence.AffirmationOrder
import app.coherence.SpeechPlacement
import app.journey3.CategoryWithStats
import app.journey3.Segment
import app.pipeline.LastPick
import app.pipeline.PlayableTake
import app.pipeline.TakeMatcher
import app.social.sharing.ListIndexLambda
import app.ui.soundscape.SwitchLambda
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import com.stripe.android.uicore.elements.TextFieldController
import com.stripe.android.uicore.elements.g
import java.io.Serializable
import kotlin.jvm.internal.Ref

class MultiCaseFunction1 : (Any?) -> Any? {
    // Selects which lambda body this instance runs
    val caseIndex: Int
    /**
     * The holders are untyped, and their meaning depends on caseIndex and on which constructor
     * filled them, since each constructor places its arguments in its own order.
     */
    val HOLDER_1: Any?
    val HOLDER_2: Any?
    val HOLDER_3: Any?
    val HOLDER_4: Any?
    val HOLDER_5: Any?
    val HOLDER_6: Any?

    constructor(d: State<*>, prompt: State<*>, viewModel: MyRecordingsViewModel, reusableContent: State<*>, onContinue: State<*>, isNextEnabled: MutableState<*>) {
        caseIndex = 1
        // HOLDER_4 gets the recordings state, which case 1 reads to size and fill the rows; the
        // other five go straight to RecordingItemContent.
        HOLDER_4 = d
        HOLDER_5 = prompt
        HOLDER_1 = viewModel
        HOLDER_6 = reusableContent
        HOLDER_2 = onContinue
        HOLDER_3 = isNextEnabled
    }

    constructor(message: TextFieldController, content: Function1<*, *>, isNextEnabled: State<*>, d: State<*>, primaryButtonText: MutableState<*>, onContinue: MutableState<*>) {
        caseIndex = 2
        // Parameter order differs from holder order: the third argument lands in HOLDER_4 and the
        // fifth in HOLDER_3. Invoke reads them back as HOLDER_1, 2, 4, 5, 3, 6, which restores the
        // parameter order.
        HOLDER_1 = message
        HOLDER_2 = content
        HOLDER_4 = isNextEnabled
        HOLDER_5 = d
        HOLDER_3 = primaryButtonText
        HOLDER_6 = onContinue
    }

    constructor(first: Any?, second: Any?, serializable: Serializable?, fourth: Any?, fifth: Any?, sixth: Any?, caseIndex: Int) {
        // Used for case 0 and the segment filter. The third argument is the only typed one, as
        // Serializable: case 0 reads it as a String and the filter as a Ref.ObjectRef.
        this.caseIndex = caseIndex
        HOLDER_1 = first
        HOLDER_2 = second
        HOLDER_3 = serializable
        HOLDER_4 = fourth
        HOLDER_5 = fifth
        HOLDER_6 = sixth
    }

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val slug = value as String
                val state = HOLDER_1 as LazyListState
                val layoutInfo = state.layoutInfo
                val model = HOLDER_2 as MyContentViewModel
                // The anchor is saved only when the list has items; the collection detail opens
                // either way.
                if (layoutInfo.totalItemsCount > 0) {
                    // The key of the first visible item, if any, is saved with the scroll position
                    val anchorKey = layoutInfo.visibleItemsInfo.firstOrNull()?.key?.toString()
                    // HOLDER_3 names the saved position, and the index and pixel offset of the
                    // first visible item are stored with the key.
                    model.saveGridAnchor(
                        HOLDER_3 as String,
                        state.firstVisibleItemIndex,
                        state.firstVisibleItemScrollOffset,
                        anchorKey
                    )
                }
                // isFiltering chooses the source: HOLDER_5's list when it returns true, HOLDER_6's
                // otherwise.
                val categories = if (isFiltering(HOLDER_4 as State<*>)) {
                    (HOLDER_5 as State<*>).value as List<*>
                } else {
                    (HOLDER_6 as State<*>).value as List<*>
                }
                // Only the category slugs are passed on, in list order; an element that is not a
                // CategoryWithStats makes the cast throw.
                model.openCollectionDetail(slug, categories.map { (it as CategoryWithStats).category.slug })
                Unit
            }
            1 -> {
                val scope = value as LazyListScope
                val recordings = (HOLDER_4 as State<*>).value as List<*>
                val keySelector = KeySelector(3)
                // items gets the count, a key function, a content-type function and the row body;
                // all of them use the recordings list read from HOLDER_4 when this case runs.
                scope.items(
                    recordings.size,
                    SwitchLambda(8, keySelector, recordings),
                    ListIndexLambda(recordings, 8),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        RecordingItemContent(
                            recordings,
                            HOLDER_5 as State<*>,
                            HOLDER_1 as MyRecordingsViewModel,
                            HOLDER_6 as State<*>,
                            HOLDER_2 as State<*>,
                            HOLDER_3 as MutableState<*>
                        )
                    )
                )
                Unit
            }
            2 -> {
                val password = value as TextFieldValue
                // This call's result is returned as is, while the other cases return Unit or a
                // Boolean.
                g(
                    HOLDER_1 as TextFieldController,
                    HOLDER_2 as Function1<*, *>,
                    HOLDER_4 as State<*>,
                    HOLDER_5 as State<*>,
                    HOLDER_3 as MutableState<*>,
                    HOLDER_6 as MutableState<*>,
                    password
                )
            }
            else -> {
                // Returns true only if the segment passes the matcher, its placement is compatible
                // with the take's, and its placement is not equivalent to the previous pick's.
                val segment = value as Segment
                val lastPickRef = HOLDER_3 as Ref.ObjectRef<*>
                // With no previous pick the excluded set is empty; otherwise it holds that pick's
                // segmentId, which the matcher gets along with the HOLDER_2 set.
                val lastPick = lastPickRef.element as LastPick?
                val excludedSegments = setOfNotNull(lastPick?.segmentId)
                if ((HOLDER_1 as TakeMatcher).matches(segment, HOLDER_2 as LinkedHashSet<*>, excludedSegments)) {
                    val take = HOLDER_5 as PlayableTake
                    val takePlacements = HOLDER_4 as Map<*, *>
                    val segmentPlacements = HOLDER_6 as Map<*, *>
                    // Missing placements reach isCompatible and placementsAlign as null.
                    if (AffirmationOrder.isCompatible(
                            takePlacements[take.affirmationId] as SpeechPlacement?,
                            segmentPlacements[segment.affirmationId] as SpeechPlacement?
                        ) && TakeMatcher.placementsAlign(take, segment, takePlacements, segmentPlacements)
                    ) {
                        // Re-reads the ref; with no previous pick the segment is accepted at once.
                        val current = lastPickRef.element as LastPick?
                        if (current != null) {
                            // The previous pick's placement comes from the take or the segment map
                            val lastPlacement = if (!current.isTake) {
                                segmentPlacements[current.affirmationId] as SpeechPlacement?
                            } else {
                                takePlacements[current.affirmationId] as SpeechPlacement?
                            }
                            if (lastPlacement != null) {
                                val segmentPlacement = segmentPlacements[segment.affirmationId] as SpeechPlacement?
                                if (segmentPlacement != null) {
                                    // Rejects a segment whose placement is equivalent to the last
                                    // pick's. Example: the last pick was a take whose placement is
                                    // equivalent to this segment's, so the result is false; if
                                    // either placement is missing, the result is true.
                                    !AffirmationOrder.isEquivalent(lastPlacement, segmentPlacement)
                                } else {
                                    true
                                }
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }
}
