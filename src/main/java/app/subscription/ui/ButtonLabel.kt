/*
 * Draws the label of the cancel-subscription button as a Compose text inside a row. The text comes
 * from a string resource and is set at 16 sp in semibold weight. Its vertical padding comes from
 * the app's shared dimension set.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppDimens
import com.dalsatro.app.R

/**
 * Label of a button in the cancel-subscription flow.
 */
object ButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.cancel_subscription_button),
            modifier = Modifier.padding(vertical = AppDimens.spacingS),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
