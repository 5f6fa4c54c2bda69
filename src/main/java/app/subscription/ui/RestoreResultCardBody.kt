/*
 * Shows the outcome of a restore attempt as a centred card: an icon, a headline and a message,
 * each chosen by matching the PurchaseResult case, plus a button after success only. Each value
 * comes from its own when expression over the same three cases. These are used as values without
 * an else, so a new PurchaseResult case must be handled in every one of them.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

@Composable
fun ColumnScope.RestoreResultCardBody(state: PurchaseResult, onRetry: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Computed once so the trailing button can be shown without matching on state again.
        val isSuccess = state is Success
        val icon = when (state) {
            is Success -> Icons.Default.CheckCircle
            is PurchaseResult.Empty -> Icons.Default.SearchOff
            is PurchaseResult.Error -> Icons.Default.ErrorOutline
        }
        val iconDesc = when (state) {
            is Success -> stringResource(R.string.icon_premium_active)
            is PurchaseResult.Empty -> stringResource(R.string.icon_no_premium)
            is PurchaseResult.Error -> stringResource(R.string.icon_error)
        }
        // The tint follows the case: primary for success, the muted variant for empty and the
        // error colour for failures.
        val iconTint = when (state) {
            is Success -> MaterialTheme.colorScheme.primary
            is PurchaseResult.Empty -> MaterialTheme.colorScheme.onSurfaceVariant
            is PurchaseResult.Error -> MaterialTheme.colorScheme.error
        }
        Icon(imageVector = icon, contentDescription = iconDesc, modifier = Modifier.size(48.dp), tint = iconTint)
        Spacer(modifier = Modifier.height(12.dp))
        val headline = when (state) {
            is Success -> stringResource(R.string.state_premium_active)
            is PurchaseResult.Empty -> stringResource(R.string.state_not_premium)
            is PurchaseResult.Error -> stringResource(R.string.state_restore_failed_title)
        }
        Text(headline, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(4.dp))
        // Unlike the other cases, an error shows its own message text rather than a string
        // resource.
        val desc = when (state) {
            is Success -> {
                // Inside this branch state is smart-cast, so isLifetime and tierName are read
                // directly. A lifetime purchase gets a fixed message, and any other formats
                // tierName into the resource text.
                if (state.isLifetime) stringResource(R.string.restore_lifetime_message)
                else stringResource(R.string.restore_active_message, state.tierName)
            }
            is PurchaseResult.Empty -> stringResource(R.string.restore_not_premium_message)
            is PurchaseResult.Error -> state.message
        }
        Text(desc, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        // Only success gets the button. Empty and error results end after the message, and the
        // button's click calls onRetry.
        if (isSuccess) {
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onRetry) {
                Text(stringResource(R.string.action_done), fontSize = 16.sp)
            }
        }
    }
}
