/*
 * Shows a static Home hint card with one translated line of secondary text on a large rounded
 * surface, telling the user to save a journey as Instant Play.
 */
package app.ui.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/** Home hint shown while no Instant Play journey is saved yet. */
@Composable
fun InstantPlayHintCard() {
    Surface(modifier = Modifier.fillMaxWidth(), shape = AppShapes.large, color = AppColors.surface) {
        // The emoji sits inside the translated string, so translations carry it too.
        Text(
            text = CatalogLoader.translate("💡 Save a journey as Instant Play to start it with one tap."),
            modifier = Modifier.padding(AppDimens.paddingMedium),
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.textSecondary,
        )
    }
}
