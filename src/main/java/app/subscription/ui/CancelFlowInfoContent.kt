/*
 * Lays out the cancellation notes in a padded, top-aligned column. Each note's text comes from a
 * string resource and is passed to bulletPoint.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppDimens
import app.R

/** Cancellation notes shown as three bullet points. */
internal object CancelFlowInfoContent {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(AppDimens.contentPadding),
            verticalArrangement = Arrangement.Top,
        ) {
            bulletPoint(
                stringResource(R.string.cancel_flow_bullet_period),
            )
            // Spacers sit only between bullets, so the column ends right after the last note with
            // no gap after it.
            Spacer(Modifier.height(AppDimens.spacingM))
            bulletPoint(
                stringResource(R.string.cancel_flow_bullet_refund),
            )
            Spacer(Modifier.height(AppDimens.spacingM))
            bulletPoint(
                stringResource(R.string.cancel_flow_bullet_autorenew),
            )
        }
    }
}
