/*
 * Lays out a section body in a start-aligned column with spacing between children. As an
 * AnimatedVisibilityScope extension, it can only be called from inside an AnimatedVisibility
 * content block.
 */
package app.tester.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Body shown inside the section's AnimatedVisibility
@Composable
fun AnimatedVisibilityScope.ExpandableSectionContent(content: @Composable () -> Unit) {
    // The 8dp top padding separates the body from the content above it, and the children are
    // spaced 4dp apart.
    Column(
        Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}
