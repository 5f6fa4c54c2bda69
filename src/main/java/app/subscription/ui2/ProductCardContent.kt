/*
 * Renders the body of one plan's purchase card from a Product and flags fixed at construction. A
 * top row spreads the title block to the left and the price to the right. The title block stacks
 * the period label, optional chips and an optional trial line. Below that row, a savings line
 * appears only for annual plans with a positive percentage, and a lifetime note appears when
 * isLifetime is set. Nothing on the card reacts to taps, because both chips have empty click
 * handlers.
 */
package app.subscription.ui2

import app.billing.BillingPeriod
import app.billing.Product
import app.i18n.CatalogLoader
import app.theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Suppress("FunctionName", "LocalVariableName")
internal class ProductCardContent(
	private val plan: Product,
	private val savingsPercent: Int,
	private val isLifetime: Boolean,
	private val hasFreeTrial: Boolean,
	private val showSuggestionChip: Boolean
) {
	/**
	 * All inputs are constructor values rather than state, so showing a different plan, savings
	 * figure or flag needs a new instance.
	 */
	@Composable
	operator fun invoke() {
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top
		) {
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.SpaceBetween,
				verticalAlignment = Alignment.CenterVertically
			) {
				// Plan title and period
				Column(verticalArrangement = Arrangement.Top) {
					// Title and badges row
					Row(verticalAlignment = Alignment.CenterVertically) {
						Text(
							text = plan.billingPeriod.label,
							style = MaterialTheme.typography.titleMedium,
							color = AppColors.titleColor,
							fontWeight = FontWeight.Bold
						)

						// The lifetime chip below is driven separately by isLifetime, so both
						// chips can show side by side.
						if (showSuggestionChip) {
							Spacer(modifier = Modifier.width(8.dp))
							SuggestionChip(
								onClick = {},
								label = UserRepository.suggestionChipLabel
							)
						}

						// Lifetime badge
						if (isLifetime) {
							Spacer(modifier = Modifier.width(8.dp))
							SuggestionChip(
								onClick = {},
								label = UserRepository.lifetimeChipLabel
							)
						}
					}

					// Free trial info
					if (hasFreeTrial && plan.trialDays > 0) {
						// Shown only when the flag is set and trialDays is positive. With 7 days
						// it reads "7-day free trial, then", leading into the price on the right
						// of the same row.
						Text(
							text = "${plan.trialDays}-day free trial, then",
							style = MaterialTheme.typography.bodySmall,
							color = AppColors.trialColor
						)
					}
				}

				// Price display
				val priceText = Product.formatPrice(plan) + plan.billingSuffix()

				Text(
					text = priceText,
					style = MaterialTheme.typography.titleMedium,
					color = AppColors.priceColor,
					fontWeight = FontWeight.Bold
				)
			}

			// Annual savings
			if (plan.billingPeriod == BillingPeriod.ANNUAL && savingsPercent > 0) {
				Spacer(modifier = Modifier.height(4.dp))
				// For example, a savingsPercent of 20 on an annual plan renders "Save 20% compared
				// to monthly". A zero or negative value hides the line.
				Text(
					text = "Save $savingsPercent% compared to monthly",
					style = MaterialTheme.typography.bodySmall,
					color = AppColors.accentColor,
					fontWeight = FontWeight.Medium
				)
			}

			// Lifetime description
			if (isLifetime) {
				Spacer(modifier = Modifier.height(4.dp))
				Text(
					text = CatalogLoader.translate("Pay once, own forever — no recurring charges"),
					style = MaterialTheme.typography.bodySmall,
					color = AppColors.lifetimeColor,
					fontWeight = FontWeight.Medium
				)
			}
		}
	}
}
