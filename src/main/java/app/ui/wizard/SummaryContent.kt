/*
 * Lays out the body of the preset summary card: a translated "What you'll hear" heading, then one
 * Text for each line that describePreset returns. Padding and the space between rows come from
 * AppDimens.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.pipeline.ArchetypePreset
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun SummaryContent(preset: ArchetypePreset) {
    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        // The heading uses the secondary colour and a semibold label style, which sets it apart
        // from the body lines below it.
        Text(
            CatalogLoader.translate("What you'll hear"),
            color = AppColors.secondary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
        // Every preset gives exactly two lines, so this always draws two body rows under the
        // heading.
        describePreset(preset).forEach { line ->
            Text(line, color = AppColors.onSurface, style = MaterialTheme.typography.bodySmall)
        }
    }
}
