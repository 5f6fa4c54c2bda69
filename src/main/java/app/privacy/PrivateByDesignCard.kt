/*
 * Draws a full-width row that pairs a 32dp verified-user icon with a bold title and a smaller
 * explanatory line below it. The title is looked up through CatalogLoader.translate.
 */
package app.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

val PrivateByDesignCard: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes screen readers skip the icon as decorative, so the title
        // carries the meaning.
        Icon(
            imageVector = Icons.Filled.VerifiedUser,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = PrivacyAccent,
        )
        // weight(1f) comes from the enclosing Row and gives the text the width left after the 32dp
        // icon, the 14dp gap and 32dp of padding, so long lines wrap instead of squeezing the
        // icon.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = CatalogLoader.translate("Private by design"),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "Not a promise to behave \u2014 an architecture. Your content physically can't reach us. Here's exactly what does and doesn't leave.",
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
