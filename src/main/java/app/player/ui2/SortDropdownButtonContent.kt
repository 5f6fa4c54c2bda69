/*
 * Lays out the inside of a row-shaped button from fixed-size pieces plus one flexible gap. It must
 * be invoked from a RowScope content lambda because weight exists only in that scope, which is why
 * the receiver is passed in.
 */
package app.player.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the sort dropdown's button: filter icon, label, and an expand icon pushed to the end.
class SortDropdownButtonContent(
    private val label: String,
) {
    @Composable
    @Suppress("ModifierNotFirst", "ModifierOrder")
    operator fun invoke(
        receiver: RowScope,
    ) {
        // A null contentDescription marks both icons as decorative for accessibility services.
        Icon(
            Icons.Filled.FilterList,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        // The label is shown exactly as given, with no CatalogLoader lookup.
        Text(label, style = MaterialTheme.typography.labelMedium)
        // weight(1f) takes the width left after the fixed children. For example, in a 200dp row
        // with 18 + 8 + a 60dp label + 18, the spacer gets 96dp, which pushes the icon to the end.
        with(receiver) { Spacer(modifier = Modifier.weight(1f)) }
        Icon(
            Icons.Filled.ExpandMore,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}
