/*
 * Renders the inside of an add-time row: a plus icon, an extra-small horizontal gap, then a
 * medium-weight label, with the icon and label both in the primary text color.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.theme.AppDimens
import app.R
import app.i18n.CatalogLoader

internal object AddTimeButton {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The icon's accessibility description comes from an Android string resource, while the
        // visible label below is looked up through CatalogLoader, so the two texts come from
        // separate sources.
        Icon(Icons.Default.Add, stringResource(R.string.action_add), tint = AppColors.textPrimary)
        Spacer(modifier = Modifier.width(AppDimens.spacingXs))
        Text(text = CatalogLoader.translate("Add Time"), color = AppColors.textPrimary, fontWeight = FontWeight.Medium)
    }
}
