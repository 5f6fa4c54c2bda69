/*
 * Builds the body of a recovery dialog as one column. From top to bottom it shows a title, a fixed
 * caption, the recovery id rendered by RecoveryPeakTextContent on a tinted full-width surface, the
 * body text, and a full-width outlined confirm button.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * titleRes and bodyRes are passed straight to stringResource, so each must be a valid string
 * resource id.
 */
@Composable
internal fun RecoveryPeakDialogContent(
    titleRes: Int,
    bodyRes: Int,
    recoveryId: String,
    onConfirm: () -> Unit,
) {
    // spacedBy puts 12.dp between each pair of children, so no Spacer calls are needed.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(titleRes))
        Text(
            stringResource(2131952504),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The surfaceVariant background sets the recovery id apart from the text around it.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            RecoveryPeakTextContent(recoveryId).invoke(currentComposer, 0)
        }
        Text(
            stringResource(bodyRes),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // onConfirm runs on every click. This function does not dismiss the dialog or block
        // repeated clicks.
        OutlinedButton(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) { RecoveryPeakButtonLabel() }
    }
}
