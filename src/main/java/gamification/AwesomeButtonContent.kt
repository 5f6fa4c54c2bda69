/*
 * Holds reusable button content: the translated "Awesome!" label in the theme's titleMedium style,
 * semi-bold, with 4 dp vertical padding.
 */
package gamification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

// ── "Awesome!" dismiss button content ────────────────────────────────

object AwesomeButtonContent {
    /**
     * Typed as a RowScope extension lambda so it fits content slots that expect RowScope, such as
     * a Material3 Button's content.
     */
    val instance: @Composable (RowScope.() -> Unit) = {
        Text(
            CatalogLoader.translate("Awesome!").let { it },
            modifier = Modifier.padding(vertical = 4.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}
