package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * The subscription hub shown by SubscriptionHubFragment (SubscriptionHubContentLambda): the plan's
 * state from [viewModel] and one control per callback the fragment hands in, in its order.
 */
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
    val state by viewModel.uiState.collectAsState()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text(CatalogLoader.localize("Back")) }
        Text(CatalogLoader.localize("Subscription"), color = AppColors.textPrimary)
        if (state.isLoading) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
        state.error?.let { Text(it, color = AppColors.error) }
        val details = state.details
        if (details != null && details.isActive) {
            Text("${details.tier} · ${details.priceLabel}", color = AppColors.textPrimary)
            if (state.isPlaySubscriber) {
                OutlinedButton(onClick = onManageInPlay, modifier = Modifier.fillMaxWidth()) {
                    Text(CatalogLoader.localize("Manage in Google Play"))
                }
            } else {
                OutlinedButton(onClick = onCancelSubscription, modifier = Modifier.fillMaxWidth()) {
                    Text(CatalogLoader.localize("Cancel subscription"))
                }
                OutlinedButton(onClick = onRequestRefund, modifier = Modifier.fillMaxWidth()) {
                    Text(CatalogLoader.localize("Request refund"))
                }
            }
        } else if (!state.isLoading) {
            Button(onClick = onUpgrade, modifier = Modifier.fillMaxWidth()) {
                Text(CatalogLoader.localize("Upgrade to Premium"))
            }
            OutlinedButton(onClick = onBuyAnnual, modifier = Modifier.fillMaxWidth()) {
                Text(CatalogLoader.localize("Annual"))
            }
            OutlinedButton(onClick = onBuyMonthly, modifier = Modifier.fillMaxWidth()) {
                Text(CatalogLoader.localize("Monthly"))
            }
        }
        TextButton(onClick = onRestorePurchase) { Text(CatalogLoader.localize("Restore purchase")) }
        TextButton(onClick = onRedeemInviteCode) { Text(CatalogLoader.localize("Redeem invite code")) }
    }
}
