/*
 * Renders the body of an exit offer dialog in a scrolling column, showing either an unlock
 * confirmation or the offer itself: buy and not-now buttons, an unlock-code field, and error,
 * offline and progress feedback. The caller owns all state; the text field writes straight into
 * the passed MutableState, and the flags pick which messages show and whether controls are
 * enabled.
 */
package app.quickplay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
internal fun ExitOfferDialogContent(
    justUnlocked: Boolean,
    checking: Boolean,
    onBuyPremium: () -> Unit,
    buyError: String?,
    onNotNow: () -> Unit,
    wrongCodeError: Boolean,
    offline: Boolean,
    unlockCodeInput: MutableState<String>
) {
    // The vertical scroll keeps every control reachable when the content is taller than the
    // dialog, for example on a small screen with several error lines showing.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Once unlocked, only the two confirmation lines show; the buttons, the code field and
        // every error message are left out.
        if (justUnlocked) {
            Text(stringResource(R.string.exit_offer_unlocked))
            Text(stringResource(R.string.exit_offer_credits_updated))
        } else {
            Text(stringResource(R.string.exit_offer_helps))
            // Each control is disabled while checking is true, so none can be pressed or edited
            // while a check runs.
            Button(
                onClick = onBuyPremium,
                modifier = Modifier.fillMaxWidth(),
                enabled = !checking,
            ) {
                Text(stringResource(R.string.exit_offer_buy_premium))
            }
            buyError?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Button(
                onClick = onNotNow,
                modifier = Modifier.fillMaxWidth(),
                enabled = !checking,
            ) {
                Text(stringResource(R.string.exit_offer_not_now))
            }
            // The text lives in the caller's unlockCodeInput rather than local state, so the
            // caller can read it, and isError marks the field when wrongCodeError is set.
            OutlinedTextField(
                value = unlockCodeInput.value,
                onValueChange = { unlockCodeInput.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !checking,
                label = { Text(stringResource(R.string.exit_offer_code_label)) },
                isError = wrongCodeError,
                singleLine = true,
            )
            if (wrongCodeError) {
                Text(
                    text = stringResource(R.string.exit_offer_wrong_code),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (offline) {
                Text(
                    text = stringResource(R.string.exit_offer_offline),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A small spinner is the only progress cue during a check, and it appears below any
            // error lines.
            if (checking) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    }
}
