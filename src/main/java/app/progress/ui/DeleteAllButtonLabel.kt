/*
 * Renders a delete-all label that appends the formatted byte total to fixed text, and colors it by
 * a boolean flag.
 */
package app.progress.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.util.MiscUtils
import app.audio4.TextBuilders

@Composable
fun RowScope.DeleteAllButtonLabel(totalBytes: Long, storageInfoText: Boolean) {
    val state = "Delete all Instant Play · frees "
    val status = MiscUtils.formatByteSize(totalBytes)
    val error = TextBuilders.concatPair(state, status)
    // True selects the primary text color and false the muted one.
    val valueOf = if (storageInfoText) AppColors.textPrimary else AppColors.textMuted
    Text(text = error, color = valueOf)
}
