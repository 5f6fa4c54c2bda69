/*
 * Builds a padded card body: a header row with an icon, a weighted title/subtitle column and an
 * optional trailing composable, then a 10 dp gap, then the caller's content. The outer Column is
 * what gives content its ColumnScope receiver.
 */
package app.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Content of a section card — tinted icon, title/subtitle, optional trailing control, and the section body. */
@Composable
internal fun ColumnScope.SectionCardContent(icon: ImageVector, iconTint: Color, title: String, subtitle: String, trailing: (@Composable () -> Unit)?, content: @Composable ColumnScope.() -> Unit) = Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
    // Children sit 12 dp apart and are vertically centred, so a taller trailing control stays
    // aligned with the text.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // With a null description, accessibility services treat the icon as decorative, and the
        // title carries the meaning.
        Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(22.dp))
        // Weight 1f takes the width left over after the icon and the trailing slot, which pushes
        // the trailing control to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        if (trailing != null) trailing()
    }
    Spacer(Modifier.height(10.dp))
    content()
}
