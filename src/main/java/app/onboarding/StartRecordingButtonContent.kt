package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Bold "Start Recording" label, prefixed with a red circle, for the content of a button.
 */
@Composable
fun RowScope.StartRecordingButtonContent() {
    // The emoji and double space are part of the string passed to translate, so keep them when
    // editing.
    Text(CatalogLoader.translate("🔴  Start Recording"), fontWeight = FontWeight.Bold)
}
