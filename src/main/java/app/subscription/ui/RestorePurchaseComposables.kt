package app.subscription.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.subscription.ui.PurchaseResult
import app.subscription.ui.PurchaseSuccess
import app.subscription.ui.RestoreEmpty
import app.subscription.ui.ErrorEvent
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

@Composable
fun RestorePurchaseScreen(
    onBack: () -> Unit,
    model: RestorePurchaseViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so events are collected once for as long as the screen is composed. Only
    // PurchaseSuccess leaves the screen; RestoreEmpty and ErrorEvent are ignored by this
    // collector.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                is PurchaseSuccess -> onBack()

                is RestoreEmpty,
                is ErrorEvent,
                -> Unit
            }
        }
    }
    Scaffold(
        topBar = {
            DualMarqueeTopBar(
                text = stringResource(R.string.purchase_restore_title),
                onNavigateBack = onBack,
            )
        },
    ) { innerPadding ->
        RestorePurchaseBody(
            errorMessage = uiState.errorMessage,
            restoreResult = uiState.restoreResult,
            innerPadding = innerPadding,
            onDismissError = model::clearError,
            onRestore = { model.restorePurchases(keyboardController) },
            onRetry = model::resetRestoreResult,
        )
    }
}

@Composable
fun RestoreResultCard(
    state: PurchaseResult,
    onRetry: () -> Unit,
) {
    // Neither `when` has an else branch, so a new PurchaseResult subtype must be handled both here
    // and in the content below.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    when (state) {
                        is PurchaseSuccess -> MaterialTheme.colorScheme.primaryContainer
                        is RestoreEmpty -> MaterialTheme.colorScheme.surfaceVariant
                        is ErrorEvent -> MaterialTheme.colorScheme.errorContainer
                    },
            ),
    ) {
        when (state) {
            is PurchaseSuccess -> RestoredSuccessCard(state)
            // RestoreEmpty is matched as a single object. The empty and error cards both take
            // onRetry.
            RestoreEmpty -> PlayStoreNoSubCard(onRetry)
            is ErrorEvent -> PlayStoreVerifiedCard(state.error, onRetry)
        }
    }
}
