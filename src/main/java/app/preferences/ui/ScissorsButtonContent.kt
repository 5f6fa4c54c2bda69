package app.preferences.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import com.dalsatro.app.R

/**
 * A RowScope extension, so it can only be used in Row content (RecordingLambdas holds it as a button body).
 */
@Composable
internal fun RowScope.ScissorsButtonContent() {
    // The icon description comes from string resources, but the visible label comes from
    // CatalogLoader. Renaming needs both changed.
    Icon(Icons.Filled.ContentCut, contentDescription = stringResource(R.string.trim), modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text(text = CatalogLoader.translate("Trim"), fontSize = 13.sp)
}

/** The same content as a value, for the Java lambda holder (RecordingLambdas). */
@JvmField
val scissorsButtonContent: @Composable RowScope.() -> Unit = { ScissorsButtonContent() }
