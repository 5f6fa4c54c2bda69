/*
 * Returns a ColumnScope lambda that draws an inline error row: a warning icon, then the message,
 * centred vertically and 8 dp apart inside 12 dp padding. Theme colours are read when the lambda
 * runs, so they follow the scheme active where it is placed.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * Inline error banner content.
 * Presents a row with a warning icon and the supplied [message].
 */
fun ErrorBannerContent(message: String): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description comes from a string resource so screen readers can announce the icon.
        Icon(Icons.Default.Warning, contentDescription = stringResource(R.string.icon_error), tint = MaterialTheme.colorScheme.onErrorContainer)
        // Text wraps by default, so long messages spread over extra lines.
        Text(message, color = MaterialTheme.colorScheme.onErrorContainer, style = MaterialTheme.typography.bodySmall)
    }
}
