/*
 * Renders the body of the plan details card in Compose. When a subscription snapshot is supplied,
 * it shows the snapshot's headline, its optional subtitle and a currency. Otherwise it builds
 * plan, status, price, currency and renewal or access-until rows from the raw subscription
 * details. Labels come from ordered when-chains, so the first matching condition decides the text.
 * Rows are drawn through detailRow and dates through formatDate.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.billing.CurrencyFormatter
import app.billing.SubscriptionSnapshot
import app.billing2.SubscriptionDetails
import java.util.Locale

/**
 * A nullable snapshot picks the branch; details is always required, because even the snapshot
 * branch reads its currency fields.
 */
class PlanDetailsCardContent(
    private val planInfo: SubscriptionSnapshot?,
    private val details: SubscriptionDetails,
) {
    /**
     * This ColumnScope extension emits a padded column whose children sit 12dp apart.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
                    Text(
                        text = stringResource(R.string.plan_details_title),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    // A present snapshot replaces the whole raw-details breakdown, so no plan,
                    // status, price or date rows appear in this branch.
                    if (planInfo != null) {
                        Text(
                            text = planInfo.planHeadline,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                        // A blank subtitle, including one made only of spaces, leaves out the line
                        // entirely rather than drawing an empty Text.
                        if (!planInfo.billingSubtitle.isBlank()) {
                            Text(
                                text = planInfo.billingSubtitle,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The billing currency wins and the plain currency is only a fallback; if
                        // both are blank, the currency row is omitted.
                        val planInfoCurrency = details.billingCurrency.ifBlank { details.currency }
                        if (planInfoCurrency.isNotBlank()) {
                            detailRow(
                                label = stringResource(R.string.detail_currency),
                                value = CurrencyFormatter.displayLabel(planInfoCurrency),
                            )
                        }
                    } else {
                        val plan = details.plan
                        val status = details.status
                        // Order matters here: trial is tested before lifetime, so a trial on a
                        // LIFETIME plan reads "Trial". Lifetime is tested before free, so plan
                        // "LIFETIME" with status "free" reads "Lifetime".
                        val planLabel = when {
                            details.isTrial() -> "Trial"
                            plan.equals("LIFETIME", ignoreCase = true) ||
                                status.equals("lifetime", ignoreCase = true) -> "Lifetime"
                            status.equals("free", ignoreCase = true) ||
                                plan.equals("FREE", ignoreCase = true) -> "Free"
                            details.isPremium() -> "Premium"
                            // Any other non-empty plan has only its first letter uppercased, so
                            // "monthly" becomes "Monthly"; an empty plan falls to else and shows
                            // an empty value.
                            plan.isNotEmpty() -> plan.substring(0, 1).uppercase(Locale.ROOT) + plan.substring(1)
                            else -> plan
                        }
                        detailRow(
                            label = stringResource(R.string.detail_plan),
                            value = planLabel,
                        )
                        // Most specific state first; unknown statuses are shown capitalized
                        val statusLabel = when {
                            // A paused billing flag overrides every status, so a paused "active"
                            // subscription reads "Billing paused".
                            details.billingPaused -> "Billing paused"
                            details.isTrial() -> "Trial"
                            plan.equals("LIFETIME", ignoreCase = true) ||
                                status.equals("lifetime", ignoreCase = true) -> "Lifetime"
                            status.equals("active", ignoreCase = true) -> "Active"
                            status.equals("canceled", ignoreCase = true) ||
                                status.equals("cancelled", ignoreCase = true) -> "Cancelled"
                            // Unlike the checks around it, these three are compared
                            // case-sensitively, so "PAST_DUE" skips this branch and is capitalized
                            // by the fallback below.
                            listOf("past_due", "unpaid", "incomplete").contains(status) -> "Payment issue"
                            status.equals("free", ignoreCase = true) -> "Free"
                            // A status not matched above, such as "pending", is shown with its
                            // first letter uppercased as "Pending".
                            status.isNotEmpty() -> status.substring(0, 1).uppercase(Locale.ROOT) + status.substring(1)
                            else -> status
                        }
                        detailRow(
                            label = stringResource(R.string.detail_status),
                            value = statusLabel,
                        )
                        // The price row appears only when the label is non-blank; priceLabel() is
                        // called once for the test and again for the value.
                        if (details.priceLabel().isNotBlank()) {
                            detailRow(
                                label = stringResource(R.string.detail_price),
                                value = details.priceLabel(),
                            )
                        }
                        val displayCurrency = details.billingCurrency.ifBlank { details.currency }
                        if (displayCurrency.isNotBlank()) {
                            detailRow(
                                label = stringResource(R.string.detail_currency),
                                value = CurrencyFormatter.displayLabel(displayCurrency),
                            )
                        }
                        val currentPeriodEnd = details.currentPeriodEnd
                        val cancelAtEnd = details.cancelAtPeriodEnd
                        // The renewal row needs a positive period end and no pending cancellation;
                        // a period end of 0 hides it.
                        if (currentPeriodEnd > 0 && !cancelAtEnd) {
                            detailRow(
                                label = stringResource(R.string.detail_renewal),
                                value = formatDate(currentPeriodEnd),
                            )
                        }
                        // Renewal and access-until never both appear, because cancelAtPeriodEnd
                        // selects exactly one of them.
                        if (cancelAtEnd) {
                            detailRow(
                                label = stringResource(R.string.detail_access_until),
                                value = formatDate(currentPeriodEnd),
                            )
                        }
                    }
        }
    }
}
