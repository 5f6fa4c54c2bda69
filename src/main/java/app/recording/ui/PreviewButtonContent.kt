/*
 * Draws the inside of the save button. While state.isSaving is true it shows an 18 dp white
 * spinner, and otherwise the white save label.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.affirmation.AffirmationStrings

/**
 * The state is fixed when the object is built, so a new instance is needed to show a change in
 * isSaving.
 */
class PreviewButtonContent(private val state: SinewaveRecordingUiState) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (state.isSaving) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(AffirmationStrings.saveLabel, color = Color.White)
        }
    }
}
