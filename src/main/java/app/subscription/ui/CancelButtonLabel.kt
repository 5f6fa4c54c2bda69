/*
 * Renders the contents of a cancel button inside a row: a spinner that appears only while loading,
 * then a label chosen from the four flags.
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

@Composable
fun RowScope.CancelButtonLabel(loading: Boolean, openingPlayStore: Boolean, isTrial: Boolean, isForfeitable: Boolean) {
    // The spinner and its spacer come before the text, so the row reads spinner then label.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = AppColors.progressIndicator,
            strokeWidth = 2.dp,
        )
        Spacer(modifier = Modifier.width(AppDimens.spacingM))
    }
    Text(
        text = when {
            // Branch order decides the label. The combined case must precede plain loading, or
            // loading=true with openingPlayStore=true would read Cancelling. isTrial is tested
            // before isForfeitable, so both true gives Cancel trial.
            loading && openingPlayStore -> "Opening Google Play…"
            loading -> "Cancelling…"
            openingPlayStore -> "Manage in Google Play"
            isTrial -> "Cancel trial"
            isForfeitable -> "Forfeit free month & cancel"
            else -> "Confirm Cancellation"
        },
        modifier = Modifier.padding(vertical = AppDimens.spacingS),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
