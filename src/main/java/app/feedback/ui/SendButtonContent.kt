/*
 * Lays out the send button's contents as an icon slot, a fixed gap and a label, all three driven
 * by the one isFeedbackSubmitting flag. The RowScope receiver means it is called inside a Row's
 * content, such as a button's, so its children sit side by side.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalsatro.app.R

/**
 * Content body for the Send button — shows a loading indicator while submitting,
 * otherwise shows the send icon + label.
 *
 * @param state The current HelpFeedbackUiState (to access isFeedbackSubmitting)
 */
@Composable
fun RowScope.SendButtonContent(state: HelpFeedbackUiState) {
    // The same flag picks the label below, so the spinner and "Sending..." always appear together.
    if (state.isFeedbackSubmitting) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = AppColors.progress,
            strokeWidth = 2.dp
        )
    } else {
        Icon(Icons.Default.Send, contentDescription = stringResource(R.string.content_desc_send), modifier = Modifier.size(16.dp))
    }
    // Both icon choices are 16dp wide and this gap is always present, so the label keeps the same
    // offset in either state.
    Spacer(Modifier.width(8.dp))
    Text(if (state.isFeedbackSubmitting) "Sending..." else "Send Feedback", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
}
