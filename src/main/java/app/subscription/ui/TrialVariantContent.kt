/*
 * Draws the trial or subscription status block in a padded column. It always shows a bold
 * subtitle, and when the plan has a badge it adds a countdown and a billing or trial-end line. A
 * subscribed user sees the snapshot's plan headline, or a default string. Others see the trial
 * label, the trial end date and possibly a price line.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.SubscriptionSnapshot
import app.billing2.SubscriptionDetails
import app.billing.Runway
import app.billing.BadgeType
import com.dalsatro.app.R

@Composable
fun ColumnScope.TrialVariantContent(
    isSubscribed: Boolean,
    snapshot: SubscriptionSnapshot?,
    debugPlan: Runway,
    debugPrice: SubscriptionDetails
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val subtitle = if (isSubscribed) {
            // The headline is used only when it is non-blank, so a null snapshot, a null headline
            // or a whitespace-only headline all fall back to the default.
            snapshot?.planHeadline?.takeIf { it.isNotBlank() }
                ?: stringResource(R.string.trial_status_subscribed_default)
        } else {
            stringResource(R.string.subscription_trial_label)
        }
        Text(
            subtitle,
            color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium
        )
        // With BadgeType.NONE only the subtitle is drawn, and no countdown, date or price appears.
        if (debugPlan.kind != BadgeType.NONE) {
            runwayCountdownText(
                debugPlan,
                androidx.compose.material3.MaterialTheme.typography.headlineMedium,
                androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer
            )
            // trim().orEmpty() turns a null snapshot or subtitle into an empty string, so the
            // ifBlank below picks the default text.
            val billingSubtitle = snapshot?.billingSubtitle?.trim().orEmpty()
            val endsAtUnix = debugPlan.endsAtUnix
            if (isSubscribed) {
                Text(
                    text = billingSubtitle.ifBlank { stringResource(R.string.trial_status_subscribed_subtitle_default) },
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
            } else {
                // The end date comes from the plan's endsAtUnix through formatDate, and the price
                // line below shows the same date.
                Text(
                    text = stringResource(R.string.subscription_trial_leaves, formatDate(endsAtUnix)),
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
                // The price line appears only for a positive price when the snapshot has no
                // non-blank billing subtitle. For example, priceCents 499 with a null snapshot
                // shows it, and priceCents 0 never does.
                if (debugPrice.priceCents > 0L && snapshot?.billingSubtitle?.trim().isNullOrBlank()) {
                    Text(
                        text = stringResource(
                            R.string.subscription_trial_subscribe_price_line,
                            debugPrice.priceLabel(),
                            formatDate(endsAtUnix)
                        ),
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
