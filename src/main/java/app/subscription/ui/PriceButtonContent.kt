/*
 * Renders the label inside a plan's price button: a bold headline and a smaller detail line, both
 * switching on whether a discount is active.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.billing.SubscriptionProduct
import app.theme.AppColors

@Composable
fun RowScope.PriceButtonContent(
    isCurrentPlan: Boolean,
    discountPercent: Int,
    discountedMonthlyPrice: String,
    monthlyPrice: String,
    plan: SubscriptionProduct,
    yearlyPrice: String,
    savePercent: Int,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text =
                if (isCurrentPlan) {
                    // The current plan shows a status label instead of a price, while the detail
                    // line below is still shown.
                    stringResource(R.string.subscn_current)
                } else {
                    stringResource(
                        R.string.subscn_price_monthly_year,
                        if (discountPercent > 0) discountedMonthlyPrice else monthlyPrice,
                    )
                },
            color = AppColors.textColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        // Any discountPercent of zero or below takes the undiscounted branch; for 20, the headline
        // shows discountedMonthlyPrice and this line ends in "20% off applied".
        if (discountPercent > 0) {
            // The yearly figure here comes from plan.formatPrice(), not from yearlyPrice.
            Text(
                text = "$discountedMonthlyPrice/mo \u00B7 ${plan.formatPrice()}/yr \u00B7 $discountPercent% off applied",
                color = AppColors.textColor.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall,
            )
        } else {
            // Without a discount, the line shows monthlyPrice, yearlyPrice and savePercent, for
            // example "Save 15%".
            Text(
                text = "$monthlyPrice/mo \u00B7 $yearlyPrice/yr \u00B7 Save $savePercent%",
                color = AppColors.textColor.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
