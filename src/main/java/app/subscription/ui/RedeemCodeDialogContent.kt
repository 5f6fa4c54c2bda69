/*
 * Picks one control for a redeem-code dialog from its flags, in priority order: a small spinner
 * while loading, then the primary action button, then the secondary action button, then a submit
 * button. The flags and lambdas are fixed for each instance. The submit button reads codeState
 * when clicked and passes its current text to the view model's redeem call.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalsatro.app.social.referral.RedeemCodeViewModel

class RedeemCodeDialogContent(
    private val isLoading: Boolean,
    private val showActionButton: Boolean,
    private val primaryAction: () -> Unit,
    private val showSecondaryButton: Boolean,
    private val secondaryAction: () -> Unit,
    private val viewModel: RedeemCodeViewModel,
    private val codeState: MutableState<String>,
) {
    @Composable
    fun `Content`() {
        // Order matters: isLoading wins even when showActionButton or showSecondaryButton is also
        // true, and primary beats secondary.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 12.dp).size(20.dp),
            )
        } else if (showActionButton) {
            TextButton(
                onClick = primaryAction,
                content = SubscriptionScreenComposables.primaryButtonContent,
            )
        } else if (showSecondaryButton) {
            TextButton(
                onClick = secondaryAction,
                content = SubscriptionScreenComposables.secondaryButtonContent,
            )
        } else {
            // Submitting is only possible once a code has been entered
            TextButton(
                onClick = { viewModel.redeem(codeState.value) },
                enabled = !codeState.value.isBlank(),
                content = SubscriptionScreenComposables.submitButtonContent,
            )
        }
    }
}
