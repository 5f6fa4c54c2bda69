/*
 * Draws the text label for a button that keeps the user's current plan, with the wording chosen by
 * two flags.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors

class KeepTrialButtonLabel(
    private val isTrialOffer: Boolean,
    private val isFreeMonthOffer: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text =
                when {
                    // isTrialOffer is checked first, so the trial wording wins when both flags are
                    // true. When both are false, the subscription wording is shown.
                    isTrialOffer -> "Never mind, keep my trial"
                    isFreeMonthOffer -> "Keep my free month"
                    else -> "Never mind, keep my subscription"
                },
            color = AppColors.textButtonLabel,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
