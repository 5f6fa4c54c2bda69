/*
 * Provides the row content for a preview button: an 18 dp play icon, a 4 dp gap, then a text
 * label.
 */
package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import com.dalsatro.app.R

/**
 * Typed as a RowScope lambda, so it can be passed wherever row-scoped content is expected. The
 * icon's content description comes from a string resource, while the visible label goes through
 * CatalogLoader.translate.
 */
@JvmField
internal val PlayPreviewButtonContent: @Composable RowScope.() -> Unit = {
    val icon = Icons.Filled.PlayArrow
    val contentDescription = stringResource(R.string.preview)
    val size = Modifier.size(18.dp)
    Icon(imageVector = icon, contentDescription = contentDescription, modifier = size)
    val widthS = Modifier.width(4.dp)
    Spacer(widthS)
    val translateViaLibrary = CatalogLoader.translate("Preview")
    Text(text = translateViaLibrary)
}
