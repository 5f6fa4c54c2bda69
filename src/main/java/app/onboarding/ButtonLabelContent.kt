/*
 * Shows the bold install-and-continue label; the RowScope receiver means it can only be called
 * inside a row-based slot such as button content.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.dalsatro.app.R

@Composable
private fun RowScope.InstallButtonLabel() {
    Text(
        text = stringResource(R.string.onboarding_install_and_continue),
        fontWeight = FontWeight.Bold
    )
}
