/*
 * Provides RowScope content that shows the import-settings label centered in AppColors.onSurface.
 * TextAlign centers lines only within the Text's own width, so the row's arrangement decides where
 * the Text itself sits.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import com.dalsatro.app.R

val FirstLaunchTextButtonCenteredLambda: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.settings_import),
                    color = AppColors.onSurface,
                    textAlign = TextAlign.Center
                )
}
