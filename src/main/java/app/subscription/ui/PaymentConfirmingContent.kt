/*
 * Stacks an animated logo, a spinner in the theme's primary color and two lines of translated text
 * in one column, centered both ways inside 32dp side and 48dp top and bottom padding. Being an
 * object with an invoke operator, it is called like a composable function, which is how
 * ConfirmingContent uses it.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.ui.branding.DalsatroLogo

/**
 * Full-screen content shown while a payment is being confirmed: logo, spinner and status text.
 */
object PaymentConfirmingContent {

    /**
     * The operator lets callers write PaymentConfirmingContent() with no receiver, as inside
     * ConfirmingContent's Surface.
     */
    @Composable
    operator fun invoke() {
        // fillMaxSize comes before padding, so the insets are taken from the full screen and the
        // centered column sits in the space left over.
        val effectiveModifier = Modifier.fillMaxSize().padding(paddingValues = PaddingValues(horizontal = 32.dp, vertical = 48.dp))
        Column(modifier = effectiveModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            DalsatroLogo(size = 72.dp, animated = true)
            Spacer(modifier = Modifier.height(32.dp))
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            // The gaps shrink from 32dp to 24dp to 8dp, so the heading and body text read as one
            // block below the spinner.
            Spacer(modifier = Modifier.height(24.dp))
            Text(text = CatalogLoader.translate("Confirming your payment…"), color = MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = CatalogLoader.translate("This only takes a moment. Please keep the app open."), color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
