/*
 * Renders the unlock-now string resource as bold text; as a RowScope extension it can only be
 * called from row content.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dalsatro.app.R

@Composable
internal fun RowScope.BoldButtonLabel() {
    Text(stringResource(R.string.button_unlock_now), fontWeight = FontWeight.Bold)
}
