/*
 * Adds a blank vertical gap, the height of the theme's extra-large spacing, as one lazy list item.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens

/** Spacer emitted as a lazy list item. */
@Composable
private fun LazyItemScope.SpacerItemContent() {
    Spacer(Modifier.height(AppDimens.spacingXl))
}
