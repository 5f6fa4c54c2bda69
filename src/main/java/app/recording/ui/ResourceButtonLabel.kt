/*
 * Button label showing the finish-remaining string resource in white, resolved through
 * stringResource so it follows the current locale.
 */
package app.recording.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dalsatro.app.R

@Composable private fun RowScope.ResourceButtonLabel() {
    Text(
        text  = stringResource(R.string.recording_step_finish_remaining),
        color = Color.White
    )
}
