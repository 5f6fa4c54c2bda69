/*
 * Shows the subscription hub and turns each of the view model's one-shot events into a fragment
 * callback, a clipboard write, a share or link intent, or a snackbar. Two pieces of remembered
 * state, the chosen plan and whether the plan dialog is open, are handed to SubscriptionHubContent
 * and read again by the dialog at the end, so the content and the dialog work on the same values.
 * A confirmed pick goes through onSelectPlan to onBuyAnnual or onBuyMonthly, while the bar's
 * refresh button calls the view model directly instead of going through an event.
 */
package app.subscription.ui

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import hub.SubscriptionHubEvent
import kotlinx.coroutines.launch

/**
 * The subscription hub shown by SubscriptionHubFragment (SubscriptionHubContentLambda): the hub
 * layout (SubscriptionHubContent) under a bar with back and refresh, over the restore and invite
 * code rows; the plan chooser it opens; and the view model's events, each handed to the
 * fragment's callback that answers it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun subscriptionHubScreen(
    onBack: () -> Unit,
    onCancelSubscription: () -> Unit,
    onRequestRefund: () -> Unit,
    onRestorePurchase: () -> Unit,
    onManageInPlay: () -> Unit,
    onRedeemInviteCode: () -> Unit,
    onUpgrade: () -> Unit,
    onBuyAnnual: () -> Unit,
    onBuyMonthly: () -> Unit,
    viewModel: SubscriptionHubViewModel,
) {
    // Collected as a State and passed whole to the content, which reads the current value itself.
    val uiState = viewModel.uiState.collectAsState()
    // Stays null until a radio button is pressed, and the dialog's Continue button is disabled
    // while it is null; closing the dialog does not clear it, so reopening shows the last pick.
    val selectedPlanState = remember { mutableStateOf<PlanId?>(null) }
    // The dialog below is composed only while this is true; the same state object is passed to the
    // content.
    val sheetVisibleState = remember { mutableStateOf(false) }
    val snackbar = remember { SnackbarHostState() }
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val uriHandler = LocalUriHandler.current
    // A chosen plan goes to the checkout of that plan.
    val onSelectPlan: (PlanId) -> Unit = { plan -> if (plan == PlanId.ANNUAL) onBuyAnnual() else onBuyMonthly() }

    // Keyed on Unit, so collection starts once when the screen enters composition and ends when it
    // leaves; the callbacks used are those captured by this lambda at that first composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                SubscriptionHubEvent.OpenPaywall -> onUpgrade()
                SubscriptionHubEvent.ShowCancelConfirmation -> onCancelSubscription()
                SubscriptionHubEvent.OpenRefundRequest -> onRequestRefund()
                SubscriptionHubEvent.OpenPlaySubscriptionSettings -> onManageInPlay()
                SubscriptionHubEvent.ShowRedeemDialog -> onRedeemInviteCode()
                // The recovery key event reuses the restore callback, the same one the Restore
                // purchase button calls.
                SubscriptionHubEvent.OpenRecoveryKey -> onRestorePurchase()
                is SubscriptionHubEvent.OpenUrl -> runCatching { uriHandler.openUri(event.url) }
                is SubscriptionHubEvent.CopyAccountId -> clipboard.setText(AnnotatedString(event.accountId))
                is SubscriptionHubEvent.CopyToClipboard -> clipboard.setText(AnnotatedString(event.text))
                is SubscriptionHubEvent.ShareAccountId -> context.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.accountId), null),
                )
                // Stripe's customer sheet is not presented here; the billing stand-in never asks for it.
                SubscriptionHubEvent.OpenCustomerSheet -> Unit
                else -> {
                    // Any event not matched above becomes a snackbar: ShowMessage and ShowError
                    // bring their own text, the two confirmation events get fixed localized texts,
                    // and every remaining event gets the last fixed text.
                    val message = when (event) {
                        is SubscriptionHubEvent.ShowMessage -> event.message
                        is SubscriptionHubEvent.ShowError -> event.message
                        SubscriptionHubEvent.ShowPaymentMethodUpdated -> CatalogLoader.localize("Payment method updated")
                        SubscriptionHubEvent.ShowSubscriptionResumed -> CatalogLoader.localize("Subscription resumed")
                        else -> CatalogLoader.localize("Welcome to Lifetime")
                    }
                    // A snackbar waits until it is dismissed, so it runs beside the collector.
                    launch { snackbar.showSnackbar(message) }
                }
            }
        }
    }

    // A column rather than a Scaffold: the hub's texts are there once it composes, before its
    // first frame is measured.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // Back calls onBack and refresh calls refreshSubscription on the view model; neither
            // goes through the event flow.
            TopAppBar(
                title = { Text(CatalogLoader.localize("Subscription")) },
                navigationIcon = { IconButton(onClick = onBack) { BackIconLambda.INSTANCE.invoke(currentComposer, 0) } },
                actions = { IconButton(onClick = viewModel::refreshSubscription) { RefreshIconLambda.INSTANCE.invoke(currentComposer, 0) } },
            )
            // weight(1f) gives the content all the height left between the bar and the bottom
            // button row, so the row stays visible however long the content is.
            Box(Modifier.weight(1f)) {
                // Zero padding because no Scaffold supplies insets to pass on.
                SubscriptionHubContent(PaddingValues(0.dp), uiState, viewModel, selectedPlanState, sheetVisibleState, onSelectPlan)
            }
            // These two buttons call the same callbacks as the OpenRecoveryKey and
            // ShowRedeemDialog events.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = onRestorePurchase) { Text(CatalogLoader.localize("Restore purchase")) }
                TextButton(onClick = onRedeemInviteCode) { Text(CatalogLoader.localize("Redeem invite code")) }
            }
        }
        // Placed in the outer Box after the column, so snackbars are drawn over the bottom of the
        // layout.
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
    }

    // The plan chooser that changing the plan (or choosing one for after a trial) opens.
    if (sheetVisibleState.value) {
        // Dismissing by tapping outside or pressing Cancel only hides the dialog; Continue hides
        // it first and then hands the chosen plan to onSelectPlan, so ANNUAL leads to onBuyAnnual
        // and MONTHLY to onBuyMonthly.
        AlertDialog(
            onDismissRequest = { sheetVisibleState.value = false },
            title = { Text(CatalogLoader.localize("Choose a plan")) },
            text = {
                Column {
                    // Annual is listed first; each label is localized before it is shown.
                    listOf(PlanId.ANNUAL to "Annual", PlanId.MONTHLY to "Monthly").forEach { (plan, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Pressing a button only records the plan; nothing is bought until
                            // Continue.
                            RadioButton(selected = selectedPlanState.value == plan, onClick = { selectedPlanState.value = plan })
                            Text(CatalogLoader.localize(label))
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    enabled = selectedPlanState.value != null,
                    onClick = {
                        sheetVisibleState.value = false
                        selectedPlanState.value?.let(onSelectPlan)
                    },
                ) { Text(CatalogLoader.localize("Continue")) }
            },
            dismissButton = { TextButton(onClick = { sheetVisibleState.value = false }) { Text(CatalogLoader.localize("Cancel")) } },
        )
    }
}
