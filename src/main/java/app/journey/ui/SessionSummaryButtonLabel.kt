/*
 * Gives a session summary button its bold label, with the restart-session string resource as the
 * wording, so the text follows the app's locale.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R

/**
 * Session summary button label.
 */
@Composable
internal fun RowScope.SessionSummaryButtonLabel() {
    // The 4 dp vertical padding adds height inside the button's row.
    Text(
        text = androidx.compose.ui.res.stringResource(R.string.btn_restart_session),
        modifier = Modifier.padding(vertical = 4.dp),
        fontWeight = FontWeight.Bold
    )
}
