/*
 * Lays out the body of an expanded section as a column placed 6 dp below its header, and composes
 * the caller's content in ColumnScope.
 */
package app.privacy

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Visible content of an expanded [ExpandableSection]. */
@Composable
internal fun AnimatedVisibilityScope.ExpandableSectionContent(content: @Composable ColumnScope.() -> Unit) {
    // Arrangement.Top stacks children from the top with no extra spacing between them.
    Column(
        modifier = Modifier.padding(top = 6.dp),
        verticalArrangement = Arrangement.Top,
        content = content,
    )
}
