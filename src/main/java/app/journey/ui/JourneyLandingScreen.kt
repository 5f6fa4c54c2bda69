/*
 * Builds the landing screen as a scaffold whose top bar holds a back button and a heading, and
 * passes the scaffold's inner padding to the content. The screen keeps no state of its own: it
 * draws the given UI state and reports user input only through the action callback.
 */
package app.journey.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.ui.model.JourneyLandingAction
import app.ui.model.JourneyLandingUiState

@Composable
fun JourneyLandingScreen(
    uiState: JourneyLandingUiState,
    onAction: (JourneyLandingAction) -> Unit
) {
    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Back sends BackClicked to the caller instead of navigating here, so the caller
                // decides what back does.
                IconButton(onClick = { onAction(JourneyLandingAction.BackClicked) }) {
                    // The icon's content description comes from the catalog lookup, while the
                    // heading below is a fixed string.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, CatalogLoader.t("Back"), tint = AppColors.backIconTint)
                }
                Text(
                    text = "Journey",
                    style = MaterialTheme.typography.headlineLarge,
                    modifier = Modifier.padding(16.dp)
                )
            }
        },
        containerColor = AppColors.Background
    ) { paddingValues ->
        JourneyLandingContent(state = uiState, paddingValues = paddingValues)
    }
}
