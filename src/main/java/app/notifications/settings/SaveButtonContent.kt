/*
 * Supplies the inner content of a save button and switches between an idle look and an in-progress
 * look based on saving. As a RowScope extension, it can only be called inside a Row scope, such as
 * a button's content.
 */
package app.notifications.settings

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
internal fun RowScope.SaveButtonContent(saving: Boolean) {
    // While saving, a 20dp spinner and a spacingS gap come before the text. Otherwise only the
    // text is shown.
    if (saving) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.progressColor,
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(AppDimens.spacingS))
    }
    Text(
        text = if (saving) "Saving…" else "Save Settings",
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
