/*
 * Chooses what the landing screen body shows from its UI state. Loading is checked before the
 * error, so a pending load hides any stale message.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import app.theme.AppColors
import app.ui.model.JourneyLandingUiState

/**
 * Content of the journey landing screen: a centred loading indicator while
 * loading, otherwise a centred error message if there is one.
 */
@Composable
fun JourneyLandingContent(
    state: JourneyLandingUiState,
    paddingValues: PaddingValues,
) {
    // Both boxes fill the space inside the scaffold padding, so the indicator or message sits
    // centred in the area left clear by the bars.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = AppColors.accent)
        }
        // Returning here keeps the error branch from also running while loading.
        return
    }

    // With neither loading nor an error, the function emits no content.
    if (state.errorMessage != null) {
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = state.errorMessage,
                color = Color(0xFFFF6B6B),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        return
    }
}
