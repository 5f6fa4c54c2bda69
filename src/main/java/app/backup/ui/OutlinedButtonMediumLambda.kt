/*
 * Provides RowScope content for the cancel label at 16 sp with medium weight, which is lighter
 * than bold.
 */
package app.backup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalsatro.app.R

val OutlinedButtonMediumLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_cancel), fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
