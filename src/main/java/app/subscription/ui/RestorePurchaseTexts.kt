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

/** The labels and placeholders of the restore screen's manual recovery fields ([RestorePurchaseScreenContent]). */
object RestorePurchaseTexts {
    val emailLabel: @Composable () -> Unit = { Text(CatalogLoader.localize("Email")) }
    val emailPlaceholder: @Composable () -> Unit = { Text("you@example.com") }
    val codeLabel: @Composable () -> Unit = { Text(CatalogLoader.localize("6-digit code")) }
    val codePlaceholder: @Composable () -> Unit = { Text("123456") }
    val customerIdLabel: @Composable () -> Unit = { Text(CatalogLoader.localize("Recovery ID")) }
    val customerIdPlaceholder: @Composable () -> Unit = { Text("cus_...") }
    val tokenLabel: @Composable () -> Unit = { Text(CatalogLoader.localize("Subscription token")) }
    val tokenPlaceholder: @Composable () -> Unit = { Text(CatalogLoader.localize("Paste your token")) }
    val changeEmailButtonContent: @Composable RowScope.() -> Unit = { Text(CatalogLoader.localize("Use another email")) }
}

/** A recovery button's body, as [RestoreButtonContent] draws the code's: a spinner while a recovery runs, then the label. */
@Composable
private fun RecoveryButtonLabel(uiState: State<RestorePurchaseUiState>, label: String) {
    if (uiState.value.isRecovering) {
        CircularProgressIndicator(Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary)
        Spacer(Modifier.width(8.dp))
    }
    Text(CatalogLoader.translate(label))
}

/** The email pathway's send-code button. */
class EmailButtonContent(private val uiState: State<RestorePurchaseUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) = RecoveryButtonLabel(uiState, "Send code")
}

/** The Recovery ID pathway's button. */
class CustomerIdButtonContent(private val uiState: State<RestorePurchaseUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) = RecoveryButtonLabel(uiState, "Restore with Recovery ID")
}

/** The subscription-token pathway's button. */
class TokenButtonContent(private val uiState: State<RestorePurchaseUiState>) {
    @Composable
    operator fun invoke(scope: RowScope) = RecoveryButtonLabel(uiState, "Restore with token")
}
