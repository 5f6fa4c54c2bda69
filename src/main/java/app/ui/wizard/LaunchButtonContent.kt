/*
 * Fills a launch button's row with a small spinner while state.isCreating is true, and with the
 * translated bold launch label otherwise, so the label and the spinner never show together.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
fun RowScope.LaunchButtonContent(state: JourneyCreationWizardState) {
    if (state.isCreating) {
        // The 20dp size with a 2dp stroke keeps the spinner small enough to sit where the label
        // text would be.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.primary,
            strokeWidth = 2.dp,
        )
    } else {
        // The emoji and text together form the key passed to CatalogLoader.translate.
        Text(
            CatalogLoader.translate("🎵  Launch Journey"),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
