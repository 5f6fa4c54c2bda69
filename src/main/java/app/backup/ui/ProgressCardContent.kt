/*
 * Lays out the body of a busy card: a spinner in the primary color above a medium-weight title and
 * a smaller muted message, all centered. It keeps no state and takes no callbacks, so the caller
 * decides when to swap it out.
 */
package app.backup.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun ProgressCardContent(title: String, message: String) {
    Column(
        modifier = Modifier
            .padding(AppDimens.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no progress value passed, the indicator spins indefinitely rather than showing a
        // fraction done.
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = AppColors.primary
        )
        Spacer(modifier = Modifier.height(AppDimens.paddingMedium))
        Text(
            text = title,
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        // This Text sets no textAlign, so wrapped lines start at the left edge of its box.
        Text(
            text = message,
            color = AppColors.textMuted,
            fontSize = 13.sp
        )
    }
}
