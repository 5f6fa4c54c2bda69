/*
 * Draws the subscription hub screen from one UI state: a centred spinner while loading, otherwise
 * a scrolling column of cards. Plan content is one of four variants (pass, trial, free, active),
 * chosen from the snapshot's plan visual and falling back to the details when no visual is
 * present. Button actions go straight to view model methods. The two mutable states passed in
 * belong to the caller; plan-change actions clear the selected plan and open the sheet through
 * them. Play builds add a lifecycle banner and a recovery key card.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing.CanceledPending
import app.billing.EntitlementType
import app.billing.InGrace
import app.billing.OnHold
import app.billing.Paused
import app.billing.PlayLifecycleState
import app.billing.SubscriptionSnapshot
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * Every read of uiState.value happens during composition, so any change to the hub state
 * recomposes this whole tree.
 */
@Composable
fun SubscriptionHubContent(
    padding: PaddingValues,
    uiState: State<SubscriptionHubUiState>,
    viewModel: SubscriptionHubViewModel,
    selectedPlanState: MutableState<PlanId?>,
    sheetVisibleState: MutableState<Boolean>,
    onSelectPlan: (PlanId) -> Unit,
) = Box(Modifier.fillMaxSize().padding(padding)) {
    // While loading, only the spinner is drawn; errors and cards stay hidden until loading ends.
    if (uiState.value.isLoading) {
        CircularProgressIndicator(Modifier.align(Alignment.Center))
    } else {
        // This converted snapshot feeds both the status card and the plan visual check below, so
        // both work from the same value; a null snapshot skips the status card and leaves the plan
        // visual null.
        val renderSnapshot = uiState.value.snapshot?.let { SubscriptionSnapshot.downgradeExpiredPass(it) }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The error banner sits above the other cards and does not replace them, so stale
            // content still shows beneath it.
            uiState.value.error?.let { error ->
                errorBanner(error)
            }
            renderSnapshot?.let { snapshot ->
                statusCard(
                    summary = snapshot.summary,
                    onManagePlan = viewModel::openManageSubscription,
                    onUpgradePlan = viewModel::upgradePlan,
                    onRestorePurchases = viewModel::restorePurchases,
                    onRefresh = viewModel::refreshSubscription,
                )
            }
            val details = uiState.value.details
            val lifecycleStatus = details?.playLifecycleStatus
            val lifecycleSince = details?.playLifecycleSince
            // Outside Play builds there is never a lifecycle banner. A missing since value becomes
            // 0L, so "paused" with no timestamp gives Paused(0). "on_hold" carries no timestamp,
            // and any other or null status gives no banner.
            val lifecycleState: PlayLifecycleState? = if (uiState.value.isPlayBuild) {
                val since = lifecycleSince ?: 0L
                when (lifecycleStatus) {
                    "on_hold" -> OnHold
                    "paused" -> Paused(since)
                    "in_grace" -> InGrace(since)
                    "canceled_pending" -> CanceledPending(since)
                    else -> null
                }
            } else {
                null
            }
            lifecycleState?.let { state ->
                playLifecycleBannerView(
                    state = state,
                    onRestorePurchases = viewModel::restorePurchases,
                )
            }
            // Without details no plan variant is drawn, even if a snapshot exists.
            if (details != null) {
                val planVisual = renderSnapshot?.planVisual
                val isPassVisual = planVisual == EntitlementType.PASS_24H
                // A known plan visual decides on its own; details are consulted only when the
                // visual is null.
                val isTrialVisual = planVisual == EntitlementType.TRIAL ||
                    (planVisual == null && details.isTrialing())
                // With a null visual, status "free" counts as free only while details report
                // inactive. For example, status "free" with isActive() true falls through to the
                // active variant.
                val isFreeVisual = planVisual == EntitlementType.FREE ||
                    (planVisual == null && details.status == "free" && details.isActive().not())
                // The branches are tested in order, so pass wins over trial, trial over free, and
                // anything else is treated as active.
                when {
                    isPassVisual -> passVariant(
                        details = details,
                        snapshot = renderSnapshot,
                        localRecoveryId = uiState.value.localRecoveryId,
                        isPlaySubscriber = uiState.value.isPlaySubscriber,
                        isPlayBuild = uiState.value.isPlayBuild,
                        onSelectPlan = onSelectPlan,
                        onManagePlan = viewModel::openManageSubscription,
                        onUpgradePlan = viewModel::upgradePlan,
                    )

                    // Choosing a trial remainder plan clears any earlier selection before opening
                    // the sheet, so the sheet opens with no plan preselected.
                    isTrialVisual -> trialVariant(
                        details = details,
                        snapshot = renderSnapshot,
                        localRecoveryId = uiState.value.localRecoveryId,
                        isPlaySubscriber = uiState.value.isPlaySubscriber,
                        isPlayBuild = uiState.value.isPlayBuild,
                        canChooseCheckoutCurrency = uiState.value.canChooseCheckoutCurrency,
                        billingCurrency = uiState.value.billingCurrency,
                        onChangeCurrency = viewModel::selectBillingCurrency,
                        onSelectPlan = onSelectPlan,
                        onManagePlan = viewModel::openManageSubscription,
                        onUpgradePlan = viewModel::upgradePlan,
                        onSelectTrialRemainderPlan = {
                            selectedPlanState.value = null
                            sheetVisibleState.value = true
                        },
                    )

                    isFreeVisual -> freeVariant(
                        canChooseCheckoutCurrency = uiState.value.canChooseCheckoutCurrency,
                        billingCurrency = uiState.value.billingCurrency,
                        onChangeCurrency = viewModel::selectBillingCurrency,
                        onUpgradePlan = viewModel::upgradePlan,
                        onStartTrial = viewModel::beginTrial,
                        onOpenRecoveryKey = viewModel::openRecoveryKeyDialog,
                    )

                    else -> {
                        // Inside this branch hubDetails is the same details already known to be
                        // non-null, but it is re-checked here for the compiler.
                        val hubState = uiState.value
                        val hubDetails = hubState.details
                        val passSummary = hubState.passSummary
                        // Offer moving from a pass to a plan only outside Play billing.
                        val showPassToPlan = hubDetails != null && passSummary != null &&
                            !hubState.isPlayBuild && !hubState.isPlaySubscriber &&
                            passSummary.isActive && passSummary.passCount >= 1 &&
                            !hubDetails.isTrialing() && !hubDetails.isCancelScheduled &&
                            !hubDetails.hasPendingChange
                        activeVariant(
                            details = details,
                            snapshot = renderSnapshot,
                            localRecoveryId = uiState.value.localRecoveryId,
                            isPlaySubscriber = uiState.value.isPlaySubscriber,
                            isPlayBuild = uiState.value.isPlayBuild,
                            showPassToPlan = showPassToPlan,
                            onConvertPassToPlan = viewModel::convertPassToPlan,
                            onSelectPlan = onSelectPlan,
                            onManagePlan = viewModel::openManageSubscription,
                            onUpgradePlan = viewModel::upgradePlan,
                            onChangePlan = {
                                selectedPlanState.value = null
                                sheetVisibleState.value = true
                            },
                        )
                    }
                }
            }
            // If details are null the comparison with true fails, so the card is hidden. A null
            // recovery id is shown as an empty string, and surrounding whitespace is trimmed.
            if (uiState.value.isPlayBuild && details?.isActive() == true) {
                RecoveryKeyCard(
                    state = RecoveryKeyCardState(
                        localRecoveryId = uiState.value.localRecoveryId?.trim().orEmpty(),
                        recoveryKeySaved = uiState.value.recoveryKeySaved,
                    ),
                    onOpenKey = viewModel::openRecoveryKey,
                    onSaveKey = viewModel::saveRecoveryKey,
                )
            }
            // Null details or invoices give an empty list, which hides the invoice card.
            val invoices = uiState.value.details?.invoices ?: emptyList()
            // A blank billing currency falls back to details.currency. A null billing currency
            // skips that fallback and goes straight to an empty string, as does a blank one when
            // currency is also null.
            val checkoutCurrency = uiState.value.details?.billingCurrency
                ?.let { if (it.isBlank()) uiState.value.details?.currency else it }
                ?: String()
            // Refreshing invoices calls checkSubscription, the same call the device card uses,
            // rather than refreshSubscription.
            if (invoices.isNotEmpty()) {
                invoiceListCard(
                    invoices = invoices,
                    defaultCurrency = checkoutCurrency,
                    onRefreshInvoices = viewModel::checkSubscription,
                )
            }
            // The device card appears only when at least one device is listed; maxDevices is
            // passed through unchanged.
            if (uiState.value.devices.isNotEmpty()) {
                deviceManagerCard(
                    devices = uiState.value.devices,
                    maxDevices = uiState.value.maxDevices,
                    onRefreshDevices = viewModel::checkSubscription,
                )
            }
        }
    }
}
