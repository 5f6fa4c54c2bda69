/*
 * Shows erasure progress as a row holding a 20dp spinner in the primary colour, a medium gap, and
 * a muted status line chosen from the in-progress state.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.actions.ErasureInProgress
import app.settings.actions.ResultState
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun DataErasureProgressContent(state: ResultState) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.primary,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(AppDimens.paddingMedium))
        // The state must be an ErasureInProgress or the cast throws; contactingServer true shows
        // the server message, false the on-phone one.
        Text(
            if ((state as ErasureInProgress).contactingServer) "Contacting our servers…" else "Deleting data on this phone…",
            color = AppColors.textMuted,
            fontSize = 14.sp,
        )
    }
}
