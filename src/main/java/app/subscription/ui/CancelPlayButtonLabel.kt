/*
 * Supplies the text shown inside the outlined button that cancels the subscription in Google Play.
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

/** Label of the outlined button that cancels the subscription in Google Play. */
internal object CancelPlayButtonLabel {
    /**
     * Content is a RowScope extension, so it can only be called from a Row scope, such as a
     * button's content lambda.
     */
    @Composable
    fun RowScope.Content() {
        // The English text goes through CatalogLoader.translate instead of a string resource. The
        // 16.sp size is fixed rather than taken from the theme typography.
        Text(
            CatalogLoader.translate("Cancel in Google Play"),
            modifier = Modifier.padding(vertical = AppDimens.paddingSmall),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
