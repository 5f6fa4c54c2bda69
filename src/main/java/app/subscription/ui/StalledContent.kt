/*
 * Lays out the screen shown when a payment went through but access activation is stalled. It shows
 * a logo, a title, an explanation, Retry and contact-support buttons, and an optional payment
 * reference. Retry progress lives in a MutableState<Boolean> owned by the caller. The Retry button
 * sets it to true, and RetryButtonContent reads it to swap the label for a spinner.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.branding.DalsatroLogo

@Composable
fun StalledContent(
    onRetry: () -> Unit,
    onContactSupport: () -> Unit,
    paymentReference: String,
    isProcessing: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Children are centered both ways on the full screen, inside 32dp padding at the sides and
    // 48dp at the top and bottom.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 48.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DalsatroLogo(
            size = 72.dp,
            animated = true
        )

        Spacer(Modifier.height(32.dp))

        Text(
            text = "Payment received",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = "Activation is taking longer than usual. Your payment went through — we're still unlocking your access. Your Stripe email receipt confirms the charge.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(32.dp))

        Button(
            onClick = remember(onRetry) {
                {
                    // The flag is set before onRetry runs, so the next recomposition disables the
                    // button and shows the spinner, blocking repeat taps. Nothing here sets it
                    // back to false, so the caller has to clear it when the retry ends.
                    isProcessing.value = true
                    onRetry()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isProcessing.value,
            content = { RetryButtonContent(isProcessing) }
        )

        Spacer(Modifier.height(12.dp))

        OutlinedButton(
            onClick = onContactSupport,
            modifier = Modifier.fillMaxWidth(),
            content = StalledDialogSingletons.secondaryButtonContent
        )

        // The reference row appears only when the reference has at least one non-whitespace
        // character. take(20) keeps at most 20 characters, so a 27-character reference loses its
        // last 7.
        if (!paymentReference.isBlank()) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Payment reference: " + paymentReference.take(20),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}
