/*
 * Builds the bold label for the hear-them button, showing how many queue items have been recorded.
 */
package app.affirmation2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

@Suppress("FunctionName")
class OutlinedButtonLabel(private val recordingState: BlitzUiState) {
    @Composable
    operator fun RowScope.invoke() {

        run {
            Text(
                        "🎧 Hear Them Now (${recordingState.queue.completedIds.size} recorded)",
                color = AppColors.outlinedButtonText,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
