/*
 * Fills the row of the pause-offer button. While isProcessing is true, it shows a 20dp spinner, a
 * spacer and the processing string. Otherwise it shows only the normal call-to-action string. The
 * label text switches on the same flag as the spinner, so the two never disagree.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.AppColors
import app.theme.AppDimens

class PauseOfferButtonContent(
    private val isProcessing: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        if (isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppColors.buttonProgressIndicator,
                strokeWidth = 2.dp,
            )
            // The spacer is added only with the spinner, so the idle label has no leading gap.
            Spacer(Modifier.width(AppDimens.spacingM))
        }
        // The strings come from resources through stringResource, so they follow the app's current
        // locale. Vertical padding gives the button the same height in both states.
        Text(
            if (isProcessing) {
                stringResource(R.string.loc_subscription_pause_offer_cta_processing)
            } else {
                stringResource(R.string.loc_subscription_pause_offer_cta)
            },
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(vertical = AppDimens.spacingS),
        )
    }
}
