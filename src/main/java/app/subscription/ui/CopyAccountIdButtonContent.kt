/*
 * Holds a composable row body for a button: a 16 dp copy icon, one composable call between icon
 * and label, and a label text read from a string resource.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The icon has a null content description, so accessibility services skip it and the label text
 * alone names the button.
 */
object CopyAccountIdButtonContent {
    // Icon and label inside the copy button of the subscription hub
    val content: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ContentCopy, contentDescription = null, modifier = Modifier.size(16.dp))
        androidx.compose.foundation.text.selection.a_2.u(4, Modifier, currentComposer, 6)
        Text(stringResource(2131953064))
    }
}
