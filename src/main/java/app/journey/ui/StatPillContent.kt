/*
 * Draws one stat as a horizontally centered column. Its value appears in bold titleMedium with the
 * primary text color, above its label in labelSmall with the secondary text color. The column is
 * padded by the app's medium padding horizontally and spacingM vertically.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.model.StatPill
import app.theme.AppColors
import app.theme.AppDimens

class StatPillContent(private val stat: StatPill) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(
                horizontal = AppDimens.paddingMedium,
                vertical = AppDimens.spacingM
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The value is emitted first so it sits above the label. Neither text limits its line
            // count, so long strings wrap.
            Text(
                text = stat.value,
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.primaryText,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stat.label,
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.secondaryText
            )
        }
    }

}
