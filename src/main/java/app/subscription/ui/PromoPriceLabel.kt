/*
 * Draws a small secondary line that offers a monthly plan as an alternative price.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.billing.SubscriptionProduct
import app.theme.AppColors

class PromoPriceLabel(
    private val discountPercent: Int,
    private val product: SubscriptionProduct,
    private val monthlyPriceText: String,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // A positive discount uses product.formatPrice() with the percentage, so 20 gives "Or
        // <price>/mo · 20% off, cancel anytime". A discount of zero or below uses monthlyPriceText
        // with plain monthly wording instead.
        val text =
            if (discountPercent > 0) {
                "Or ${product.formatPrice()}/mo · $discountPercent% off, cancel anytime"
            } else {
                "Or $monthlyPriceText/mo · monthly, cancel anytime"
            }
        Text(
            text = text,
            color = AppColors.outlinedButtonLabel,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
