/*
 * Fills a card column with a fixed paragraph about always-on counts, then a 10 dp gap, then an
 * expandable section that lists the exported metadata items.
 */
package app.privacy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.L10n

/** Body of the always-shared card. */
@Composable
internal fun ColumnScope.AlwaysSharedCardBody(title: String, subtitle: String, items: List<MetadataItem>) {
    // The explanatory text is fixed. Only title, subtitle and items vary per caller.
    Text(
        "A few counts are always on so the app stays reliable — tied only to an anonymous device " +
            "token, never your content or identity. For example: that a session started or finished, " +
            "roughly how long it ran, that a paywall was shown, or your Android version.",
        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(10.dp))
    // Expandable list of what is exported.
    ExpandableSection(L10n.s("See what this app is exporting")) {
        // Title, subtitle and items go straight to the export list inside the section.
        MetadataExportList(title, subtitle, items)
    }
}
