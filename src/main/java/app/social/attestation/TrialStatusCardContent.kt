/*
 * Shows an active trial's status as a padded column: a bold heading, the remaining-day count and,
 * when present, an expiry date label. It takes a plain state snapshot, so it redraws only when the
 * caller passes a new value.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
fun TrialStatusCardContent(trialState: SocialAttestationUiState) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = CatalogLoader.translate("Trial active"),
            color = AppColors.Highlight,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        // The count is inserted as-is with no clamping, so 3 shows "3 days remaining".
        Text(
            text = "${trialState.currentTrialDaysRemaining} days remaining",
            color = AppColors.BodyText,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A null label emits nothing, leaving only the heading and day count.
        trialState.trialExpiryDateLabel?.let { date ->
            Text(
                text = date,
                color = AppColors.MutedText,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
