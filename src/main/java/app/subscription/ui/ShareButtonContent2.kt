/*
 * Draws the inside of a share button: a 16dp share icon, a 4dp gap, then the localized share
 * label. As a RowScope invoke operator, it is called as ShareButtonContent2() inside any row
 * scope, such as a button's content.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.R

object ShareButtonContent2 {
    @Composable
    operator fun androidx.compose.foundation.layout.RowScope.invoke() {
        // The icon has a null content description, so accessibility services announce only the
        // text label beside it.
        androidx.compose.material3.Icon(Icons.Default.Share, contentDescription = null, modifier = androidx.compose.ui.Modifier.size(16.dp))
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(4.dp))
        Text(androidx.compose.ui.res.stringResource(R.string.share))
    }
}
