package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Bold, translated "Retry" label for the retry button.
 */
@Composable
internal fun RowScope.retryButtonContent() {
    // "Retry" is the lookup key for the translated label.
    Text(CatalogLoader.translate("Retry"), fontWeight = FontWeight.Bold)
}
