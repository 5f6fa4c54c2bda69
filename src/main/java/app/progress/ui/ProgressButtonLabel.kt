/*
 * Renders a bold button label whose text is a string resource taken from the androidx.browser
 * library's resources.
 */
package app.progress.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.ProgressButtonLabel() {
    Text(text = stringResource(id = androidx.browser.R.string.copy_toast_msg), fontWeight = FontWeight.Bold)
}
