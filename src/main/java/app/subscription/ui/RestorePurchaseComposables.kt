@file:JvmName("RestorePurchaseComposables")

package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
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
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

@Composable
fun RestorePurchaseScreen(
    onBack: () -> Unit,
    model: RestorePurchaseViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so events are collected once for as long as the screen is composed. Dismiss,
    // sent after a restore succeeded, leaves the screen.
    LaunchedEffect(Unit) {
        model.events.collect { event ->
            when (event) {
                RestorePurchaseEvent.Dismiss -> onBack()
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
            isRestoring = uiState.isRestoring,
            restoreResult = uiState.result,
            innerPadding = innerPadding,
            onRestore = {
                keyboardController?.hide()
                model.attemptAutomaticRestore()
            },
            onRetry = model::onDismiss,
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
                        is Success -> MaterialTheme.colorScheme.primaryContainer
                        is PurchaseResult.Error -> MaterialTheme.colorScheme.errorContainer
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    },
            ),
    ) {
        RestoreResultCardBody(state, onRetry)
    }
}

/** Back control and title of the restore screen. */
@Composable
fun DualMarqueeTopBar(text: String, onNavigateBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onNavigateBack) { Text(CatalogLoader.localize("Back")) }
        Text(text, style = MaterialTheme.typography.titleLarge)
    }
}

/** The restore control, a spinner while a restore runs, and the last result's card. */
@Composable
fun RestorePurchaseBody(
    isRestoring: Boolean,
    restoreResult: PurchaseResult?,
    innerPadding: PaddingValues,
    onRestore: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().padding(innerPadding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Button(onClick = onRestore, enabled = !isRestoring, modifier = Modifier.fillMaxWidth()) {
            Text(CatalogLoader.localize("Restore purchase"))
        }
        if (isRestoring) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
        restoreResult?.let { RestoreResultCard(it, onRetry) }
    }
}
