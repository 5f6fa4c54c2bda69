package app.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.alarm.ui.AlarmScreenComposables
import app.billing.ActionEvent
import app.subscription.ui.labelResId

/** Diagnostics row of the privacy hub list. */
@Composable
internal fun LazyItemScope.DiagnosticsItem(enabled: Boolean, onClick: (Boolean) -> Unit) {
    DiagnosticsCard(enabled, onClick)
}

/** Top bar actions of the alarm screen, shown only while [showActions] is set. */
@Composable
internal fun RowScope.AlarmTopBarActions(showActions: Boolean, onClick: (Boolean) -> Unit) {
    // When showActions is false the row adds nothing, so the top bar shows no actions.
    if (showActions) {
        // Delete calls onClick with true, cancel with false.
        IconButton(onClick = { onClick(true) }, content = AlarmScreenComposables.deleteSelectedLambda)
        IconButton(onClick = { onClick(false) }, content = AlarmScreenComposables.cancelLambda)
    }
}

/** Label of a subscription action button. */
@Composable
internal fun RowScope.ActionButtonLabel(event: ActionEvent, loggedIn: Boolean) {
    // The same event can have a different label depending on whether the user is logged in.
    Text(stringResource(event.labelResId(loggedIn)))
}
