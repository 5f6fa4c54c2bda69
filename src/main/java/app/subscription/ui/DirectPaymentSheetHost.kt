/*
 * Shows a Stripe PaymentSheet for a payment intent once the caller supplies a secret and bumps
 * launchKey. The first effect copies a non-blank secret into local state, and the second effect
 * presents the sheet each time that state changes.
 */
package app.subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.stripe.android.paymentsheet.PaymentSheet

/**
 * Hosts a Stripe [PaymentSheet]: whenever [launchKey] changes the given client secret is picked up,
 * and the sheet is presented for it.
 */
@Composable
fun DirectPaymentSheetHost(
    launchKey: Int,
    merchantDisplayName: String?,
    clientSecret: String?,
    onCompleted: () -> Unit,
    onCanceled: () -> Unit,
    onFailed: (Throwable) -> Unit
) {
    val clientSecretState = remember { mutableStateOf<String?>(null) }
    // Remembered without keys, so the result handler keeps the callbacks from the first
    // composition.
    val builder = remember {
        PaymentSheet.Builder(
            PaymentSheetResultHandler(
                onCompleted = onCompleted,
                onCanceled = onCanceled,
                onFailed = onFailed
            )
        )
    }
    val sheet = builder.build()

    // A null or blank secret leaves the stored value as it was. Bumping launchKey with the same
    // secret sets an equal value, so the sheet is not shown again.
    LaunchedEffect(launchKey) {
        if (!clientSecret.isNullOrBlank()) {
            clientSecretState.value = clientSecret
        }
    }

    LaunchedEffect(clientSecretState.value) {
        // While no secret has been stored yet, nothing is presented.
        val secret = clientSecretState.value ?: return@LaunchedEffect
        sheet.presentWithPaymentIntent(
            secret,
            PaymentSheet.Configuration(merchantDisplayName = merchantDisplayName.orEmpty())
        )
    }
}
