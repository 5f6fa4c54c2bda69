/*
 * Displays a full-width, padded, centered line of 14sp primary-colored text loaded from a string
 * resource.
 */
package app.progress.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun ProgressCenteredText() {
    // The resource is looked up by raw numeric id rather than a named R reference.
    val text = stringResource(id = 2131952438)
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(AppDimens.paddingLarge),
        color = AppColors.textPrimary,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
