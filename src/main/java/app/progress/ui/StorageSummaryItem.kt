/*
 * Wraps the storage section content in a card titled with the saved-slot count and the formatted
 * total size.
 */
package app.progress.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.flow.StorageScreenState
import app.util.MiscUtils

@Composable
fun LazyItemScope.StorageSummaryItem(displayState: StorageScreenState, value: Long, uiState: Boolean, invalidMessage: MutableState<Boolean>, dateStamp: MutableState<Int>) {
    // For three slots the title reads "Instant Play · 3 of 5 saved · " plus the formatted size,
    // and the 5 is fixed text.
    SectionCard(
        title = "Instant Play" + " · " + displayState.slots.size + " of 5" + " saved" + " · " + MiscUtils.formatByteSize(value),
        content = { StorageSectionContent(value, displayState, invalidMessage, dateStamp, uiState) }
    )
}
