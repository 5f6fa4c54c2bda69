/*
 * Acts as a two-argument function object whose case index, fixed at construction, selects one
 * branch. Index 1 logs a ledger event from a string and a field map. Every other index treats the
 * first argument as a Composer and renders one composable with the stored flags.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.pipeline.PlanAssembler
import app.ui.compose.JourneyScreen
import app.ui.compose.SdkNotInitializedState
import app.ui.composer.ProcessingContent
import app.ui.composer.SavedContent
import app.ui.player.InstantPlayHintCard
import app.ui.player.LoadingContent
import app.ui.status.ErrorContent
import app.ui.status.StatusLoadingContent

@Suppress("unused")
class ComposableDispatcher(
    private val changedFlags: Int,
    private val caseIndex: Int,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST", "unchecked_cast")
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            1 -> {
                val event = p1 as String
                val fields = p2 as Map<String, Any?>
                // Only an Int "slot" adds the extra field. A missing key, null or any other type
                // leaves the map as given. For slot 3 and changedFlags 2, the logged map gains
                // "cycle" = 5, which replaces any existing "cycle" entry.
                val rawSlot = fields["slot"]
                val slot = if (rawSlot is Int) rawSlot else null
                val cycledFields = if (slot != null) {
                    fields + ("cycle" to slot + changedFlags)
                } else {
                    fields
                }
                println(PlanAssembler.logLedgerEvent("STATE", event, cycledFields))
            }

            // Each rendering branch sets bit 0 of the stored flags and passes the result through
            // updateChangedFlags. The second argument is ignored here.
            0 -> ControlStep(p1 as Composer, updateChangedFlags(changedFlags or 1))
            2 -> JourneyScreen(p1 as Composer, updateChangedFlags(changedFlags or 1))
            3 -> SdkNotInitializedState(p1 as Composer, updateChangedFlags(changedFlags or 1))
            4 -> JourneyScreen(p1 as Composer, updateChangedFlags(changedFlags or 1))
            5 -> SavedContent(p1 as Composer, updateChangedFlags(changedFlags or 1))

            6 -> ProcessingContent(p1 as Composer, updateChangedFlags(changedFlags or 1))
            7 -> InstantPlayHintCard(p1 as Composer, updateChangedFlags(changedFlags or 1))
            8 -> LoadingContent(p1 as Composer, updateChangedFlags(changedFlags or 1))
            9 -> StatusLoadingContent(p1 as Composer, updateChangedFlags(changedFlags or 1))
            else -> ErrorContent(p1 as Composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
