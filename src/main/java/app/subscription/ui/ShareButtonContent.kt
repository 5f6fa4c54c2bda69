/*
 * Draws the share button's row content: a 16dp share icon, a 4dp gap, then the localized share
 * label. Because its type is a composable function of RowScope, the object can be passed directly
 * where a button expects its row content lambda.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * A singleton because it holds no state. The RowScope parameter goes unused.
 */
object ShareButtonContent : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(modifier: RowScope) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the text label beside it.
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // stringResource resolves R.string.share against the current configuration, so the label
        // follows the device locale.
        Text(text = stringResource(R.string.share))
    }
}
