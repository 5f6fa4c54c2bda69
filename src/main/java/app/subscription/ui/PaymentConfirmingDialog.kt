/*
 * Wraps PaymentConfirmingContent in a full-size Surface filled with the theme background color,
 * behind the centered confirming layout.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ConfirmingContent() {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = { PaymentConfirmingContent() })
}
