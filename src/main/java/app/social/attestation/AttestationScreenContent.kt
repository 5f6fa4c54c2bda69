/*
 * Renders the honour-attestation form as one top-aligned column: a prompt, a checkbox row and a
 * muted disclaimer. The checkbox is controlled. Its checked value comes from trialState, and each
 * tap goes to the view model's setHonourAttested. So the box changes only when that call leads to
 * a new honourAttested value in the state.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import com.dalsatro.app.social.ui.SocialAttestationViewModel

/**
 * Reading trialState.value inside this function makes Compose recompose it whenever the state
 * holds a new value, which is how the checkbox shows updates.
 */
@Composable
fun AttestationScreenContent(
    viewModel: SocialAttestationViewModel,
    trialState: State<SocialAttestationUiState>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // Attestation checkbox
        Text(
            text = CatalogLoader.translate("Tap the box to confirm:"),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // onCheckedChange receives the requested new checked value, and the box does not flip
            // by itself.
            Checkbox(
                checked = trialState.value.honourAttested,
                onCheckedChange = viewModel::setHonourAttested,
            )
            Text(
                text = CatalogLoader.translate("I swear on my honour that I've shared Dalsatro."),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = CatalogLoader.translate("This grants you 24 hours of premium. We trust you \u2014 please be honest. Repeat abuse will revoke trial eligibility."),
            color = AppColors.MutedText,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
