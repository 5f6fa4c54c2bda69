/*
 * Renders the localized "Cancel anyway" label as medium-weight 16sp text with small vertical
 * padding, and as a RowScope extension it can be called only inside a Row-scoped slot such as a
 * button's content.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppDimens

class CancelAnywayButtonContent {
    @Composable
    fun RowScope.`Content`() {
        Text(
            text = CatalogLoader.localize("Cancel anyway"),
            modifier = Modifier.padding(vertical = AppDimens.paddingSmall),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
