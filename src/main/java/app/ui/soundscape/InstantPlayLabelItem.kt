/*
 * Renders the translated "Your Instant Play" heading as a lazy list item, using the medium label
 * style, semi-bold weight and the secondary text color.
 */
package app.ui.soundscape

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

@Composable
private fun LazyItemScope.InstantPlayLabelItem() {
    // The English phrase itself is the argument to CatalogLoader.translate, and the theme spacing
    // puts a medium gap above the heading and a small one below it.
    Text(
        text = CatalogLoader.translate("Your Instant Play"),
        style = MaterialTheme.typography.labelMedium,
        color = AppColors.textSecondary,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = AppDimens.spacingM, bottom = AppDimens.spacingS),
    )
}
