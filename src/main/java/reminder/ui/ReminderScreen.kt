/*
 * Renders a reminder audio player screen from a ReminderUiState snapshot and reports every tap or
 * seek upward as a ReminderAction through a single callback. ReminderScreen maps the state's
 * tracks into TrackUiModel rows, then picks one of three bodies: a spinner while loading, a
 * placeholder when there are no tracks, or a header, a scrolling track list, a seek bar and
 * transport controls. The child composables draw what they are given and hold no playback state,
 * except SeekBarSection, which keeps the drag position locally until the user lets go. Positions
 * go down as formatted text plus a 0..1 fraction and come back up as an absolute position in the
 * units of durationMs.
 */
package reminder.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.i18n.CatalogLoader
import app.retention.support.ChallengeSupport
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.R

import reminder.ReminderAction
import reminder.ReminderUiState

/**
 * Every user action goes through one onAction callback as a ReminderAction: play the track at an
 * index, seek to a position in the units of uiState.durationMs, or a playback control.
 */
@Composable
internal fun ReminderScreen(
    uiState: ReminderUiState,
    onAction: (ReminderAction) -> Unit
) {
    // Rows are numbered by list position; the playing track is the one at currentIndex.
    val tracks = uiState.tracks.mapIndexed { i, t -> TrackUiModel(t.id, i, t.displayName, i == uiState.currentIndex) }
    // The body composables give their area weight(1f), so the spinner box, the placeholder or the
    // track list takes whatever height the title, header, seek bar and controls leave.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .padding(horizontal = AppDimens.contentPadding),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(AppDimens.paddingLarge))

        Text(
            CatalogLoader.translate("Daily Reminders"),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.ExtraBold,
            color = AppColors.textPrimary,
            letterSpacing = (-0.5).sp
        )

        Spacer(Modifier.height(AppDimens.paddingMedium))

        // Loading is checked first, so a non-empty track list is still hidden behind the spinner
        // while isLoading is true; the empty placeholder shows only once loading has finished.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = AppColors.primary)
            }
        } else if (tracks.isEmpty()) {
            EmptyReminderState(modifier = Modifier.fillMaxWidth().weight(1f))
        } else {
            // getOrNull gives null for a currentIndex of -1 or one past the end (for example index
            // 5 with 3 tracks), and NowPlayingHeader then draws nothing instead of the call
            // throwing.
            val currentTrack = tracks.getOrNull(uiState.currentIndex)
            NowPlayingHeader(currentTrack, uiState.isPlaying)

            Spacer(Modifier.height(AppDimens.paddingMedium))

            // The list state is remembered, so the user's scroll position survives recompositions
            // and changes only through scrolling or the effect below.
            val listState = rememberLazyListState()
            // Keyed on currentIndex, so the effect runs on first composition and again only when
            // the playing track changes, not on every position update; a negative index, meaning
            // no current track, causes no scroll.
            LaunchedEffect(uiState.currentIndex) {
                if (uiState.currentIndex >= 0) {
                    listState.animateScrollToItem(uiState.currentIndex)
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)
            ) {
                // Rows are keyed by track id, so each row's animated background stays with its
                // track when the list changes, and ids must be unique within the list. A tap sends
                // the row's list position rather than its id.
                items(tracks, key = { it.id }) { track ->
                    TrackItem(track = track, onClick = { onAction(ReminderAction.PlayTrackAt(track.index)) })
                }
            }

            Spacer(Modifier.height(AppDimens.spacingM))

            // Both values are converted to Int before use, since formatMinutesSeconds, the
            // progress fraction and SeekBarSection all work on Int positions.
            val pos = uiState.positionMs.toInt()
            val dur = uiState.durationMs.toInt()

            // The fraction is position over duration, e.g. 30000 of 120000 gives 0.25. A zero
            // duration yields 0f instead of dividing by zero, which would otherwise produce NaN or
            // Infinity for the slider.
            SeekBarSection(
                elapsed = ChallengeSupport.formatMinutesSeconds(pos),
                total = ChallengeSupport.formatMinutesSeconds(dur),
                progress = if (dur > 0) pos.toFloat() / dur.toFloat() else 0f,
                duration = dur,
                onSeek = { position -> onAction(ReminderAction.Seek(position)) }
            )

            Spacer(Modifier.height(AppDimens.spacingM))

            // Previous is enabled only from index 1 onward. Next needs a valid index that is not
            // the last, so with 3 tracks index 2 disables Next, and index -1 disables both
            // buttons.
            PlaybackControls(
                isPlaying = uiState.isPlaying,
                hasPrev = uiState.currentIndex > 0,
                hasNext = uiState.currentIndex < tracks.size - 1 && uiState.currentIndex >= 0,
                onAction = onAction
            )

            Spacer(Modifier.height(AppDimens.spacingXl))
        }
    }
}

/**
 * Centers the placeholder inside whatever space the caller's modifier gives it; ReminderScreen
 * passes a weighted modifier so the placeholder sits in the middle of the free height.
 */
@Composable
fun EmptyReminderState(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                Icons.Default.MusicNote,
                contentDescription = stringResource(R.string.cd_music),
                modifier = Modifier.size(96.dp),
                tint = AppColors.textSecondary.copy(alpha = 0.3f)
            )
            Spacer(Modifier.height(AppDimens.paddingMedium))
            Text(
                CatalogLoader.translate("No reminders available"),
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(AppDimens.spacingS))
            Text(
                CatalogLoader.translate("Reminder audio content will appear here"),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Returns before emitting anything when there is no current track, so the spacer that
 * ReminderScreen places after the header still appears without a card above it.
 */
@Composable
fun NowPlayingHeader(currentTrack: TrackUiModel?, isPlaying: Boolean) {
    if (currentTrack == null) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.large)
            .background(AppColors.highlight)
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.MusicNote,
            contentDescription = stringResource(R.string.cd_now_playing),
            modifier = Modifier.size(20.dp),
            tint = AppColors.primary
        )
        Spacer(Modifier.width(AppDimens.spacingM))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // The label switches with isPlaying alone; the title below comes from the current
            // track whether or not it is playing.
            Text(
                if (isPlaying) "Now Playing" else "Paused",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.primary,
                fontWeight = FontWeight.Bold
            )
            Text(
                currentTrack.title,
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Only the background is animated, over 300 ms between the highlight color and transparent. The
 * border, number color, title style and play icon switch at once when isActive changes.
 */
@Composable
fun TrackItem(
    track: TrackUiModel,
    onClick: () -> Unit
) {
    val animatedBg by animateColorAsState(
        targetValue = if (track.isActive) AppColors.highlight else Color.Transparent,
        animationSpec = tween(300),
        label = "trackBg"
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.extraSmall)
            .border(
                width = 1.dp,
                color = if (track.isActive) AppColors.primary.copy(alpha = 0.4f) else AppColors.border,
                shape = AppShapes.extraSmall
            )
            .background(animatedBg)
            .clickable(onClick = onClick)
            .padding(horizontal = AppDimens.paddingMedium, vertical = AppDimens.spacingM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the one-based position (index 0 displays "1") in a fixed 28 dp column, so titles
        // line up across rows; numbers too wide for it are ellipsized.
        Text(
            text = (track.index + 1).toString(),
            modifier = Modifier.width(28.dp),
            style = MaterialTheme.typography.labelMedium,
            color = if (track.isActive) AppColors.primary else AppColors.textSecondary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.width(AppDimens.spacingM))
        Text(
            text = track.title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            color = if (track.isActive) AppColors.textPrimary else AppColors.textMuted,
            fontWeight = if (track.isActive) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Only the active row gets the trailing play icon and its spacer, so inactive rows give
        // the title that extra width.
        if (track.isActive) {
            Spacer(Modifier.width(AppDimens.spacingS))
            Icon(
                Icons.Default.PlayArrow,
                contentDescription = CatalogLoader.translate("Playing"),
                modifier = Modifier.size(18.dp),
                tint = AppColors.primary
            )
        }
    }
}

/**
 * Previous and Next can be disabled by the caller's flags, and their tint is dimmed to match.
 * Play/pause is always enabled, so TogglePlayPause can be sent even when no track is current.
 */
@Composable
fun PlaybackControls(
    isPlaying: Boolean,
    hasPrev: Boolean,
    hasNext: Boolean,
    onAction: (ReminderAction) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Previous
        IconButton(
            onClick = { onAction(ReminderAction.Previous) },
            enabled = hasPrev,
            modifier = Modifier.size(56.dp)
        ) {
            Icon(
                Icons.Default.SkipPrevious,
                contentDescription = stringResource(R.string.cd_previous),
                modifier = Modifier.size(32.dp),
                tint = if (hasPrev) AppColors.textPrimary else AppColors.textSecondary.copy(alpha = 0.3f)
            )
        }

        Spacer(Modifier.width(AppDimens.paddingLarge))

        // Play / Pause
        FilledIconButton(
            onClick = { onAction(ReminderAction.TogglePlayPause) },
            modifier = Modifier.size(72.dp),
            shape = CircleShape,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary
            )
        ) {
            // Shows the action a tap would take: Pause while playing, PlayArrow otherwise, with a
            // matching content description.
            Icon(
                if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = if (isPlaying) stringResource(R.string.cd_pause_track) else stringResource(R.string.cd_play_track),
                modifier = Modifier.size(36.dp)
            )
        }

        Spacer(Modifier.width(AppDimens.paddingLarge))

        // Next
        IconButton(
            onClick = { onAction(ReminderAction.Next) },
            enabled = hasNext,
            modifier = Modifier.size(56.dp)
        ) {
            Icon(
                Icons.Default.SkipNext,
                contentDescription = stringResource(R.string.cd_next),
                modifier = Modifier.size(32.dp),
                tint = if (hasNext) AppColors.textPrimary else AppColors.textSecondary.copy(alpha = 0.3f)
            )
        }
    }
}

/**
 * The Slider uses its default 0..1 range, so progress must be a fraction of duration. onSeek
 * receives an absolute position in the same units as duration.
 */
@Composable
fun SeekBarSection(
    elapsed: String,
    total: String,
    progress: Float,
    duration: Int,
    onSeek: (Int) -> Unit
) {
    // While the user drags, the slider shows the drag position instead of the playback progress
    var isSeeking by remember { mutableStateOf(false) }
    // Holds the last fraction from the drag; it keeps that value after release and is overwritten
    // on the next drag.
    var seekProgress by remember { mutableFloatStateOf(0f) }
    // During a drag the thumb follows the finger. Otherwise it follows the caller's progress, so
    // playback updates cannot pull the thumb away mid-drag.
    val displayProgress = if (isSeeking) seekProgress else progress

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // On release, the drag fraction is scaled back to a position, e.g. 0.5 × 120000 gives
        // 60000. isSeeking is cleared first, so the thumb goes back to following the caller's
        // progress from the next recomposition.
        Slider(
            value = displayProgress,
            onValueChange = {
                isSeeking = true
                seekProgress = it
            },
            onValueChangeFinished = {
                isSeeking = false
                onSeek((seekProgress * duration.toFloat()).toInt())
            },
            modifier = Modifier.fillMaxWidth(),
            colors = SliderDefaults.colors(
                thumbColor = AppColors.primary,
                activeTrackColor = AppColors.primary,
                inactiveTrackColor = AppColors.textSecondary.copy(alpha = 0.2f)
            )
        )
        // The time labels are the caller's preformatted strings. The left one keeps showing the
        // playback position during a drag, not the position under the thumb.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.spacingS),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(elapsed, style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary)
            Text(total, style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary)
        }
    }
}

/** One row of the reminder list: the track, its position in the list and whether it is the playing one. */
data class TrackUiModel(val id: String, val index: Int, val title: String, val isActive: Boolean)
