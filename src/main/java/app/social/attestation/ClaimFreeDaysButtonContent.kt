/*
 * Shows what goes inside the claim button: a 20dp-tall spinner while the state reports loading,
 * and otherwise the translated bold "Claim Free Days" label.
 */
package app.social.attestation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

@Composable
internal fun RowScope.ClaimFreeDaysButtonContent(uiState: State<SocialAttestationUiState>) {
    // The state is read through value, so the button swaps between spinner and label whenever the
    // view model updates isLoading.
    if (uiState.value.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.height(20.dp),
        )
    } else {
        Text(CatalogLoader.translate("Claim Free Days"), fontWeight = FontWeight.Bold)
    }
}
