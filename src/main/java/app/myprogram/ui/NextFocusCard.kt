/*
 * Shows one upcoming focus window as a row: a play icon, then a stacked label, the window's hour
 * range and its description when it has one. ScheduleStatusCard calls it inside a
 * secondary-container Card, so the icon and description use onSecondaryContainer to match that
 * background.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.focus.settings.FocusTimeBlock
import app.i18n.CatalogLoader
import com.dalsatro.app.R

// Next focus window card.
@Composable
fun ColumnScope.NextFocusCard(block: FocusTimeBlock) {
    // Vertical centering keeps the icon level with the text column whether that column has two or
    // three lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = stringResource(id = R.string.focus_next_window_description),
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = CatalogLoader.translate("Next Focus Time"),
                style = MaterialTheme.typography.labelSmall
            )
            // Hours are bare integers with ":00" appended and no zero padding, so startHour 9 and
            // endHour 17 render as "9:00 - 17:00".
            Text(
                text = "${block.startHour}:00 - ${block.endHour}:00",
                style = MaterialTheme.typography.bodyMedium
            )
            // A null description adds no third line; otherwise the text is drawn at 70% alpha.
            block.description?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
