/*
 * Renders the body of the invite-code dialog. Once the invite is accepted it shows only the
 * accepted message. Otherwise it shows an instruction line, a single-line code field, an optional
 * error line and an optional already-premium note. Edits write straight into the caller's code
 * state and tell the view model to reset its error.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import com.dalsatro.app.social.referral.RedeemCodeViewModel

/**
 * Body of the redeem-code dialog: either the accepted message or the code entry field.
 */
@Composable
fun RedeemCodeDialogBody(
    code: MutableState<String>,
    loading: Boolean,
    inviteAccepted: Boolean,
    acceptedMessage: String?,
    errorMessage: String?,
    viewModel: RedeemCodeViewModel,
    alreadyPremium: Boolean,
) {
    // Vertical scrolling keeps the field and both notes reachable when the dialog has little
    // height.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        if (inviteAccepted) {
            // When no accepted message is given, a fixed default is shown instead.
            Text(acceptedMessage ?: "Invite accepted — 7 days of Premium unlocked. Enjoy the full Lumora experience.")
        } else {
            Text(CatalogLoader.translate("Enter the invite code a friend shared with you to unlock a 7-day free trial."))
            // The field is disabled while loading, and it shows its error style whenever an error
            // message is present.
            OutlinedTextField(
                value = code.value,
                onValueChange = remember(viewModel) {
                    { input: String ->
                        code.value = input
                        // This runs on every keystroke, after the new text has been stored.
                        viewModel.resetError()
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                enabled = !loading,
                label = { Text("Invite code") },
                isError = errorMessage != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
            )
            // The error line appears only when a message is given, below the field with 8dp of
            // spacing above it.
            if (errorMessage != null) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(top = 8.dp),
                    color = androidx.compose.material3.MaterialTheme.colorScheme.error,
                    style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                )
            }
            // This note does not depend on the error, so both can appear at once.
            if (alreadyPremium) {
                Text(
                    CatalogLoader.translate("Invite recorded — you already have premium, so no trial was needed."),
                    modifier = Modifier.padding(top = 8.dp),
                    style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
