/*
 * Supplies a button's row content: one medium-weight 15sp label with fixed text, coloured with
 * AppColors.outlinedButtonText, inside a RowScope receiver.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors

object JustHearVoiceButtonContent {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "🎧  Just hear my voice now",
            color = AppColors.outlinedButtonText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
