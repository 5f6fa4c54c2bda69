package app.analytics

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader

/**
 * Asks for consent to anonymous usage and diagnostics (the same choice as the Settings toggle).
 * It stays until one of its three buttons is tapped.
 */
@Composable
fun AnalyticsConsentDialog(
    onAccept: () -> Unit,
    onReject: () -> Unit,
    onLearnMore: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text(CatalogLoader.translate("Share anonymous usage & diagnostics")) },
        text = {
            Text(
                CatalogLoader.translate(
                    "Helps us fix bugs and improve the app. No affirmations, recordings, or personal data — ever. Change anytime.",
                ),
            )
        },
        confirmButton = { TextButton(onClick = onAccept) { Text(CatalogLoader.translate("Allow")) } },
        dismissButton = {
            Row {
                TextButton(onClick = onLearnMore) { Text(CatalogLoader.translate("Learn more")) }
                TextButton(onClick = onReject) { Text(CatalogLoader.translate("No thanks")) }
            }
        },
    )
}
