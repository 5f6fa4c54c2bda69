/*
 * Shows a notice while a restore is running, made of a bold do-not-close heading, a secondary
 * explanatory message and one full-width button. RestoreWarningContent is itself a composable
 * function value, so an instance can be passed wherever a @Composable () -> Unit slot is expected,
 * and it carries its onAction callback with it.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The only state is the onAction callback, fixed at construction, so the same instance renders
 * identically on every invocation.
 */
class RestoreWarningContent(
    private val onAction: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(AppDimens.spacingM),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.backup_restore_in_progress_do_not_close),
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.backup_restore_warning_message),
                color = AppColors.textSecondary,
                fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(AppDimens.spacingM))

            // Pressing the button only calls onAction, and what that does, including whether the
            // restore keeps running, is decided by the caller.
            Button(
                onClick = onAction,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary
                ), content = ScreenLambdas.screenLambdaEight
            )
        }
    }

}
