/*
 * Renders the affirmation player as a full-size padded column whose body depends on the state's
 * screen state: a centred progress spinner while idle, or a centred warning glyph above a message
 * when playback is unavailable. The public composable only picks the body, and each private
 * composable fills the remaining space and centres its own content.
 */
package app.affirmation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

import com.dalsatro.app.affirmation.ui.model.AffirmationPlayerAction
import com.dalsatro.app.affirmation.ui.model.PlayerScreenState
import app.affirmations.state.AffirmationPlayerUiState
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Handles [PlayerScreenState.Idle] spinner and
 * [PlayerScreenState.Unavailable] status text.
 */
@Composable
fun AffirmationPlayerScreen(
    state: AffirmationPlayerUiState,
    onAction: (AffirmationPlayerAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then the column fills the screen and adds content
    // padding, so the chosen body sits inside that inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(AppDimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (state.screenState) {
            is PlayerScreenState.Idle -> LoadingContent()
            is PlayerScreenState.Unavailable -> ErrorContent()
        }
    }
}

@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = AppColors.progress)
    }
}

@Composable
private fun ErrorContent() {
    // Padded by the icon-size dimension rather than a padding value, then centred both ways so the
    // glyph and message stack in the middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppDimens.iconSize),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "⚠️",
            style = MaterialTheme.typography.displayMedium
        )
        // Vertical gap separating the glyph from the message.
        Spacer(Modifier.height(AppDimens.paddingMedium))
        Text(
            text = "Affirmation playback not yet available",
            color = AppColors.message,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
