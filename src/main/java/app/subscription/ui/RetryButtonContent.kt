package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * Reads isProcessing.value, so this recomposes whenever the flag flips.
 */
@Composable
fun RowScope.RetryButtonContent(isProcessing: androidx.compose.runtime.MutableState<Boolean>) {
    // Spinner replaces the label while a retry is in progress
    if (isProcessing.value) {
        // The onPrimary color keeps the spinner visible on the button's primary fill.
        CircularProgressIndicator(
            modifier = Modifier.height(20.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        // The label goes through CatalogLoader rather than a string resource.
        Text(CatalogLoader.localize("Retry"))
    }
}
