/*
 * Draws the scrollable body of the restore-purchase screen from one RestorePurchaseUiState
 * snapshot and sends each user action back to RestorePurchaseViewModel. The invoke operator reads
 * the state once per composition and shows a status card and a fading result panel. Only when the
 * view model reports manual recovery support does it then lay out the email-code, customer-ID and
 * token sections. Text fields show values held in the state and pass edits through remembered
 * handler objects, so input flows from field to handler to view model to new state to
 * recomposition. While isRecovering is true, every recovery field and button is disabled, and the
 * email section is a two-step flow keyed on emailCodeSent.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dalsatro.app.R
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel
import app.i18n.CatalogLoader

/**
 * Scaffold content of the restore-purchase screen: a status card, the restore result and,
 * when the view model supports manual recovery, three recovery pathways:
 * an emailed 6-digit code, a pasted customer ID or a pasted subscription token.
 */
class RestorePurchaseScreenContent(val viewModel: RestorePurchaseViewModel, val keyboardController: SoftwareKeyboardController?, val uiState: State<RestorePurchaseUiState>) {
    /**
     * Called by the screen scaffold with its inner padding. Each recomposition rebuilds the whole
     * column from the current state, so any visibility or enabled flag below changes as soon as
     * the view model publishes a new state.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading uiState.value here subscribes this composition to the State, so each new state
        // from the view model recomposes the body. All conditions below use this one snapshot, so
        // they agree within a single frame.
        val state = uiState.value
        // rememberScrollState keeps the scroll offset across recompositions. Without it the column
        // would jump back to the top each time a field changes.
        val scrollState = rememberScrollState()
        // The scaffold padding is applied first and the 16dp side inset second, so the inset sits
        // inside the area the scaffold leaves free.
        val paddingModifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)
        val scrollModifier = Modifier.verticalScroll(scrollState, enabled = true)
        // The size and padding modifiers come before the scroll modifier. Scrolling therefore
        // happens inside the padded box rather than moving the padding with the content.
        Column(paddingModifier.then(scrollModifier), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Spacer(Modifier.Companion.height(8.dp))
            // RestorePurchaseContent receives the State object, not the snapshot, so it reads the
            // current value itself.
            Card(modifier = Modifier.Companion.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) { RestorePurchaseContent(viewModel, uiState) }
            Spacer(Modifier.Companion.height(16.dp))
            // The result panel is visible only when a result exists and no restore or recovery is
            // running. For example, once isRecovering turns true, the panel fades out until that
            // request ends.
            AnimatedVisibility((state.result != null && !state.isRestoring && !state.isRecovering), enter = fadeIn(), exit = fadeOut()) { ContentLambda(0, uiState, viewModel)(this, currentComposer, 0) }
            // Everything up to the closing brace below is skipped when the view model lacks manual
            // recovery support. In that case the screen shows only the card and the result panel.
            if (viewModel.supportsManualRecovery) {
                Spacer(Modifier.Companion.height(16.dp))
                HorizontalDivider(Modifier.Companion.padding(vertical = 8.dp))
                val restoreWithEmailTitle = CatalogLoader.translate("Restore with your email")
                Text(restoreWithEmailTitle, Modifier.Companion.fillMaxWidth().padding(bottom = 8.dp), fontWeight = FontWeight.Companion.Bold, style = MaterialTheme.typography.titleMedium)
                // This is the first step of the email flow. Until emailCodeSent becomes true, the
                // user sees the email field. Afterwards the same spot shows the code field
                // instead.
                if (!state.emailCodeSent) {
                    val enterEmail = CatalogLoader.translate("Enter the email you subscribed with and we'll send you a 6-digit code.")
                    Text(enterEmail, Modifier.Companion.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.Companion.height(12.dp))
                    OutlinedTextField(
                        value = state.recoveryEmailInput,
                        onValueChange = remember(viewModel) { RecoveryFieldChangeHandler(viewModel, 2) },
                        modifier = Modifier.Companion.fillMaxWidth(),
                        enabled = !state.isRecovering,
                        label = RestorePurchaseTexts.emailLabel,
                        placeholder = RestorePurchaseTexts.emailPlaceholder,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Email, imeAction = ImeAction.Companion.Done),
                        keyboardActions = KeyboardActions(onDone = remember(keyboardController, viewModel, uiState) { RecoveryKeyboardActions(keyboardController, viewModel, uiState, 0) }),
                        singleLine = true,
                    )
                    Spacer(Modifier.Companion.height(12.dp))
                    // The button stays disabled for blank input, so an entry of only spaces cannot
                    // start a request.
                    Button(remember(keyboardController, viewModel, uiState) { RestoreRecoveryAction(keyboardController, viewModel, uiState, 2) }, Modifier.Companion.fillMaxWidth(), enabled = (!state.isRecovering && !state.recoveryEmailInput.isBlank())) { EmailButtonContent(uiState)(this) }
                } else {
                    // emailHint comes from the state and is inserted as is into the prompt.
                    val codeSentTo = "We sent a 6-digit code to ${state.emailHint}. Enter it below."
                    Text(codeSentTo, Modifier.Companion.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.Companion.height(12.dp))
                    OutlinedTextField(
                        value = state.recoveryCodeInput,
                        onValueChange = remember(viewModel) { RecoveryFieldChangeHandler(viewModel, 3) },
                        modifier = Modifier.Companion.fillMaxWidth(),
                        enabled = !state.isRecovering,
                        label = RestorePurchaseTexts.codeLabel,
                        placeholder = RestorePurchaseTexts.codePlaceholder,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Number, imeAction = ImeAction.Companion.Done),
                        keyboardActions = KeyboardActions(onDone = remember(keyboardController, viewModel, uiState) { RecoveryKeyboardActions(keyboardController, viewModel, uiState, 3) }),
                        singleLine = true,
                    )
                    Spacer(Modifier.Companion.height(12.dp))
                    // The button has the same gate as the email button, but it checks
                    // recoveryCodeInput instead.
                    Button(remember(keyboardController, viewModel, uiState) { RestoreRecoveryAction(keyboardController, viewModel, uiState, 3) }, Modifier.Companion.fillMaxWidth(), enabled = (!state.isRecovering && !state.recoveryCodeInput.isBlank())) { RestoreButtonContent(uiState) }
                    Spacer(Modifier.Companion.height(8.dp))
                    // This button is enabled whenever no recovery runs, even with an empty code,
                    // and it hands RestoreAction the view model with selector 0.
                    OutlinedButton(remember(viewModel) { RestoreAction(viewModel, 0) }, Modifier.Companion.fillMaxWidth(), enabled = !state.isRecovering, content = RestorePurchaseTexts.changeEmailButtonContent)
                }
                Spacer(Modifier.Companion.height(16.dp))
                HorizontalDivider(Modifier.Companion.padding(vertical = 8.dp))
                // From here on, titles and prompts come from Android string resources, while the
                // email section above uses CatalogLoader.translate.
                val restoreFromIdTitle = stringResource(R.string.waterflow_restore_from_id)
                Text(restoreFromIdTitle, Modifier.Companion.fillMaxWidth().padding(bottom = 8.dp), fontWeight = FontWeight.Companion.Bold, style = MaterialTheme.typography.titleMedium)
                val pasteCustomerId = stringResource(R.string.waterflow_paste_customer_id)
                Text(pasteCustomerId, Modifier.Companion.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.Companion.height(12.dp))
                OutlinedTextField(
                    value = state.customerIdInput,
                    onValueChange = remember(viewModel) { RecoveryFieldChangeHandler(viewModel, 0) },
                    modifier = Modifier.Companion.fillMaxWidth(),
                    enabled = !state.isRecovering,
                    label = RestorePurchaseTexts.customerIdLabel,
                    placeholder = RestorePurchaseTexts.customerIdPlaceholder,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Ascii, imeAction = ImeAction.Companion.Done),
                    keyboardActions = KeyboardActions(onDone = remember(keyboardController, viewModel, uiState) { RecoveryKeyboardActions(keyboardController, viewModel, uiState, 1) }),
                    singleLine = true,
                )
                Spacer(Modifier.Companion.height(12.dp))
                // The button is enabled only for non-blank customer-ID input while no recovery
                // runs.
                Button(remember(keyboardController, viewModel, uiState) { RestoreRecoveryAction(keyboardController, viewModel, uiState, 0) }, Modifier.Companion.fillMaxWidth(), enabled = (!state.isRecovering && !state.customerIdInput.isBlank())) { CustomerIdButtonContent(uiState)(this) }
                Spacer(Modifier.Companion.height(8.dp))
                val localPaywallNote = stringResource(R.string.waterflow_restore_local_paywall_note)
                // Alpha 0.7 dims this note relative to the other body text, so it reads as
                // secondary.
                Text(localPaywallNote, Modifier.Companion.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.Companion.height(16.dp))
                HorizontalDivider(Modifier.Companion.padding(vertical = 8.dp))
                val restoreFromTokenTitle = stringResource(R.string.waterflow_restore_from_token)
                Text(restoreFromTokenTitle, Modifier.Companion.fillMaxWidth().padding(bottom = 8.dp), fontWeight = FontWeight.Companion.Bold, style = MaterialTheme.typography.titleMedium)
                val pasteSubscriptionToken = stringResource(R.string.waterflow_paste_subscription_token)
                Text(pasteSubscriptionToken, Modifier.Companion.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.Companion.height(12.dp))
                OutlinedTextField(
                    value = state.tokenInput,
                    onValueChange = remember(viewModel) { RecoveryFieldChangeHandler(viewModel, 1) },
                    modifier = Modifier.Companion.fillMaxWidth(),
                    enabled = !state.isRecovering,
                    label = RestorePurchaseTexts.tokenLabel,
                    placeholder = RestorePurchaseTexts.tokenPlaceholder,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Ascii, imeAction = ImeAction.Companion.Done),
                    keyboardActions = KeyboardActions(onDone = remember(keyboardController, viewModel, uiState) { RecoveryKeyboardActions(keyboardController, viewModel, uiState, 2) }),
                    singleLine = true,
                )
                Spacer(Modifier.Companion.height(12.dp))
                // The button is enabled only for non-blank token input while no recovery runs.
                // This matches the pattern of the other recovery buttons.
                Button(remember(keyboardController, viewModel, uiState) { RestoreRecoveryAction(keyboardController, viewModel, uiState, 1) }, Modifier.Companion.fillMaxWidth(), enabled = (!state.isRecovering && !state.tokenInput.isBlank())) { TokenButtonContent(uiState)(this) }
            }
            // The bottom spacer leaves room below the last item, so the final button is not flush
            // with the end of the scroll area.
            Spacer(Modifier.Companion.height(24.dp))
        }
    }

}
