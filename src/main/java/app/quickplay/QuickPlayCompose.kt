/*
 * Renders the Instant Play player from state the activity owns in MutableStateFlows. The screen
 * only reads those flows and sends every change back through a callback, so a toggle or slider
 * moves only once the activity emits the new value. Only a few things live in remembered local
 * state: the playing flag, position and progress (kept current by PlaybackProgressPoller), which
 * dialogs are open, the typed unlock code and the education sheet. The dialogs are composed after
 * the scrolling column, each under its own condition, so more than one can be open at the same
 * time. Small helpers format the clock, run the icon lambdas and draw the volume sliders.
 */
package app.quickplay

import android.content.Context
import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.i18n.CatalogLoader
import app.theme.AppColors
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The Instant Play screen: the journey's name and progress, play/pause, loop and mix-with-other-audio
 * toggles, sleep fade, the journey and soundscape volumes, export, the exit offer and the ways out.
 * Each control calls the activity's callback that QuickPlayContent hands in; the screen keeps only
 * what it shows (playing, position, open dialogs).
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("playerScreen")
@Composable
internal fun QuickPlayScreen(
    journeyId: String,
    journeyMetadataFlow: MutableStateFlow<String>,
    startTimeMs: Long,
    player: MediaPlayer,
    outroPlayer: MediaPlayer?,
    autoPlay: Boolean,
    fadeEnabled: Boolean,
    isLoopingFlow: MutableStateFlow<Boolean>,
    mixWithOtherAudioFlow: MutableStateFlow<Boolean>,
    volumeFlow: MutableStateFlow<Float>,
    soundscapeVolumeFlow: MutableStateFlow<Float>,
    soundscapeAvailableFlow: MutableStateFlow<Boolean>,
    dualWieldFlow: MutableStateFlow<Boolean>,
    exportAvailable: MutableStateFlow<Boolean>,
    exportProgress: MutableStateFlow<Any?>,
    exitOffer: MutableStateFlow<ExitOfferState>,
    sleepFadeMinutesFlow: MutableStateFlow<Int>,
    onToggleLoop: (Boolean) -> Unit,
    onToggleMixWithOtherAudio: (Boolean) -> Unit,
    onSelectSleepFade: (Int) -> Unit,
    onVolumeChange: (Float) -> Unit,
    onVolumeChangeFinished: () -> Unit,
    onSoundscapeVolumeChange: (Float) -> Unit,
    onSoundscapeVolumeChangeFinished: () -> Unit,
    onExport: () -> Any?,
    onDismissExport: () -> Unit,
    onExit: () -> Unit,
    onDismissExitOffer: () -> Unit,
    onLeaveInstantPlay: () -> Unit,
    onContactEmail: () -> Unit,
    onVoiceJourneyCheckout: () -> Unit,
    onSubmitExitOfferCode: (String) -> Unit,
    onExitOfferExport: () -> Unit,
    pendingExportNotice: MutableStateFlow<Boolean>,
    onDismissPendingExportNotice: () -> Unit,
    onFadeOutSoundscape: () -> Unit,
    onPlayAll: () -> Unit,
    onPauseAll: () -> Unit,
    onEndSession: () -> Unit,
    preferenceAction: () -> Any?,
    onEndSessionAlternate: () -> Unit,
    onReturnToFullJourney: () -> Unit,
) {
    // Each collected flow recomposes the screen when the activity emits a new value; nothing here
    // writes to these flows.
    val title = journeyMetadataFlow.collectAsState()
    val loopState = isLoopingFlow.collectAsState()
    val mixState = mixWithOtherAudioFlow.collectAsState()
    val volume = volumeFlow.collectAsState()
    val soundscapeVolume = soundscapeVolumeFlow.collectAsState()
    val soundscapeAvailable = soundscapeAvailableFlow.collectAsState()
    val canExport = exportAvailable.collectAsState()
    val export = exportProgress.collectAsState()
    val offer = exitOffer.collectAsState()
    val sleepFadeMinutes = sleepFadeMinutesFlow.collectAsState()
    val exportNotice = pendingExportNotice.collectAsState()

    // The remember is keyed on journeyId, so a new journey resets playing to autoPlay while
    // recompositions of the same journey keep the user's toggle.
    val playing = remember(journeyId) { mutableStateOf(autoPlay) }
    val positionMs = remember { mutableLongStateOf(0L) }
    val progress = remember { mutableFloatStateOf(0f) }
    // The duration is read once per player instance; a different player reads it again.
    val durationMs = remember(player) { player.duration.toLong() }
    // Whenever playing flips, the running poller coroutine is cancelled and a new one starts with
    // the new value.
    LaunchedEffect(playing.value) {
        PlaybackProgressPoller(player, durationMs, playing, positionMs, progress).run()
    }
    val mixInfoShown = remember { mutableStateOf(false) }
    // preferenceAction records that the education sheet was seen; it shows until then.
    val context = LocalContext.current
    // The preference is read only when the screen first enters composition; after that only this
    // state decides whether the sheet shows.
    val educationShown = remember {
        mutableStateOf(
            !context.getSharedPreferences("last_home_saved_journey_prefs", Context.MODE_PRIVATE)
                .getBoolean("has_shown_quickplay_education", false)
        )
    }
    // The code is kept at screen level, so text typed in the exit offer survives that dialog
    // closing and reopening.
    val unlockCode = remember { mutableStateOf("") }

    // System back calls onExit, the same callback as the top back button.
    BackHandler(onBack = onExit)
    // The background is applied before the padding, so it fills the padded edges too; the scroll
    // lets the controls fit short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onExit) { Piece(BackIconLambda.INSTANCE) }
            Text(title.value, color = AppColors.foreground, style = MaterialTheme.typography.titleLarge)
        }
        // The lambda form lets the bar read the poller's latest value each time it draws.
        LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
        // For example, 95000 ms shows "1:35"; the total comes from the player's duration.
        Text("${clock(positionMs.longValue)} / ${clock(durationMs)}", color = AppColors.muted)

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The negated current value is sent, but the icon changes only once
            // mixWithOtherAudioFlow emits it.
            IconButton(onClick = { onToggleMixWithOtherAudio(!mixState.value) }) { Piece(MixIconLambda(mixState)) }
            IconButton(onClick = { setDialogShown(mixInfoShown, true) }) { Piece(InfoIconLambda.INSTANCE) }
            // The old value picks pause or play, then the flag flips locally, which also restarts
            // the progress poller.
            IconButton(onClick = {
                if (isPlaying(playing)) onPauseAll() else onPlayAll()
                playing.value = !isPlaying(playing)
            }) { Piece(PlayPauseIconLambda(playing)) }
            IconButton(onClick = { onToggleLoop(!loopState.value) }) { Piece(RepeatIconLambda(loopState)) }
        }

        Text(CatalogLoader.tr("Sleep fade"), color = AppColors.foreground)
        Row {
            // Each option is used as a minute count; the one equal to sleepFadeMinutes is marked
            // as selected in its label.
            for (minutes in DurationOptions.options) {
                val m = minutes as Int
                TextButton(onClick = { onSelectSleepFade(m) }) {
                    Piece(DurationLabel(m, m == sleepFadeMinutes.value, false))
                }
            }
        }

        // onVolumeChange fires while dragging and onVolumeChangeFinished fires on release.
        gainSlider(CatalogLoader.tr("Journey volume"), volume.value, true, onVolumeChange, onVolumeChangeFinished)
        // Soundscape volume and fade out appear only while soundscapeAvailableFlow is true.
        if (soundscapeAvailable.value) {
            gainSlider(CatalogLoader.tr("Soundscape volume"), soundscapeVolume.value, true, onSoundscapeVolumeChange, onSoundscapeVolumeChangeFinished)
            TextButton(onClick = onFadeOutSoundscape) { Text(CatalogLoader.tr("Fade out soundscape")) }
        }

        // onExport's return value is ignored; progress and the result arrive through
        // exportProgress.
        if (canExport.value) {
            OutlinedButton(onClick = { onExport() }) { Text(CatalogLoader.tr("Export")) }
        }
        (export.value as? WorkingProgress)?.let { working ->
            LinearProgressIndicator(progress = { working.fraction }, modifier = Modifier.fillMaxWidth())
        }

        // Each way out calls its own callback; none of them changes state on this screen.
        TextButton(onClick = onReturnToFullJourney) { OpenFullJourneyButtonContent() }
        Button(onClick = onEndSession, modifier = Modifier.fillMaxWidth()) { ExitJourneyButtonContent() }
        Button(onClick = onEndSessionAlternate, modifier = Modifier.fillMaxWidth()) { CreateJourneyButtonContent() }
    }

    if (mixInfoShown.value) {
        AlertDialog(
            onDismissRequest = { setDialogShown(mixInfoShown, false) },
            text = { Text(CatalogLoader.tr("Mix in plays this journey alongside other apps' audio instead of pausing it.")) },
            confirmButton = { TextButton(onClick = { setDialogShown(mixInfoShown, false) }) { Text(CatalogLoader.tr("Got it")) } },
        )
    }
    (export.value as? FinishedState)?.let { finished ->
        AlertDialog(
            onDismissRequest = onDismissExport,
            text = { Text(stringResource(if (finished.saved) R.string.attestation_saved else R.string.attestation_not_saved)) },
            confirmButton = { TextButton(onClick = onDismissExport) { Text(CatalogLoader.tr("OK")) } },
        )
    }
    // The offer state is read once per recomposition, so the dialog's text and buttons all use the
    // same snapshot.
    if (offer.value.visible) {
        val state = offer.value
        AlertDialog(
            onDismissRequest = onDismissExitOffer,
            text = {
                ExitOfferDialogContent(
                    state.justUnlocked, state.checking, onVoiceJourneyCheckout, state.buyError,
                    onLeaveInstantPlay, state.rejected, state.offline, unlockCode,
                )
            },
            confirmButton = {
                if (state.justUnlocked) {
                    // Once unlocked, the confirm button exports instead of submitting a code.
                    TextButton(onClick = onExitOfferExport) { Text(CatalogLoader.tr("Export")) }
                } else {
                    // Unlock stays disabled while a check runs or the code is empty or whitespace
                    // only.
                    TextButton(
                        onClick = { onSubmitExitOfferCode(unlockCode.value) },
                        enabled = !state.checking && unlockCode.value.isNotBlank(),
                    ) { Text(CatalogLoader.tr("Unlock")) }
                }
            },
            dismissButton = { TextButton(onClick = onContactEmail) { Text(CatalogLoader.tr("Contact us")) } },
        )
    }
    // The screen never clears this flag itself; both ways of closing call
    // onDismissPendingExportNotice.
    if (exportNotice.value) {
        AlertDialog(
            onDismissRequest = onDismissPendingExportNotice,
            text = { Text(CatalogLoader.tr("Tap Export to save this journey as an audio file.")) },
            confirmButton = { TextButton(onClick = onDismissPendingExportNotice) { Text(CatalogLoader.tr("OK")) } },
        )
    }
    if (educationShown.value) {
        // Swiping the sheet away or tapping outside hides it only for now, without calling
        // preferenceAction, so it shows again the next time the screen is composed.
        ModalBottomSheet(onDismissRequest = { educationShown.value = false }) {
            QuickPlayEducationSheet(onClick = {
                preferenceAction()
                educationShown.value = false
            })
        }
    }
}

/** A journey or soundscape volume: its label over a 0..1 slider; [onChangeFinished] saves it. */
@Composable
internal fun gainSlider(label: String, value: Float, enabled: Boolean, onChange: (Float) -> Unit, onChangeFinished: () -> Unit) {
    // The slider keeps its default 0..1 range, and the value is passed through unchanged.
    Column {
        Text(label, color = AppColors.muted, style = MaterialTheme.typography.labelMedium)
        Slider(value = value, onValueChange = onChange, enabled = enabled, onValueChangeFinished = onChangeFinished)
    }
}

/**
 * isPlaying and setDialogShown only read or write the given state's value.
 */
internal fun isPlaying(state: MutableState<Boolean>): Boolean = state.value

internal fun setDialogShown(state: MutableState<Boolean>, shown: Boolean) {
    state.value = shown
}

/** Runs one of this package's composable lambda classes (Composer, changed) in place. */
@Composable
private fun Piece(content: (Any?, Any?) -> Any?) {
    // Passes the current composer and 0 as the changed flags, so the lambda composes at this spot.
    content(currentComposer, 0)
}

/**
 * Converts milliseconds to m:ss, showing negative values as 0:00 and never rolling minutes into
 * hours, so 3723000 ms gives "62:03".
 */
private fun clock(ms: Long): String {
    val seconds = (ms / 1000).coerceAtLeast(0)
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
