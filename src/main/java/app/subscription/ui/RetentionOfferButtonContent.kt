/*
 * Supplies the RowScope content of a button that offers a retention deal for a cancel reason.
 * While loading is true, a small spinner and a gap come before the text, and the label changes to
 * a fixed progress string instead of the offer's own label.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppDimens

fun RetentionOfferButtonContent(loading: Boolean, offer: CancelReason): @Composable RowScope.() -> Unit = {
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            strokeWidth = 2.dp,
            color = AppColors.progressColor,
        )
        // The gap is added only along with the spinner, so the idle label has no leading space.
        Spacer(Modifier.width(AppDimens.spacingM))
    }
    Text(
        if (loading) "Updating…" else offer.offerButtonLabel,
        modifier = Modifier.padding(vertical = AppDimens.spacingS),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
