/*
 * Draws the restore button's row. While a restore is running, an 18dp spinner in the on-primary
 * color and an 8dp gap come before the translated label, so the label stays visible the whole
 * time.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * Button body: a spinner while a restore is running, then the label.
 */
@Composable
internal fun RowScope.RestoreButtonContent(state: State<RestorePurchaseUiState>) {
    // Reading state.value here makes the row recompose when the restoring flag changes.
    if (state.value.isRestoring) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
    Text(CatalogLoader.translate("Verify & restore"))
}
