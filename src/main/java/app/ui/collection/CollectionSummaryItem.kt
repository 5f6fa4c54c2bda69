/*
 * Builds the summary hero card for a collection row in a lazy list. Counts come either from the
 * given item list or from the stored category stats. When actions are hidden, the pair count and
 * both paddings become 0 and the secondary action is dropped before everything is passed to
 * CollectionHeroCard.
 */
package app.ui.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.journey3.AffirmationWithOverride
import app.journey3.CategoryWithStats

class CollectionSummaryItem(val countFromList: Boolean, val items: List<Any>, val state: CategoryWithStats, val hideActions: Boolean, val title: String, val startPadding: Int, val endPadding: Int, val onPrimaryAction: (Int) -> Unit, val onSecondaryAction: ((Int) -> Unit)?) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val totalCount = if (this.countFromList) {
            items.size
        } else {
            state.totalCount
        }
        // The recorded count is counted from the list only when actions are hidden and list
        // counting is on, so every item must then be an AffirmationWithOverride.
        val recordedCount = if (hideActions && countFromList) {
            items.count { (it as AffirmationWithOverride).hasRecording }
        } else {
            state.recordedCount
        }
        // Example: hideActions true, countFromList true, 5 items with 2 recorded gives totals 5
        // and 2, pair count 0 and zero paddings. The second and fifth copy arguments are always 0
        // and false.
        CollectionHeroCard(state.copy(totalCount, 0, recordedCount, if (hideActions) 0 else state.pairCount, false), title, if (hideActions) 0 else startPadding, if (hideActions) 0 else endPadding, items, countFromList, onPrimaryAction, if (hideActions) null else onSecondaryAction, hideActions, p2, 0)
    }
}
