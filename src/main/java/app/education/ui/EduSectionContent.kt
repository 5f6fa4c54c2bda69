/*
 * Stacks a topic body in a fixed order: static bullets, then dynamic bullets set off by a stronger
 * colour and tighter spacing, then an optional caption.
 */
package app.education.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppDimens

/** A topic's expandable body — its bullet list, any [dynamicBullets], plus an optional footer caption. */
@Composable
internal fun EduSectionContent(caption: String?, bullets: List<String>, dynamicBullets: List<String>) {
    Column(modifier = Modifier.padding(top = AppDimens.spacingM)) {
        // Static bullets use the secondary text colour with a spacingM gap below each. An empty
        // list draws nothing.
        bullets.forEach {
            Text(
                text = it,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(bottom = AppDimens.spacingM),
            )
        }
        // Dynamic bullets always follow every static bullet and use the primary colour with the
        // smaller spacingS gap.
        dynamicBullets.forEach {
            Text(
                text = it,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(bottom = AppDimens.spacingS),
            )
        }
        // A null caption leaves out the footer entirely. An empty string still draws an empty
        // Text.
        if (caption != null) {
            Text(
                text = caption,
                color = AppColors.textMuted,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(top = AppDimens.spacingS),
            )
        }
    }
}
