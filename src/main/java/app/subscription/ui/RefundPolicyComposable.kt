/*
 * Draws a static refund-policy block: a translated bold heading, a small spacer, then four bullet
 * lines in the secondary text colour.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Refund policy bullets.
 *
 * Pure Compose UI: no ViewModel, no API calls.
 */
@Composable
fun RefundPolicyComposable() {
    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = CatalogLoader.translate("Refund Policy"),
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // spacingS separates the heading from the bullets, and the column's paddingMedium
        // surrounds both.
        Spacer(modifier = Modifier.height(AppDimens.spacingS))
        // The bullet text is a literal that does not go through CatalogLoader, so unlike the
        // heading it is not translated. The four lines are joined with \n into one Text, so
        // lineHeight 20.sp sets the gap between bullets.
        Text(
            text = "• Available within 30 days of charge\n" +
                "• Approved automatically within 24 hours\n" +
                "• Access continues until it is approved\n" +
                "• Maximum 1 refund per 90 days",
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }
}
