/*
 * Supplies RowScope content showing the next label in bold at 18 sp. The string is resolved with
 * stringResource during composition, so it follows the current locale and configuration.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R

val FirstLaunchButtonBoldLambda: @Composable RowScope.() -> Unit = {
                Text(
                    text = stringResource(R.string.label_next),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
}
