/*
 * Two private composables share one name and render storage labels with sizes formatted by
 * MiscUtils.formatByteSize: in a row, a clean-up label with the garbage byte count; in a lazy list
 * item, a downloaded-content section card.
 */
package app.progress.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.flow.StorageScreenState
import app.util.MiscUtils

@Composable
private fun RowScope.ActionLabelItem(kind: Int, state: StorageScreenState) {
    Text("Clean up ${app.util.MiscUtils.formatByteSize(state.garbageBytes)}")
}
@Composable
private fun LazyItemScope.ActionLabelItem(kind: Int, state: StorageScreenState) {
    // The title puts the formatted downloaded byte count after the section name, and
    // AppStrings.downloadedContentSection is passed as the card's second argument.
    SectionCard("Downloaded content · ${app.util.MiscUtils.formatByteSize(state.downloadedBytes)}", AppStrings.downloadedContentSection)
}
