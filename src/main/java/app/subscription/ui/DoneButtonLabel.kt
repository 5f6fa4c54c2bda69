/*
 * Renders the translated "Done" label as semibold 16sp text with vertical padding, for a button's
 * row content.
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

@Composable
fun RowScope.DoneButtonLabel() {
    // The RowScope receiver limits where this can be called; the receiver itself is not otherwise
    // used.
    Text(
        text = CatalogLoader.translate("Done"),
        modifier = Modifier.padding(vertical = AppDimens.spacingS),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
