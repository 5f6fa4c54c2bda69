/*
 * Shows a centered caption above a value for a time setting, with the value larger, medium weight
 * and in the accent color.
 */
package app.notifications.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun TimePickerButton(title: String, value: String) {
    Column(
        modifier = Modifier.padding(AppDimens.spacingM),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = AppColors.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.height(AppDimens.spacingXs))
        // The value is drawn exactly as given, so any time formatting has to happen before the
        // call.
        Text(value, color = AppColors.accent, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
