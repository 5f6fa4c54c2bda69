@file:JvmName("RestorePurchaseComposables")

package app.subscription.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
    val uiStateState = model.uiState.collectAsState()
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
        // The screen's content for the view model built: the restore card, the last result and the manual
        // recovery pathways (email code, Recovery ID, subscription token).
        RestorePurchaseScreenContent(model, keyboardController, uiStateState)(innerPadding)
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
