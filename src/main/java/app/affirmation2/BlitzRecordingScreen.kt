/*
 * Shows the blitz recording flow: the user works through a queue of affirmations, recording or
 * skipping each one, then sees a summary. BlitzRecordingScreen collects the view model's
 * BlitzUiState and hands it, plus the view model's actions, to BlitzRecordingContent, which is
 * stateless and picks one of three layouts (loading, error, in-progress recording or completion)
 * from that state alone. Every user action goes back out through the callbacks, and the view
 * model's next state drives recomposition. The progress counts come from the queue's completed and
 * skipped collections.
 */
package app.affirmation2

import app.i18n.CatalogLoader
import app.preferences.ui.ComposableSlotLambda
import app.social.sharing.ShareMyVoiceLink
import app.support.MilestoneCelebrationDialog
import app.theme.AppColors
import app.theme.AppShapes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel

// ============================================================
// UI
// ============================================================

@Composable
fun BlitzRecordingContent(
    state: BlitzUiState,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSkip: () -> Unit,
    onLaunchMiniJourney: () -> Unit,
    onLaunchBlitzJourney: () -> Unit,
    onClose: () -> Unit,
    onDismissMilestone: () -> Unit,
) {
    // The milestone dialog sits outside the Box and the when, so it can appear on top of whichever
    // branch is showing.
    if (state.milestoneReached != null) {
        MilestoneCelebrationDialog(
            milestone = state.milestoneReached,
            onDismiss = onDismissMilestone,
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
    ) {
        // The branches are checked in order, so loading wins over everything. An error replaces
        // the screen only when the queue has no items. For example, an error with three queued
        // items at index 1 still shows RecordingState.
        when {
            state.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.accent,
                )
            }

            // The smart cast of state.error to non-null String in the next line relies on this
            // null check.
            state.error != null && state.queue.items.isEmpty() -> {
                ErrorState(state.error, onClose = onClose)
            }

            // Every queued item has been recorded or skipped
            state.queue.currentIndex >= state.queue.items.size -> {
                // Reached once currentIndex has moved past the last item. With five items this
                // happens at index 5. An empty queue with index 0 lands here too, so
                // RecordingState never gets an empty queue while the index is not negative.
                CompletionState(
                    state = state,
                    onLaunchBlitzJourney = onLaunchBlitzJourney,
                    onClose = onClose,
                )
            }

            else -> {
                RecordingState(
                    state = state,
                    onStart = onStart,
                    onStop = onStop,
                    onSkip = onSkip,
                    onLaunchMiniJourney = onLaunchMiniJourney,
                    onClose = onClose,
                )
            }
        }
    }
}

@Composable
fun BlitzRecordingScreen(viewModel: BlitzRecordingViewModel) {
    // collectAsState subscribes to the flow and recomposes this screen on each new BlitzUiState.
    val state by viewModel.uiState.collectAsState()
    // Method references pass the view model's actions straight through, so BlitzRecordingContent
    // keeps no state of its own and can be driven by any BlitzUiState.
    BlitzRecordingContent(
        state = state,
        onStart = viewModel::startRecording,
        onStop = viewModel::stopRecording,
        onSkip = viewModel::skipCurrent,
        onLaunchMiniJourney = viewModel::launchMiniJourney,
        onLaunchBlitzJourney = viewModel::launchBlitzJourney,
        onClose = viewModel::close,
        onDismissMilestone = viewModel::dismissMilestone,
    )
}

@Composable
private fun RecordingState(
    state: BlitzUiState,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSkip: () -> Unit,
    onLaunchMiniJourney: () -> Unit,
    onClose: () -> Unit,
) {
    val queue = state.queue

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onClose) {
                Text(RecordingButtonLabels.HEADER_CLOSE)
            }
            Text(
                text = CatalogLoader.translate("⚡ Blitz Record"),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            // Both recorded and skipped items count as done. Two completed and one skipped out of
            // five reads "3 / 5".
            Text(
                text = "${queue.completed.size + queue.skipped.size} / ${queue.items.size}",
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.accent,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Progress bar
        LinearProgressIndicator(
            progress = { (queue.completed.size + queue.skipped.size).toFloat() / queue.items.size },
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp),
            color = AppColors.accent,
            trackColor = AppColors.surface,
        )

        // Together with the matching weighted Spacer below, this splits the leftover height
        // equally, centring the affirmation text between the header and the controls.
        Spacer(modifier = Modifier.weight(1f))

        // Current item
        val currentItem = queue.currentItem
        // currentItem can be null, in which case the text and badge are left out while the
        // controls still show.
        if (currentItem != null) {
            // Affirmation text
            Text(
                text = "\"${currentItem.text}\"",
                style = MaterialTheme.typography.headlineSmall,
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
                fontStyle = FontStyle.Italic,
                lineHeight = 32.sp,
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Source badge
            Text(
                text = when (currentItem.source) {
                    // The when is used as a value with no else branch, so each QueueItemSource
                    // case needs its own label here.
                    QueueItemSource.FAVOURITE -> "❤️ From your favourites"
                    QueueItemSource.LEAST_HEARD -> "📉 Least heard"
                    QueueItemSource.USER_CREATED -> "✍️ Your creation"
                    QueueItemSource.RECOMMENDED -> "🎲 Suggested for you"
                    QueueItemSource.USER_SELECTED -> "📌 Selected"
                    QueueItemSource.UNRECORDED_COLLECTION -> "📂 Unrecorded in collection"
                },
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.captionText,
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Controls
        val isRecording = state.recordingState == RecordingPhase.RECORDING
        // isRecording and isSaving are exclusive because both compare the same recordingState.
        // Every phase other than these two counts as idle, so the button starts a recording.
        val isSaving = state.recordingState == RecordingPhase.SAVING

        // Record / Stop button — large, prominent
        Button(
            onClick = if (isRecording) onStop else onStart,
            modifier = Modifier.size(100.dp),
            shape = AppShapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isRecording) {
                    // A red stop button signals an active recording, while the accent colour marks
                    // the idle record state.
                    MaterialTheme.colorScheme.error
                } else {
                    AppColors.accent
                },
                contentColor = AppColors.textPrimary,
            ),
            enabled = !isSaving,
        ) {
            // The icon follows the same two flags as the button, so the stop icon appears while
            // recording and the save icon while saving.
            with(ButtonIconContent(
                showStopIcon = isRecording,
                showSaveIcon = isSaving,
            )) { invoke() }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The caption checks isSaving first, matching the disabled button during SAVING.
        Text(
            text = when {
                isSaving -> "Saving..."
                isRecording -> "Tap to stop"
                else -> "Tap to record"
            },
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.statusText,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Skip button — visible when not recording
        AnimatedVisibility(visible = !isRecording && !isSaving) {
            // Skip is offered only while idle, so an item cannot be skipped in the middle of a
            // recording or a save.
            ComposableSlotLambda(
                kind = 2,
                onClick = onSkip,
            )()
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Guided journey CTA
        AnimatedVisibility(visible = state.canLaunchMiniJourney) {
            with(AnimatedHearThemButton(
                onClick = onLaunchMiniJourney,
                state = state,
            )) { invoke() }
        }

        // Completed items
        if (queue.completed.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // Shown below the controls only after at least one item has been recorded. Skipped
            // items alone do not make this list appear.
            CompletedItemsList(queue = queue)
        }
    }
}

@Composable
private fun CompletedItemsList(queue: BlitzRecordingQueue) {
    // Keeps queue order by filtering items instead of reading the completed collection directly.
    // Only items whose affirmationId is in completed pass the filter.
    val completedAndSkipped = queue.items
        .filter { it.affirmationId in queue.completed }
    // Returning early means no empty Surface is drawn when no queued item matches.
    if (completedAndSkipped.isEmpty()) return

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface.copy(alpha = 0.5f),
    ) {
        // The matching items are passed as a new ArrayList built from the filtered list.
        CompletedItemsContent(ArrayList(completedAndSkipped))()
    }
}

@Composable
private fun CompletionState(
    state: BlitzUiState,
    onLaunchBlitzJourney: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("🎉", fontSize = 64.sp)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = CatalogLoader.translate("Blitz Complete!"),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Separate counts, so three recorded and two skipped reads "3 recorded · 2 skipped".
        Text(
            text = "${state.queue.completed.size} recorded · ${state.queue.skipped.size} skipped",
            style = MaterialTheme.typography.bodyLarge,
            color = AppColors.bodyText,
        )
        // Guided journey CTA
        if (state.canLaunchMiniJourney) {
            Spacer(modifier = Modifier.height(24.dp))
            // This button is gated on canLaunchMiniJourney, the same flag as the in-progress
            // button, but it calls onLaunchBlitzJourney.
            Button(
                onClick = onLaunchBlitzJourney,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent,
                    contentColor = AppColors.textPrimary,
                ),
                shape = AppShapes.medium,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsH.lambda_1,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))
        // Closing is always offered here, whether or not the journey button is shown.
        OutlinedButton(
            onClick = onClose,
            shape = AppShapes.medium,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(RecordingButtonLabels.COMPLETION_CLOSE)
        }
        ShareMyVoiceLink()
    }
}

@Composable
private fun ErrorState(
    error: String,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("😕", fontSize = 48.sp)
        Spacer(modifier = Modifier.height(16.dp))
        // The error string from the state is shown exactly as given.
        Text(
            text = error,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            color = AppColors.bodyText,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Close is the only action on the error screen, so the user can only leave the flow from
        // here.
        OutlinedButton(
            onClick = onClose,
            shape = AppShapes.medium,
        ) {
            Text(RecordingButtonLabels.ERROR_CLOSE)
        }
    }
}
