/*
 * Draws the sinewave recording screen from a SinewaveRecordingUiState and turns its buttons into
 * UpdateDraftAction objects. The stateful overload starts the view model, collects its uiState and
 * passes each new state to the stateless overload. The stateless overload picks one step's content
 * from countdownDigit, flowState and isSaving. Each content function only reads the state and
 * sends actions back through onAction; none of them changes the state itself. Error text and the
 * quality warning dialog appear under whichever step is shown.
 */
package app.recording.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import kotlin.math.log10
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

/**
 * The sinewave recording screen for the activity: shows [SinewaveRecordingViewModel.uiState], sends
 * the buttons to its onAction, and hands the saved recording's id to [onSaveComplete]. The launch
 * extras reach the view model through its saved state; the initial values here seed the flow once.
 */
@Composable
fun SinewaveRecordingScreen(
    initialEntryMode: String?,
    initialAffirmationId: String?,
    initialAffirmationText: String?,
    initialBlitzQueueJson: String?,
    initialRecordingId: String?,
    initialSource: String?,
    onNavigateBack: () -> Unit,
    onSaveComplete: (String) -> Unit,
    viewModel: SinewaveRecordingViewModel,
) {
    // Keyed on the view model, so recomposition does not call start again; only a different view
    // model instance, or re-entering composition, runs it anew.
    LaunchedEffect(viewModel) {
        viewModel.start(initialEntryMode, initialAffirmationId, initialAffirmationText, initialRecordingId)
    }
    // Every new uiState value recomposes the screen below.
    val uiState by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = onNavigateBack) { Text("Back") }
        SinewaveRecordingScreen(uiState, viewModel::onAction)
        // The last id in savedRecordingIds is the most recent save, and it is what Done hands
        // back.
        val savedId = uiState.savedRecordingIds.lastOrNull()
        // Done appears only in POST_SAVE_PREVIEW and only when an id exists; the SAVED step shows
        // the same content but without Done.
        if (uiState.flowState == RecordingPhase.POST_SAVE_PREVIEW && savedId != null) {
            Button(onClick = { onSaveComplete(savedId) }, modifier = Modifier.padding(16.dp)) { Text("Done") }
        }
    }
}

/** The screen for one state: the header, then the content of the flow's step. */
@Composable
fun SinewaveRecordingScreen(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeaderContent(uiState, onAction)
        // Order decides ties: a countdown above zero wins over any flowState, and PREVIEW is
        // checked before isSaving, so a preview that is saving still shows the review buttons.
        // SETUP, IDLE and ERROR all fall through to SetupContent.
        when {
            uiState.countdownDigit > 0 -> CountdownContent(uiState, onAction)
            uiState.flowState == RecordingPhase.RECORDING -> RecordingContent(uiState, onAction)
            uiState.flowState == RecordingPhase.PREVIEW -> ReviewContent(uiState, onAction)
            uiState.flowState == RecordingPhase.SAVING || uiState.isSaving -> SavingContent(uiState, onAction)
            uiState.flowState == RecordingPhase.POST_SAVE_PREVIEW || uiState.flowState == RecordingPhase.SAVED ->
                PostSavePreviewContent(uiState, onAction)
            else -> SetupContent(uiState, onAction)
        }
        // The error text and the dialog sit outside the when, so they show with any step.
        uiState.errorMessage?.let { Text(it, color = AppColors.ErrorColor) }
        if (uiState.showQualityWarningDialog) {
            // Dismissing the warning in either way sends ReRecordAction, so the take is discarded
            // rather than kept.
            RecordingQualityWarningDialog(uiState.qualityWarnings, onDismiss = { onAction(ReRecordAction) })
        }
    }
}

/** The affirmation to speak, and the blitz queue's progress in blitz mode. */
@Composable
fun HeaderContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    Text(uiState.displayText, fontSize = 22.sp)
    // The total count must be above zero before the division below; with 3 of 8 done it gives 300
    // / 8 = 37 by integer division.
    if (uiState.entryMode == EntryMode.BLITZ_QUEUE && uiState.blitzTotalCount > 0) {
        blitzProgressBar(uiState.blitzCurrentIndex * 100 / uiState.blitzTotalCount, Modifier.fillMaxWidth())
    }
}

/** Before a take: the record button. */
@Composable
fun SetupContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    RecordButton(recording = false, enabled = !uiState.isProcessing, onClick = { onAction(StartRecordingAction) })
    TextButton(onClick = { onAction(SkipAffirmationAction) }) { Text("Skip") }
    // A blank loadingText hides the line entirely.
    if (uiState.loadingText.isNotBlank()) Text(uiState.loadingText)
}

/**
 * Shown in place of every other step while countdownDigit is above zero.
 */
@Composable
fun CountdownContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    Text(uiState.countdownDigit.toString(), fontSize = 64.sp)
}

/** During a take: its length so far, the input level and the stop button. */
@Composable
fun RecordingContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    // Minutes are not wrapped at an hour: 125000 ms gives 2 and 125 % 60 = 5, so "2:05".
    Text("%d:%02d".format(uiState.recordingDurationMs / 60000, uiState.recordingDurationMs / 1000 % 60))
    // The State object always holds the latest amplitude, updated on each recomposition.
    val level = rememberUpdatedState(uiState.waveformAmplitude)
    // The amplitude is floored at 1e-6 so log10 never sees zero: 1e-6 gives -120 dB, and 0.5 gives
    // about -6 dB.
    Canvas(Modifier.fillMaxWidth().height(12.dp), LevelMeterCanvas(level, 20 * log10(uiState.waveformAmplitude.coerceAtLeast(1e-6f))))
    RecordButton(recording = true, enabled = true, onClick = { onAction(StopRecordingAction) })
}

/** After a take: listen, record again or save. */
@Composable
fun ReviewContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    PreviewContent(uiState, onAction)
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedButton(onClick = { onAction(ReRecordAction) }) { Text("Record again") }
        // Save stays disabled until canSave is true and while isProcessing is set.
        Button(onClick = { onAction(SaveRecordingAction) }, enabled = uiState.canSave && !uiState.isProcessing) { Text("Save") }
    }
}

@Composable
fun SavingContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    CircularProgressIndicator()
    Text("Saving…")
}

/** After a save: listen to it again, or record another. */
@Composable
fun PostSavePreviewContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    Text("Saved")
    PreviewContent(uiState, onAction)
    OutlinedButton(onClick = { onAction(ReRecordAction) }) { Text("Record another") }
    // In blitz queue mode there is no Record next button.
    if (uiState.entryMode != EntryMode.BLITZ_QUEUE) Button(onClick = { onAction(RecordNextAction) }) { RecordNextButtonLabel() }
}

/** The play/stop button of the take. */
@Composable
fun PreviewContent(uiState: SinewaveRecordingUiState, onAction: (UpdateDraftAction) -> Unit) {
    FilledIconButton(onClick = { onAction(TogglePreviewAction) }, modifier = Modifier.size(56.dp)) {
        PreviewIconContent(uiState).invoke(currentComposer, 0)
    }
}

/**
 * A 72 dp button whose icon is tinted with the error colour while recording and white otherwise.
 */
@Composable
fun RecordButton(recording: Boolean, enabled: Boolean, onClick: () -> Unit) {
    FilledIconButton(onClick = onClick, enabled = enabled, modifier = Modifier.size(72.dp)) {
        RecordButtonIcon(recording, (if (recording) AppColors.ErrorColor else Color.White).value.toLong()).invoke(currentComposer, 0)
    }
}

/** The queue's progress, 0 to 100. */
@Composable
fun blitzProgressBar(progressPercent: Int, modifier: Modifier = Modifier) {
    // The lambda maps 0..100 to 0..1, so 37 draws at 0.37.
    LinearProgressIndicator(progress = { progressPercent / 100f }, modifier = modifier)
}

/** What the quality check found in the take; dismissing it records again. */
@Composable
fun RecordingQualityWarningDialog(warnings: List<String>, onDismiss: () -> Unit) {
    // Tapping outside the dialog also calls onDismiss, which records again.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Record again") } },
        text = { QualityWarningContent(warnings) },
    )
}
