/*
 * Lays out the free-trial card body as a padded row: an amber star icon, a 12dp gap, then a column
 * with a bold amber headline above a small note in the secondary color. The amber color is read
 * once and used for both the icon tint and the headline, so the two always match. Both texts are
 * translated through CatalogLoader by their English keys.
 */
package app.subscription.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

// Card content offering the free trial on the subscription screen
object TrialCardLambda {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    val amber=AppColors.amber
        Row(modifier=Modifier
  .padding(16.dp), verticalAlignment=Alignment.CenterVertically) {
        // The icon's content description comes from Android string resources by numeric id, not
        // through CatalogLoader like the visible texts.
        Icon(Icons.Default.Star, contentDescription=stringResource(2131951672), tint=amber, modifier=Modifier.size(32.dp))
        Spacer(modifier=Modifier
  .width(12.dp))
        // The headline and note stack vertically and align at the column's start, next to the
        // icon, which the row centers vertically.
        Column {
            Text(CatalogLoader.translate("Try Free for 7 Days"), color=amber, style=MaterialTheme.typography.titleMedium, fontWeight=FontWeight.Bold)
            Text(CatalogLoader.translate("No payment required upfront. Cancel anytime."),
                color=AppColors.textSecondary, style=MaterialTheme.typography.bodySmall) } }
  }
}
