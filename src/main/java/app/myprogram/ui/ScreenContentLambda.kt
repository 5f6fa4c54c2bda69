/*
 * Renders a shared clip's landing page from two flows: the page's UI state and the activity's
 * single-clip player state. Close and play/pause go through LandingPageActionRunner instances
 * remembered per activity. The open-in-player button calls the activity's navigation directly with
 * the shared content id.
 */
package app.myprogram.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppTheme
import app.ui2.IconSingletons
import app.ui2.LandingPageActionRunner
import app.ui2.LandingPageUiState
import audio.player.AudioPlayingState
import com.dalsatro.app.LandingPageAudioActivity
import kotlinx.coroutines.flow.StateFlow
import landingpage.ContentType
import landingpage.LandingPageArgs

/**
 * The landing page of a shared clip: close (stops the clip and finishes), the post or affirmation
 * with its planetary context and tags, play/pause, and a hand-off to the full player.
 */
@Composable
fun ScreenContentLambda(
    uiState: StateFlow<LandingPageUiState>,
    activity: LandingPageAudioActivity,
    shareData: LandingPageArgs,
) {
    // The page recomposes when either the page state or the clip player's playback state changes.
    val state by uiState.collectAsState()
    val playback by activity.singleClipAudioPlayer.playbackState.collectAsState()
    // Keying remember on activity keeps one runner per activity across recompositions. The second
    // argument selects the action: 0 for close and 1 for play/pause, as this code uses them.
    val onClose = remember(activity) { LandingPageActionRunner(activity, 0) }
    val onPlayPause = remember(activity) { LandingPageActionRunner(activity, 1) }
    AppTheme(true) {
        Column(
            modifier = Modifier.fillMaxSize().background(AppColors.background).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row {
                IconButton(onClick = { onClose() }, colors = IconButtonDefaults.iconButtonColors(contentColor = AppColors.textPrimary)) { IconSingletons.closeIconLambda(androidx.compose.runtime.currentComposer, 0) }
            }
            Text(state.title, color = AppColors.textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Post text shows only for influencer posts, and other content types skip it even when
            // postText is set.
            if (state.mode == ContentType.INFLUENCER_POST) {
                state.postText?.let { Text(it, color = AppColors.textPrimary, fontSize = 16.sp) }
            }
            state.planetaryContext?.let { Text(it, color = AppColors.textSecondary, fontSize = 14.sp) }
            if (state.payloadTags.isNotEmpty()) {
                // Tags get a '#' prefix and are joined with spaces, so [calm, sleep] becomes
                // "#calm #sleep".
                Text(state.payloadTags.joinToString(" ") { "#$it" }, color = AppColors.textSecondary, fontSize = 12.sp)
            }
            Button(onClick = { onPlayPause() }, modifier = Modifier.fillMaxWidth()) {
                // The label reads Pause only while the state is AudioPlayingState, and Play for
                // every other state.
                Text(CatalogLoader.translate(if (playback is AudioPlayingState) "Pause" else "Play"))
            }
            // Sends the shared content id, together with the category from the current UI state,
            // to the full player.
            OutlinedButton(
                onClick = { activity.navigateToPlayerActivity(shareData.contentId, state.contentCategory) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(CatalogLoader.translate("Open in player"))
            }
        }
    }
}
