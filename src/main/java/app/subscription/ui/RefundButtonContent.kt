/*
 * Fills a row with either a small spinner, a gap and "Processing…", or with "Request Refund"
 * alone, depending on state.isProcessing. As a RowScope extension it can only be called where a
 * RowScope receiver is available.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The refund request button content with optional loading spinner.
 */
@Composable
fun RowScope.RefundButtonContent(state: RefundFlowUiState) {
    // The flag is read once, so the spinner and the label always agree within one composition.
    var isProcessing = state.isProcessing
    if (isProcessing) {
        // The 20dp spinner with a 2dp stroke sits inline beside the 16sp label and uses
        // AppColors.onAccent.
        CircularProgressIndicator(modifier = Modifier.size(size = 20.dp), color = AppColors.onAccent, strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(width = AppDimens.spacingM))
    }
    val text = if (isProcessing) "Processing…" else "Request Refund"
    Text(text = text, modifier = Modifier.padding(vertical = AppDimens.spacingS), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}
