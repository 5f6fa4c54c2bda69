/*
 * Provides label content for a row-scoped slot such as a button. It shows a 16 dp volume icon
 * whose content description comes from string resources, a 4 dp gap, and 13 sp text from
 * CatalogLoader.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader

/**
 * JvmField exposes this lambda as a plain static field instead of through a getter.
 */
@JvmField
val VolumeButtonLabel: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.VolumeUp,
        stringResource(2131951675),
        Modifier.size(16.dp),
    )
    Spacer(Modifier.width(4.dp))
    Text(CatalogLoader.text("Volume"), fontSize = 13.sp)
}
