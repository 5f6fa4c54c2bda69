/*
 * Fills a button's row with the bug report submit label, and shows a small spinner and a gap in
 * front of it while form.isSubmitting is true. As a RowScope extension, it can only be called
 * inside a Row-based content lambda such as a Button's.
 */
package app.feedback.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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

@Composable
fun RowScope.BugReportSubmitButtonContent(form: HelpFeedbackUiState) {
    // The spinner and its spacer are added together, so the idle label has no leading gap.
    if (form.isSubmitting) {
        CircularProgressIndicator(
            Modifier.size(18.dp),
            color = AppColors.onPrimary,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(AppDimens.spacingM))
    }
    // The label follows the same flag as the spinner, so both change in one recomposition.
    Text(
        text = if (form.isSubmitting) "Submitting…" else "Submit Bug Report",
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
