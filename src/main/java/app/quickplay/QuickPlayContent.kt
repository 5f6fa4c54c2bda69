/*
 * Composes the quick-play screen, with one class serving two nesting levels chosen by index. Any
 * index other than 0 is the outer level: it wraps the content in AppTheme(false) and runs a new
 * index-0 instance built from the same fields. Index 0 reads the activity's flows and players,
 * builds each screen callback from small index-dispatch classes, and passes everything to
 * QuickPlayScreen. Callbacks live in composer.cache, so recomposition hands the screen the same
 * objects until the activity, journeyId or preferences instance changes, and both levels skip
 * their body under Compose's usual changed-bit test.
 */
package app.quickplay

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.progress.ui.ActionInvoker
import app.theme.AppTheme
import com.dalsatro.app.quickplay.QuickPlayActivity

/**
 * journeyId, startTimeMs, autoPlay and fadeEnabled go straight to QuickPlayScreen, preferences
 * only feeds the cached PreferenceAction, and index picks the level; all are fixed at
 * construction.
 */
class QuickPlayContent(
    val activity: QuickPlayActivity,
    val journeyId: String,
    val startTimeMs: Long,
    val autoPlay: Boolean,
    val fadeEnabled: Boolean,
    val preferences: SharedPreferences,
    val index: Int
) : Function2<Any?, Any?, Unit> {
    /**
     * rawComposer must be a Composer and rawChanged a Number carrying the change bitmask; other
     * types fail with ClassCastException.
     */
    override fun invoke(
        rawComposer: Any?,
        rawChanged: Any?
    ) {
        when (index) {
            0 -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                // The body is skipped only when the low two bits of changed equal 0x2 and the
                // composer is skipping; for example changed = 0 gives 0 and 3 = 0, which is not 2,
                // so the body runs.
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // The key and label name this group in a composition trace, and
                        // traceEventEnd below closes it once QuickPlayScreen has been composed.
                        traceEventStart(733640908, changed, -1, "com.dalsatro.app.quickplay.QuickPlayActivity.onCreate.<anonymous>.<anonymous> (QuickPlayActivity.kt:818)")
                    }
                    val journeyMetadataFlow = activity.journeyMetadataFlow
                    // The !! throws NullPointerException when the activity has no media player, so
                    // this content must not be composed before the player exists.
                    val player = activity.mediaPlayer!!
                    val outroPlayer = activity.outroPlayer
                    val isLoopingFlow = activity.isLoopingFlow
                    val mixWithOtherAudioFlow = activity.mixWithOtherAudioFlow
                    val volumeFlow = activity.volumeFlow
                    val soundscapeVolumeFlow = activity.soundscapeVolumeFlow
                    val soundscapeAvailableFlow = activity.soundscapeAvailableFlow
                    val dualWieldFlow = activity.dualWieldFlow
                    val exportAvailable = activity.exportAvailable
                    val exportProgress = activity.exportProgress
                    val exitOffer = activity.exitOffer
                    val sleepFadeMinutesFlow = activity.sleepFadeMinutesFlow
                    val pendingExportNotice = activity.pendingExportNotice
                    // Each callback is remembered in its own replace group, keyed on the activity instance
                    composer.startReplaceGroup(5004770)
                    // cache returns the stored listener until changedInstance sees a different
                    // activity object, so recompositions pass the screen the same callback instead
                    // of a new one each time.
                    val onToggleLoop = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 3)
                    }
                    composer.endReplaceGroup()
                    // Keys repeat across blocks, so these groups are matched by position; each
                    // block must run unconditionally and in the same order on every composition,
                    // or cached values are read from the wrong slot.
                    composer.startReplaceGroup(5004770)
                    val onToggleMixWithOtherAudio = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onSelectSleepFade = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 1)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // This listener only sets volumeFlow and applies the volume on each change;
                    // saving to preferences waits for the finished action built next,
                    // QuickPlayActions index 5.
                    val onVolumeChange = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 2)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onVolumeChangeFinished = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 5)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Same split for the soundscape: listener index 4 sets and applies the level,
                    // QuickPlayActions index 6 saves it.
                    val onSoundscapeVolumeChange = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 4)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onSoundscapeVolumeChangeFinished = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 6)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1633490746)
                    // Rebuilt when either the activity or journeyId changes; or evaluates both
                    // changed calls, unlike ||, so both inputs are recorded in the slot table on
                    // every pass.
                    val onExport = composer.cache(composer.changedInstance(activity) or composer.changed(journeyId)) {
                        ActionInvoker(1, activity, journeyId)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onDismissExport = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 7)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onExit = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 8)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onDismissExitOffer = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 9)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onLeaveInstantPlay = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 10)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onContactEmail = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 11)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onVoiceJourneyCheckout = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 12)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // The only callback that takes text: the entered exit offer code goes to
                    // submitExitOfferCode.
                    val onSubmitExitOfferCode = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayFlowListener(activity, 5)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Closes the exit offer and raises the pending export notice, which
                    // onDismissPendingExportNotice, index 14, clears again.
                    val onExitOfferExport = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 13)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onDismissPendingExportNotice = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 14)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onFadeOutSoundscape = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 15)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Play, pause and end-session map to QuickPlayActions indexes 0, 1 and 2,
                    // which call startAllPlayers, pauseAllPlayers and endSession(true, false).
                    val onPlayAll = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onPauseAll = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 1)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onEndSession = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 2)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Keyed on the preferences object rather than the activity, since this
                    // callback captures only preferences.
                    val preferenceAction = composer.cache(composer.changedInstance(preferences)) {
                        PreferenceAction(preferences, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    // Indexes 2 and 3 both end the session but pass opposite flag pairs to
                    // endSession: (true, false) and (false, true).
                    val onEndSessionAlternate = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 3)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(5004770)
                    val onReturnToFullJourney = composer.cache(composer.changedInstance(activity)) {
                        QuickPlayActions(activity, 4)
                    }
                    composer.endReplaceGroup()
                    // Arguments are positional and many callbacks share the same function type.
                    // Swapping two of them still compiles but wires the wrong action to a control.
                    // A composable lambda is compiled to a (Composer, Int) function, so it runs on this composer.
                    val screen: @Composable () -> Unit = { QuickPlayScreen(journeyId, journeyMetadataFlow, startTimeMs, player, outroPlayer, autoPlay, fadeEnabled, isLoopingFlow, mixWithOtherAudioFlow, volumeFlow, soundscapeVolumeFlow, soundscapeAvailableFlow, dualWieldFlow, exportAvailable, exportProgress, exitOffer, sleepFadeMinutesFlow, onToggleLoop, onToggleMixWithOtherAudio, onSelectSleepFade, onVolumeChange, onVolumeChangeFinished, onSoundscapeVolumeChange, onSoundscapeVolumeChangeFinished, onExport, onDismissExport, onExit, onDismissExitOffer, onLeaveInstantPlay, onContactEmail, onVoiceJourneyCheckout, onSubmitExitOfferCode, onExitOfferExport, pendingExportNotice, onDismissPendingExportNotice, onFadeOutSoundscape, onPlayAll, onPauseAll, onEndSession, preferenceAction, onEndSessionAlternate, onReturnToFullJourney) }
                    (screen as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the group keeps its previous output and none of the callbacks
                    // or the screen are rebuilt.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = rawComposer as Composer
                val changed = (rawChanged as Number).toInt()
                // The outer level applies the same skip test as index 0.
                if (changed and 0x3 != 0x2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // Trace label for the outer level, the parent of the index-0 group traced
                        // above.
                        traceEventStart(1947954548, changed, -1, "com.dalsatro.app.quickplay.QuickPlayActivity.onCreate.<anonymous> (QuickPlayActivity.kt:817)")
                    }
                    // The nested index-0 instance gets the same fields and changed = 0, whose low
                    // bits are not 0x2, so the inner body never skips on its own bitmask.
                    val themed: @Composable () -> Unit = {
                        AppTheme(false) { QuickPlayContent(activity, journeyId, startTimeMs, autoPlay, fadeEnabled, preferences, 0)(currentComposer, 0) }
                    }
                    (themed as (Composer, Int) -> Unit)(composer, 48)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
