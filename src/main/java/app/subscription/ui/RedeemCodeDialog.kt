/*
 * Collects the redeem view model's state and a remembered code string, then passes derived flags
 * (loading, accepted, error) to the body and to the confirm-button content. Both receive the same
 * code state object, so text typed in the body is what the button side sees.
 */
package app.subscription.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.i18n.CatalogLoader
import app.referral.ErrorResult
import app.referral.LoadingState
import app.referral.SuccessResult
import com.dalsatro.app.social.referral.RedeemCodeViewModel

/**
 * The redeem-code dialog over the paywall: the code field ([RedeemCodeDialogBody]) and its
 * submit button; once the code is accepted the button calls [onSuccess], after an error it clears
 * the error.
 */
@Composable
fun RedeemCodeDialog(viewModel: RedeemCodeViewModel, onDismiss: () -> Unit, onSuccess: () -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered, so the typed code survives recomposition but starts empty each time the dialog
    // enters composition.
    val code = remember { mutableStateOf("") }
    val accepted = state is SuccessResult
    // The body gets the success message only in SuccessResult and the error message only in
    // ErrorResult. alreadyPremium is passed as false, so the premium note never shows here.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(CatalogLoader.t("Redeem code")) },
        text = {
            RedeemCodeDialogBody(
                code, state is LoadingState, accepted, (state as? SuccessResult)?.message,
                (state as? ErrorResult)?.message, viewModel, false,
            )
        },
        confirmButton = {
            RedeemCodeDialogContent(
                state is LoadingState, accepted, onSuccess, state is ErrorResult, { viewModel.resetError() }, viewModel, code,
            ).Content()
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(CatalogLoader.t("Cancel")) } },
    )
}
