/*
 * Row content showing an 18 dp expand icon, a small spacer, then a labelLarge label from
 * CatalogLoader.tr, all tinted with the accent colour.
 */
package app.quickplay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.OpenInFull
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun RowScope.OpenFullJourneyButtonContent() {
    // The contentDescription is null because the label beside the icon already names the action,
    // so accessibility services treat the icon as decorative.
    Icon(
        imageVector = Icons.Outlined.OpenInFull,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = AppColors.accent
    )
    Spacer(Modifier.width(AppDimens.spacingS))
    Text(
        text = CatalogLoader.tr("Open full journey"),
        color = AppColors.accent,
        style = MaterialTheme.typography.labelLarge
    )
}
