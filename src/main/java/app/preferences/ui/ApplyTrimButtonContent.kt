/*
 * Fills a Row with an apply-trim button body: a 16 dp check icon, a 4 dp gap and a 13 sp label.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import com.dalsatro.app.R

@Composable
private fun RowScope.ApplyTrimButtonContent() {
    Icon(Icons.Filled.Done, contentDescription = stringResource(R.string.apply_trim), modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    // The visible label is translated at runtime by CatalogLoader from an English key, while the
    // icon's description comes from an Android string resource.
    Text(text = CatalogLoader.translate("Apply Trim"), fontSize = 13.sp)
}
