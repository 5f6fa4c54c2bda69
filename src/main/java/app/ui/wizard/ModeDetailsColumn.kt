/*
 * Lays out an archetype preset as a top-aligned vertical stack: its display name, its description,
 * a translated heading, then one bulleted line for each entry from describePreset. Title and body
 * colours come from the caller, while the heading always uses the app's primary colour.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.pipeline.ArchetypePreset
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Renders the title and description of an archetype,
 * followed by a bullet list of what the user will hear.
 */
@Composable
private fun ModeDetailsColumn(
    item: ArchetypePreset,
    titleColor: Color,
    bodyColor: Color
) {
    Column(verticalArrangement = Arrangement.Top) {
        Text(
            text = item.displayName,
            style = MaterialTheme.typography.bodyMedium,
            color = titleColor
        )
        Spacer(Modifier.height(AppDimens.spacingS))
        Text(
            text = item.description,
            style = MaterialTheme.typography.bodySmall,
            color = bodyColor
        )
        // This gap is larger than the one under the title and separates the preset's own text from
        // the list heading.
        Spacer(Modifier.height(AppDimens.spacingM))
        Text(
            CatalogLoader.translate("What you'll hear"),
            style = MaterialTheme.typography.labelMedium,
            color = AppColors.primaryColor,
            fontWeight = FontWeight.SemiBold
        )
        // Each entry becomes its own Text prefixed with a bullet. An empty list leaves the heading
        // with nothing beneath it.
        describePreset(item).forEach { line ->
            Text(
                "• " + line,
                style = MaterialTheme.typography.bodySmall,
                color = bodyColor
            )
        }
    }
}
