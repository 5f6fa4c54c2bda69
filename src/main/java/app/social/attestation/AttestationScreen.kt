package app.social.attestation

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
import app.i18n.CatalogLoader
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
