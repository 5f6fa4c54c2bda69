/*
 * Row-scoped button label showing the AffirmationStrings record-this text in white.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.affirmation.AffirmationStrings

@Composable private fun RowScope.ConstantButtonLabel() {
    Text(text = AffirmationStrings.recordThisLabel, color = Color.White)
}
