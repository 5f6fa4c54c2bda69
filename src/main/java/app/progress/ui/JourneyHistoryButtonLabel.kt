/*
 * Renders the journey-history button label as bold text in the button color, with its wording
 * taken from a shared constant.
 */
package app.progress.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.core.AppUtils
import app.theme.AppColors

@Composable
fun RowScope.JourneyHistoryButtonLabel() {
    Text(text = AppUtils.journeyHistoryButtonText, color = AppColors.buttonText, fontWeight = FontWeight.Bold)
}
