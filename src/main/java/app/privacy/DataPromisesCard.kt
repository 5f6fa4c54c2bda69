/*
 * Renders four short privacy statements as GlanceRow entries stacked in a Column, padded 16dp
 * horizontally and 12dp vertically. The ColumnScope receiver lets it fill any slot that takes
 * column content, though its body does not use that scope.
 */
package app.privacy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val DataPromisesCard: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        GlanceRow("No account, no password \u2014 nothing to breach")
        GlanceRow("No ad networks, no ad tracking, no advertising IDs \u2014 nothing about you is sold or shared")
        GlanceRow("Affirmation recordings encrypted on this device (alarm clips excepted)")
        GlanceRow("Your content never leaves your phone")
    }
}
