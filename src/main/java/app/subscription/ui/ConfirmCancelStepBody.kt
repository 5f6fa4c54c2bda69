/*
 * Lists the consequences of cancelling as spaced bullet points, choosing one of three fixed sets
 * from two flags. managedByPlayStore takes priority over cancelsImmediately, and chargeDate is
 * read only in the immediate case.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimens

@Composable
fun ConfirmCancelStepBody(managedByPlayStore: Boolean, cancelsImmediately: Boolean, chargeDate: String) {
    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.Top,
    ) {
        // When billing is handled by the store, these bullets describe cancelling there, and
        // neither cancelsImmediately nor chargeDate changes them.
        if (managedByPlayStore) {
            bulletPoint("Your billing is managed by Google Play")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("Tap below to open Google Play and cancel there")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("You'll keep Premium access until your current period ends")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("Your data and progress will be preserved")
        } else if (cancelsImmediately) {
            // Access ends immediately.
            bulletPoint("You'll lose Premium access now")
            // Spacers go only between bullets, never after the last, so each set of four bullets
            // has three spacers.
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            // A blank date, including one made only of whitespace, switches to the trial wording.
            // Any other value is inserted as is after "on".
            bulletPoint(
                if (chargeDate.isBlank()) "You won't be charged for this trial"
                else "You won't be charged on $chargeDate"
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("Your data and progress will be preserved")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("You can pay to subscribe anytime")
        } else {
            // Access lasts until the current period ends.
            bulletPoint("You'll keep Premium access until your current period ends")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("You won't be charged again")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("Your data and progress will be preserved")
            Spacer(modifier = Modifier.height(AppDimens.spacingM))
            bulletPoint("You can resubscribe anytime")
        }
    }
}
