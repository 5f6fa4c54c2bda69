/*
 * Builds button content for a Row: a 16 dp auto-fix icon, a 4 dp gap, then a 13 sp "Auto" label
 * passed through CatalogLoader.translate.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader

/**
 * Typed as a RowScope extension so it can be handed straight to a Row-based content slot; the icon
 * description comes from a string resource, not the translation catalog.
 */
val AutoFixButtonLabel: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Filled.AutoFixHigh, contentDescription = stringResource(2131951673), modifier = Modifier.size(16.dp))
  Spacer(modifier = Modifier.width(4.dp))
  Text(text = CatalogLoader.translate("Auto"), fontSize = 13.sp)
}
