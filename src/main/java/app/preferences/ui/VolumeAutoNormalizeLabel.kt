/*
 * Builds Row content for an auto-normalize control: a 16 dp auto-fix icon, a 4 dp spacer and a 13
 * sp translated label naming a -18 LUFS target.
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
 * The English wording is the argument to CatalogLoader.translate, so editing it changes what is
 * passed for lookup; the icon description comes from a separate string resource.
 */
val VolumeAutoNormalizeLabel: @Composable RowScope.() -> Unit = {
  Icon(imageVector = Icons.Filled.AutoFixHigh, contentDescription = stringResource(2131951675), modifier = Modifier.size(16.dp))
  Spacer(modifier = Modifier.width(4.dp))
  Text(text = CatalogLoader.translate("Auto Normalize (-18 LUFS)"), fontSize = 13.sp)
}
