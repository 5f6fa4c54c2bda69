/*
 * Supplies the row content for a save button: an 18 dp save icon, an 8 dp gap, then a translated
 * label.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import com.dalsatro.app.R

/**
 * Typed as a RowScope lambda value, so it can be passed directly as a Button's content slot; the
 * icon description comes from string resources, while the label goes through CatalogLoader.
 */
val SaveRecordingButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Save, stringResource(R.string.shell_action_save), modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(CatalogLoader.translate("Save Recording"))
}
