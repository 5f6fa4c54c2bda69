/*
 * Shows a single row that tells the user how many referral rewards are ready to claim. The message
 * takes the free width, and a fixed trailing slot holds either a progress spinner or a Claim
 * button. The caller owns the loading flag and decides when the claim is in progress.
 */
package app.social.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing2.ReferralStats
import app.theme.AppColors

/**
 * Banner for claimable referral rewards; shows a spinner instead of the
 * claim button while [loading].
 */
@Composable
fun ReferralRewardBanner(stats: ReferralStats, loading: Boolean, onClaim: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The plural follows the exact count: rewardsReady of 1 reads "1 reward", while 0 or 2
        // read "0 rewards" or "2 rewards". The weight lets long text wrap instead of pushing the
        // trailing control out of the row.
        Text(
            "✅ ${stats.rewardsReady} reward${if (stats.rewardsReady == 1) "" else "s"} " +
                "ready to claim — your friend finished their journey!",
            Modifier.weight(1f),
            color = AppColors.BannerText,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.width(10.dp))
        // While loading is true the button is not composed, so onClaim cannot fire again until the
        // caller sets loading back to false.
        if (loading) {
            CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.Accent, strokeWidth = 2.dp)
        } else {
            TextButton(onClick = onClaim) { Text("Claim", color = AppColors.Accent) }
        }
    }
}
