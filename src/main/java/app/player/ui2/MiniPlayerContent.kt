/*
 * Shows a compact player bar for the current playback item and turns taps into playback actions.
 * MiniPlayerBar collects the view model's content, state, position, duration and next-availability
 * flows. It derives a visibility flag and a progress fraction from them, then passes plain values
 * and callbacks to MiniPlayerBarContent. MiniPlayerBarContent keeps no remembered state, so every
 * change arrives as new arguments on recomposition. MiniPlayerContent is a separate function
 * object shaped like an AnimatedVisibility content lambda; it reads its State holders each time it
 * runs and draws a Surface around MiniPlayerRow.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.content3.PlayerContent
import app.content3.Podcast
import app.content3.Reminder
import app.content3.VoiceNote
import app.i18n.CatalogLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.player.ui.IdleState
import app.player.ui.PlaybackState

import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Mini player bar that slides in while content is loaded and playback is not idle.
 */
@Composable
fun MiniPlayerBar(
    viewModel: UnifiedPlaybackViewModel,
    onNavigateToNowPlaying: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting with lifecycle awareness stops updates while the lifecycle is below STARTED, and
    // each delegated read subscribes this composable to its flow, so any emission recomposes the
    // bar.
    val currentContent by viewModel.currentContent.collectAsStateWithLifecycle()
    val playbackState by viewModel.playbackState.collectAsStateWithLifecycle()
    val currentPosition by viewModel.currentPosition.collectAsStateWithLifecycle()
    val currentDuration by viewModel.currentDuration.collectAsStateWithLifecycle()
    val hasNext by viewModel.hasNext.collectAsStateWithLifecycle()

    // Visible only while there is content and playback is not idle
    val visible = remember(currentContent, playbackState) {
        // The state is compared by equality with the IdleState singleton, so every other
        // PlaybackState counts as active; keying on both values recomputes the flag when either
        // changes.
        currentContent != null && playbackState != IdleState.INSTANCE
    }

    // Playback progress clamped to 0..1
    val progress = remember(currentPosition, currentDuration) {
        // The duration guard avoids dividing by zero. For example, position 30000 over duration
        // 120000 gives 0.25, while position 130000 gives 1.083, which is clamped to 1.
        if (currentDuration > 0L) (currentPosition.toFloat() / currentDuration).coerceIn(0f, 1f) else 0f
    }

    // Both offset lambdas return the bar's full height, so it slides in from, and out to, one bar
    // height below its resting place over 300 ms. If the bar hides because the content became
    // null, the exit animation still composes the content with null, so the placeholder texts
    // appear while it slides away.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = { it },
            animationSpec = tween(300)
        ),
        exit = slideOutVertically(
            targetOffsetY = { it },
            animationSpec = tween(300)
        )
    ) {
        // The callbacks are fresh lambdas on each recomposition; they forward straight to the view
        // model and to the navigation callback.
        MiniPlayerBarContent(
            playerContent = currentContent,
            playbackState = playbackState,
            progress = progress,
            hasNext = hasNext,
            onPlayPause = { 
                viewModel.togglePlayPause() 
            },
            onSkipNext = { 
                viewModel.next()
            },
            onTap = { 
                onNavigateToNowPlaying()
            }
        )
    }
}

/**
 * Every displayed value comes from the parameters, so the same layout can be driven by fixed
 * inputs without a view model.
 */
@Composable
fun MiniPlayerBarContent(
    playerContent: PlayerContent?,
    playbackState: PlaybackState,
    progress: Float,
    hasNext: Boolean,
    onPlayPause: () -> Unit,
    onSkipNext: () -> Unit,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Theme colours are read once here so the progress bar, cover placeholder and image background
    // share the same values.
    val primaryColor = MaterialTheme.colorScheme.primary
    val elevation = 8.dp
    val backgroundColor = MaterialTheme.colorScheme.surface
    val secondaryColor = MaterialTheme.colorScheme.surfaceVariant

    // The background and the shadow use the same top-only rounded shape, so only the upper corners
    // are rounded.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .shadow(
                elevation = elevation,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top // Progress bar sits at the top
    ) {
        // Full-width progress bar
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp),
            color = primaryColor,
            trackColor = secondaryColor
        )

        // Because clickable comes before padding, the whole 72 dp row, including its side padding,
        // is tappable. The icon buttons handle their own clicks, so tapping them does not also
        // trigger onTap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .clickable { onTap() }
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Cover art
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(secondaryColor),
                contentAlignment = Alignment.Center
            ) {
                // A non-null result here also proves playerContent is non-null, which lets the
                // branch use it without safe calls.
                if (playerContent?.getContentId() != null) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).apply {
                            data(playerContent.getContentId())
                            // Coil is asked to decode the image at 100 px, independent of the 56
                            // dp box it is cropped into.
                            size(100)
                        }.build(),
                        contentDescription = "Artwork for ${playerContent.title}",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(6.dp))
                            .background(secondaryColor),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // This fallback appears when there is no content or the content has no id. Its
                    // description is passed through CatalogLoader.translate, while the text
                    // fallbacks below are fixed literals.
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = CatalogLoader.translate("Content icon"),
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // Title and Subtitle
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                // Null content or a null title shows the literal placeholder, and long titles are
                // cut to one line with an ellipsis.
                Text(
                    text = playerContent?.title
                        ?: "Unknown Title",
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Subtitle changes based on content type
                val subtitle = when (playerContent) {
                    is Reminder -> "Daily Reminder"
                    is VoiceNote -> playerContent.influencerName
                    is Podcast -> playerContent.author ?: "Unknown Author"
                    else -> "Unknown Source"
                }

                // Null content falls into the else branch of the subtitle choice. A VoiceNote
                // shows influencerName as it is, while a Podcast with a null author gets the
                // placeholder.
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The button only reports the tap, and the view model decides whether to play or
            // pause, so the displayed icon follows playbackState rather than the click.
            IconButton(
                onClick = onPlayPause,
                modifier = Modifier
                    .size(40.dp)
            ) {
                // The call's result is itself invoked here, inside the button's content slot, on
                // every recomposition.
                MiniPlayerPlayPauseIcon(playbackState)()
            }


            // Skip button
            IconButton(
                onClick = onSkipNext,
                modifier = Modifier
                    .size(40.dp),
                enabled = hasNext
            ) {
                // Because hasNext also sets enabled, onSkipNext cannot fire while it is false.
                MiniPlayerSkipNextIcon(hasNext)()
            }
        }
    }
}

/**
 * Implementing Function3 over scope, Composer and change flags gives this class the JVM shape of a
 * composable AnimatedVisibilityScope lambda, so it can be passed where such content is expected.
 * The State fields are read when the content runs rather than captured as values.
 */
internal class MiniPlayerContent(
    @JvmField val track: State<PlayerContent?>,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val position: State<Long>,
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val playState: State<PlaybackState>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * When the track value is null nothing is emitted, so the surrounding container composes
     * empty.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val currentTrack = track.value
        if (currentTrack != null) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick),
                color = MaterialTheme.colorScheme.surfaceVariant,
                tonalElevation = 3.dp
            ) {
                // The row's result is invoked with the current composer and 0 as the change flags,
                // so no argument is marked as already known.
                MiniPlayerRow(
                    track = currentTrack,
                    position = position,
                    viewModel = viewModel,
                    playState = playState
                )(currentComposer, 0)
            }
        }
    }

    // A composable lambda is compiled to a ComposableLambda, so it runs on the caller's composer through its JVM form
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
