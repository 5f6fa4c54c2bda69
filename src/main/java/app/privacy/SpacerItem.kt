package app.privacy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Adds a fixed 24dp vertical gap as a lazy list item, shaped to pass straight to an item call.
 */
val SpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(height = 24.dp),
    )
}
