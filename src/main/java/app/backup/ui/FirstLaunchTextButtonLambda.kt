/*
 * Renders the first_launch_skip string centered in AppColors.primary as RowScope content. It sets
 * no font size or weight, so those come from the surrounding text style.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import com.dalsatro.app.R

val FirstLaunchTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.first_launch_skip),
            color = AppColors.primary,
            textAlign = TextAlign.Center
        )
}
