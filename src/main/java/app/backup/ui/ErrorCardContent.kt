/*
 * Lays out the body of an error card: a large cross glyph, a bold title, a centered
 * secondary-colored message, then a row of two equal-width buttons. It keeps no state; the caller
 * supplies both texts and both click handlers, and each button runs its lambda directly when
 * tapped.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun ErrorCardContent(
    title: String,
    message: String,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(AppDimens.paddingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "❌", fontSize = 48.sp)
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        // Center alignment matters once the message wraps, because the column's horizontal
        // alignment only centers the Text box, not the lines inside it.
        Text(
            text = message,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
        // The row fills the width it is given and each button takes weight 1f, so the two split
        // the space left after the spacedBy gap equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
        ) {
            // The outlined button labelled Try Again fires secondaryAction, while the filled Retry
            // button fires primaryAction, so keep each label with its handler if the buttons are
            // reordered.
            OutlinedButton(
                onClick = secondaryAction,
                modifier = Modifier.weight(1f)
            ) {
                Text("Try Again")
            }
            Button(
                onClick = primaryAction,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary
                )
            ) {
                Text("Retry")
            }
        }
    }
}
