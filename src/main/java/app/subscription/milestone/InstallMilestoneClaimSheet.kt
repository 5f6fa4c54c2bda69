/*
 * Renders a centered column offering a free Premium week, with a countdown taken from claimAtMs
 * and two full-width buttons that pass control back through onClaim and onDismiss. The composable
 * keeps no state beyond the remembered remaining time. Claiming and dismissing are left to the
 * caller.
 */
package app.subscription.milestone

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun InstallMilestoneClaimSheet(
    claimAtMs: Long,
    onClaim: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The value is computed once per claimAtMs, so recomposition does not recalculate it. A claim
    // time already in the past clamps to zero rather than giving a negative countdown.
    val remainingMs = remember(claimAtMs) {
        maxOf(0L, claimAtMs - System.currentTimeMillis())
    }
    // Splits the milliseconds into whole hours and leftover minutes, dropping seconds. For
    // example, 5,430,000 ms gives 1 hour (3,600,000 ms), and the remaining 1,830,000 ms give 30
    // minutes, shown as "1h 30m".
    val remainingHours = remainingMs / (1000L * 60 * 60)
    val remainingMinutes = (remainingMs % (1000L * 60 * 60)) / (1000L * 60)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppDimens.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = CatalogLoader.translate("You've listened for a week"),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = AppColors.titleColor
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingM))
        Text(
            text = "Claim 7 days of Premium — offer expires in ${remainingHours}h ${remainingMinutes}m",
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.bodyColor
        )
        Spacer(modifier = Modifier.height(AppDimens.paddingLarge))
        // This button only forwards the click; any network claim or entitlement change happens in
        // the caller's onClaim.
        Button(
            onClick = onClaim,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Claim your free week of Premium")
        }
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        Button(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Not now")
        }
    }
}
