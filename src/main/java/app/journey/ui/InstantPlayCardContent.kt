/*
 * Renders the body of one instant-play journey card. The journey title appears in semibold small
 * title style, above a summary in muted small body text.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.model.InstantPlaySlotSummary

/**
 * Because it is declared on ColumnScope, it can only be called where a column scope is in effect,
 * such as a Material3 Card's content lambda. It still lays itself out in its own padded Column.
 */
@Composable
fun ColumnScope.InstantPlayCardContent(journey: InstantPlaySlotSummary) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = journey.title,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = journey.summarize(true),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
