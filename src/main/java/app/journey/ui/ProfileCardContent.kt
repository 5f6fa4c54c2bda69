package app.journey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.util4.AppHelpers
import app.ui.model.DynamicPlayerUiState

/**
 * Content of the journey profile card: a title followed by one row per configuration
 * summary item, with the emoji and label on the left and the value on the right.
 */
internal class ProfileCardContent(private val state: DynamicPlayerUiState) {
    /**
     * Renders only the title when configSummaryItems is empty. The ColumnScope argument is not
     * read here.
     */
    @Composable
    fun invoke(
        columnScope: ColumnScope,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = AppHelpers.journeySettingsLabel,
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.primaryText,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(bottom = 8.dp),
            )
            // One row per summary item: emoji and label on the left, value on the right
            for (item in state.configSummaryItems) {
                // SpaceBetween needs fillMaxWidth to have spare width; without it the value would
                // sit right after the label instead of at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The two spaces keep the emoji visually apart from the label.
                    Text(
                        text = "${item.emoji}  ${item.label}",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.secondaryText,
                    )
                    // SemiBold primary colour sets the value apart from the lighter
                    // secondary-coloured label.
                    Text(
                        text = item.value,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

        }
    }
}
