package app.social.attestation

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.billing2.ReferralStats
import app.i18n.CatalogLoader
import app.share.AlreadyGrantedThisPlatform
import app.share.AlreadyPremium
import app.share.AlreadyTrialing
import app.share.MaxDaysReached
import app.share.NoTrialAvailable
import app.share.QueuedForSync
import app.share.ServerError
import app.share.Success
import app.social.sharing.ActionHandler
import com.dalsatro.app.social.ui.SocialAttestationViewModel

/**
 * The invite-friends screen of SocialAttestationFragment: the share and claim content, the share
 * sheet's events, and the honour dialog that a claim opens. A null [viewModel] takes the
 * fragment's.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialAttestationScreen(onBack: () -> Unit, viewModel: SocialAttestationViewModel?) {
    val model = viewModel ?: hiltViewModel<SocialAttestationViewModel>()
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current
    // Share text and the X sign-in page open from the view model's one-shot events.
    LaunchedEffect(model) { ReferralEventsCollector(model, context) }
    // The share sheet reports the chosen app through a local broadcast, which confirms the share.
    DisposableEffect(context, model) { ActionHandler(1, context, model)(this) as DisposableEffectResult }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(CatalogLoader.translate("Invite friends")) },
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletons.backButtonIcon as @Composable () -> Unit) },
            )
        },
    ) { paddingValues ->
        SocialAttestationContent(model, uiState, paddingValues)
    }
    if (uiState.value.showHonourDialog) {
        AlertDialog(
            onDismissRequest = remember(model) { ViewModelActionLambda(model, 0) } as () -> Unit,
            confirmButton = {
                // Enabled only once the box is ticked, so the claim carries the attestation.
                Button(
                    onClick = remember(model) { ViewModelActionLambda(model, 4) } as () -> Unit,
                    enabled = uiState.value.honourAttested,
                    content = claimButtonLabel,
                )
            },
            dismissButton = {
                OutlinedButton(onClick = remember(model) { ViewModelActionLambda(model, 5) } as () -> Unit) {
                    Text(CatalogLoader.translate("Cancel"))
                }
            },
            text = { AttestationScreenContent(model, uiState) },
        )
    }
}

/** The referral counts, and the claim banner while a reward is ready. */
@Composable
internal fun ReferralStatsCard(stats: ReferralStats, isClaiming: Boolean, onClaim: () -> Unit) {
    Column {
        ReferralStatsRow(stats)
        if (stats.rewardsReady > 0) ReferralRewardBanner(stats, isClaiming, onClaim)
    }
}

/** How the last trial claim and referral reward claim ended; nothing before either. */
@Composable
internal fun AttestationResultSection(state: SocialAttestationUiState) {
    when (val result = state.result) {
        is Success -> AttestationResultRow("✅", CatalogLoader.translate("Premium unlocked for ${result.totalDaysGranted} days"))
        is ServerError -> AttestationResultRow("⚠️", result.message)
        NoTrialAvailable -> AttestationResultRow("ℹ️", CatalogLoader.translate("No free trial is left on this device."))
        AlreadyGrantedThisPlatform -> AttestationResultRow("ℹ️", CatalogLoader.translate("This platform already gave you a trial."))
        MaxDaysReached -> AttestationResultRow("ℹ️", CatalogLoader.translate("Your free days are used up."))
        QueuedForSync -> AttestationResultRow("⏳", CatalogLoader.translate("Saved. We'll confirm once you're online."))
        AlreadyPremium, AlreadyTrialing -> AttestationResultRow("ℹ️", CatalogLoader.translate("You already have premium."))
        else -> {}
    }
    when (val status = state.claimStatus) {
        is ClaimStatus.PremiumApplied -> AttestationResultRow("🎁", CatalogLoader.translate("+${status.days} days of premium added"))
        ClaimStatus.AmazonRequested -> AttestationResultRow("🎁", CatalogLoader.translate("Gift card requested"))
        is ClaimStatus.Failure -> AttestationResultRow("⚠️", status.message)
        null -> {}
    }
}
