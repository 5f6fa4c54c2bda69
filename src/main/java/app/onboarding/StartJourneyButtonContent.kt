package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Bold "Start Your First Journey" label for the content of a button.
 */
@Composable
fun RowScope.StartJourneyButtonContent() {
    // This exact string is passed to translate, so rewording it changes what is looked up.
    Text(CatalogLoader.translate("Start Your First Journey"), fontWeight = FontWeight.Bold)
}
