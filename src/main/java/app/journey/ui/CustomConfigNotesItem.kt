/*
 * Renders the preset selector's validation messages inside a lazy list item, after a spacer call
 * of 8.0f; when the message list is empty, only that spacer is emitted.
 */
package app.journey.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pipeline.SharedHelpers
import app.ui.model.PresetSelectorUiState
import app.theme.AppColors

class CustomConfigNotesItem(private val state: PresetSelectorUiState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SharedHelpers.spacer(8.0f, Modifier.Companion)
        // One highlighted small line per message in list order, each prefixed with an info marker
        // and padded 2 dp vertically; duplicate messages are shown twice.
        state.validationMessages.forEach { msg ->
            Text(
                text = "ℹ️ $msg",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.highlight,
                modifier = Modifier.Companion.padding(vertical = 2.dp)
            )
        }
    }
}
