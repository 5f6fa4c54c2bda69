/*
 * Draws one lazy-list row by index, with kind choosing both the item type and the composable used.
 * Each branch casts items[p2] to its type and wraps itemContent and the item in a dispatcher with
 * a fixed code. It then hands that dispatcher to the matching row composable as the row's
 * callback, so the same class serves five different lists.
 */
package app.ui.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.billing.CallbackDispatcher
import app.journey.ui.ToggleRow
import app.journey.ui.contextProfileChip
import app.journey.ui.presetCard
import app.journey3.UserRecording
import app.ui.model.ContextProfileUiModel
import app.ui.model.PresetDisplayItem
import app.ui.model.ToggleDisplayItem
import app.ui.soundscape.ActionDispatcher
import reminder.model.TrackUiModel
import reminder.ui.TrackItem

class LazyItemsContent<T>(val itemContent: (T) -> Unit, val items: List<T>, val kind: Int) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        // Kind 0 shows recordings, 1 tracks, 2 toggles and 3 context profile chips; any other
        // value falls through to presets. Items must hold the type the kind expects, or the cast
        // throws ClassCastException.
        when (this.kind) {
            0 -> {
                // p2 is the index the lazy list passes in, so it must lie within the bounds of
                // items.
                val item3 = items[p2] as UserRecording
                RecordingHubSection.RecordingCard(item3, ActionDispatcher(4, itemContent, item3), p3, 0)
            }
            1 -> {
                val item2 = items[p2] as TrackUiModel
                TrackItem(item2, ActionDispatcher(7, itemContent, item2), p3, 0)
            }
            2 -> {
                val item = items[p2] as ToggleDisplayItem
                // Only the toggle branch uses CallbackDispatcher; the others use ActionDispatcher.
                ToggleRow(item, CallbackDispatcher(6, itemContent, item), p3, 0)
            }
            3 -> {
                val item = items[p2] as ContextProfileUiModel
                contextProfileChip(item, ActionDispatcher(8, itemContent, item), null, p3, 0)
            }
            else -> {
                val item = items[p2] as PresetDisplayItem
                presetCard(item, ActionDispatcher(10, itemContent, item), p3, 8)
            }
        }
    }
}
