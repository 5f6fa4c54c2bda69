/*
 * Draws the features card body: a padded column with a translated bold heading, an 8 dp gap, then
 * one row per entry in the features list, each with a tinted check icon beside that entry's text.
 * The content is an extension on ColumnScope, so a caller must invoke it from inside a Column
 * scope, for example with with(instance) { Content() }.
 */
package app.subscription.ui2

import app.i18n.CatalogLoader
import app.theme.AppColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

/**
 * Compose content for the features card: section title + feature rows.
 */
@Suppress("FunctionName", "LocalVariableName")
internal class FeaturesSectionContent(
    private val features: List<Pair<String, *>>
) {
	@Composable
	fun ColumnScope.Content() {
		Column(modifier = Modifier.padding(16.dp)) {
			Text(
				text = CatalogLoader.translate("Premium Features"),
				style = MaterialTheme.typography.titleMedium,
				color = AppColors.titleColor,
				fontWeight = FontWeight.Bold
			)

			Spacer(modifier = Modifier.height(8.dp))

			// Rows follow list order. An empty list leaves just the heading and gap, and duplicate
			// entries appear twice.
			for (s in features) {
				Row(
					modifier = Modifier.padding(vertical = 4.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					// Every row's icon carries the same content description string resource.
					Icon(
						imageVector = Icons.Default.CheckCircle,
						contentDescription = stringResource(R.string.content_desc_feature),
						tint = AppColors.accentColor,
						modifier = Modifier.size(20.dp)
					)
					Spacer(modifier = Modifier.width(8.dp))
					// Only the pair's first value is shown as the row text.
					Text(
						text = s.first,
						style = MaterialTheme.typography.bodyMedium,
						color = AppColors.bodyColor
					)
				}
			}
		}
	}

}
