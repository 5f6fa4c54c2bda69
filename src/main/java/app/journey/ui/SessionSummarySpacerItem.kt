/*
 * Lazy list item that only adds a fixed 32 dp vertical gap; the item scope it receives is not
 * read.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SessionSummarySpacerItem {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(32.dp))
    }
}
