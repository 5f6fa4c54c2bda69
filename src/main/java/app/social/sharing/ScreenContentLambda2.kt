/*
 * Holds two unrelated one-argument callbacks in one class, with the mode chosen by which public
 * constructor is used. Mode 0 wires a MediaPlayer to a TextureView inside a DisposableEffect. It
 * installs view and player listeners, points the player at a video file, attaches a surface when
 * one is ready, starts asynchronous preparation and returns a disposer. Any other mode fills a
 * LazyListScope with a session summary screen, adding fixed items plus ones gated by fields of
 * SessionSummaryUiState. The shared fields mean different things per mode, so the casts in invoke
 * only hold for the argument order each constructor uses.
 */
package app.social.sharing

import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.model.DefaultSuggestion
import app.ui.model.FocusedStat
import app.ui.model.PostSessionInsightCard
import app.ui.model.RecordingPromptDisplay
import app.ui.model.SessionSummaryUiState
import app.ui.model.ShareVisibility
import app.ui.model.WhatsNextSuggestion
import app.ui.model.CoverInfo
import app.myprogram.ui.ComposableContentLambda
import app.myprogram.ui.ScreenItemLambda
import app.subscription.ui.ComposeSlotLambda2
import app.subscription.ui.ContentLambda
import app.journey.ui.SummaryAnimatedItem
import app.journey.ui.SummaryAnimatedItem2
import app.journey.ui.SummaryContentLambda
import app.journey.ui.SummaryItemContent
import app.journey.ui.SummaryItemLambda
import app.journey.ui.PlayerComposableLambdas
import app.util2.AppHelpers
import java.io.File

/**
 * Stores positional slots whose types depend on mode; each public constructor decides which
 * argument lands in which slot.
 */
class ScreenContentLambda2 private constructor(
    val mode: Int,
    val playerView: Any?,
    val player: Any?,
    val content: Any?,
    val state: MutableState<Any?>,
    val secondaryState: State<Any?>,
    val playerUi: Any?,
    val autoLoop: Boolean,
) : (Any?) -> Any?
{
    /**
     * In this mode, playerView is the TextureView, player the size array and content the
     * MediaPlayer. state is the playing state, secondaryState the controls state, playerUi the
     * video file and autoLoop the loop flag.
     */
    constructor(
        textureView: TextureView,
        videoSize: IntArray,
        mediaPlayer: MediaPlayer,
        playingState: MutableState<Any?>,
        controlsState: State<Any?>,
        videoFile: File,
        shouldLoop: Boolean,
    ) : this(0, textureView, videoSize, mediaPlayer, playingState, controlsState, videoFile, shouldLoop)

    /**
     * Uses a different order from the video constructor. playerView is the summary, player the
     * column scope and content the action callback. state is the expanded state, secondaryState
     * the extra state, playerUi the section state and autoLoop the showExtra flag.
     */
    constructor(
        summary: SessionSummaryUiState,
        showExtra: Boolean,
        columnScope: ColumnScopeInstance,
        expandedState: MutableState<Any?>,
        onAction: Function1<Any?, Any?>,
        extraState: MutableState<Any?>,
        sectionState: MutableState<Any?>,
    ) : this(1, summary, columnScope, onAction, expandedState, extraState, sectionState, showExtra)

    override fun invoke(p1: Any?): Any?
    {
        // Only 0 is matched; every other mode value takes the summary branch.
        when (mode)
        {
            0 ->
            {
                val videoUri: File = playerUi as File
                val shouldLoop: Boolean = autoLoop
                // p1 must be the DisposableEffectScope; it is passed both to the surface listener
                // and to the returned disposer.
                val disposable: DisposableEffectScope = p1 as DisposableEffectScope
                val view: TextureView = playerView as TextureView
                val videoSize: IntArray = player as IntArray
                val mediaPlayer: MediaPlayer = content as MediaPlayer
                // The view listeners are set before the try below, so they stay in place even if
                // setting up the player fails.
                view.surfaceTextureListener = VideoSurfaceListener(view, videoSize, disposable, mediaPlayer)
                val isLooping = state
                val onControlsToggle = secondaryState
                // The click handler gets the same state objects as the prepared listener, so both
                // act on shared state.
                view.setOnClickListener(MediaClickHandler(mediaPlayer, isLooping, onControlsToggle, 0))
                try
                {
                    // reset returns the player to its idle state, which setDataSource requires. A
                    // player that already had a source would otherwise reject the new one.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(videoUri.absolutePath)
                    // Looping is kept off on the player itself; the shouldLoop flag goes to the
                    // prepared listener instead.
                    mediaPlayer.isLooping = false
                    mediaPlayer.setOnVideoSizeChangedListener(VideoSizeListener(videoSize, view))
                    mediaPlayer.setOnCompletionListener(
                        MediaPlayerCompletionListener(isLooping, 1)
                    )
                    mediaPlayer.setOnPreparedListener(
                        PlaybackPreparedListener(shouldLoop, mediaPlayer, isLooping, onControlsToggle)
                    )
                    // When the view has no texture yet, no surface is attached in this call.
                    val surfaceTexture = view.surfaceTexture
                    if (surfaceTexture != null)
                    {
                        try
                        {
                            // A failure to attach the surface is reported separately, so
                            // prepareAsync still runs.
                            // The player keeps its own reference to the surface, so the local
                            // one is released once it has been handed over.
                            val surface = Surface(surfaceTexture)
                            try
                            {
                                mediaPlayer.setSurface(surface)
                            }
                            finally
                            {
                                surface.release()
                            }
                        }
                        catch (e: Throwable)
                        {
                            AppHelpers.wrapFailure(e)
                        }
                    }

                    // prepareAsync returns at once, and the prepared listener set above runs once
                    // the player is ready. If reset or setDataSource throws, this line is skipped
                    // and the failure goes to AppHelpers.wrapFailure.
                    mediaPlayer.prepareAsync()
                }
                catch (e: Throwable)
                {
                    AppHelpers.wrapFailure(e)
                }

                // The disposer is returned even when setup failed, so the effect's cleanup still
                // receives the player.
                val disposer = MediaPlayerDisposer(disposable, mediaPlayer, 1)
                return disposer
            }

            else ->
            {
                // This branch only adds items, and their order on screen follows the order of the
                // calls below.
                val lazyColumn: LazyListScope = p1 as LazyListScope
                val summary: SessionSummaryUiState = playerView as SessionSummaryUiState
                // The header item is always first. For example, a summary with every optional
                // field null, every flag false and no share items yields six items: this header,
                // SummaryItemContent variants 3 and 2, SummaryAnimatedItem variant 1, and the two
                // fixed player items.
                lazyColumn.item(
                    content = composableLambdaInstance(
                        1730514289,
                        true,
                        SummaryContentLambda(summary, 1)
                    )
                )
                val stats: FocusedStat? = summary.focusedStat
                val shouldShowField: ColumnScopeInstance = player as ColumnScopeInstance
                val expandedState: MutableState<Any?> = state
                // The focused stat card is added only when the summary has one.
                if (stats != null)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            -2086756873,
                            true,
                            ComposableContentLambda(
                                shouldShowField,
                                expandedState,
                                stats,
                                7
                            )
                        )
                    )
                }

                val contextProvider: Function1<Any?, Any?> = content as Function1<Any?, Any?>
                val suggestion: DefaultSuggestion? = summary.defaultSuggestion
                if (suggestion != null)
                {
                    // Items up to the detailed grid pass state, the expanded state. The sbTop and
                    // mood items and everything after the grid block pass playerUi, the section
                    // state, instead.
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            -1671120280,
                            true,
                            ScreenItemLambda(
                                shouldShowField,
                                expandedState,
                                suggestion,
                                contextProvider,
                                5
                            )
                        )
                    )
                }

                lazyColumn.item(
                    content = composableLambdaInstance(
                        1267714600,
                        true,
                        SummaryItemContent(shouldShowField, expandedState, summary, contextProvider, 3)
                    )
                )
                val showDetailedGrid: Boolean = summary.showDetailedGrid
                val progressBackgroundElement = playerUi as MutableState<Any?>
                // Everything inside this block is skipped when showDetailedGrid is false, whatever
                // those fields hold. That includes the extra, stats, insight card, sbTop and mood
                // items.
                if (showDetailedGrid)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            1429466700,
                            true,
                            SummaryAnimatedItem2(shouldShowField, expandedState, summary, 0)
                        )
                    )
                    // The extra item reuses SummaryAnimatedItem2 with variant 1, passing the extra
                    // state in place of the expanded one.
                    if (autoLoop)
                    {
                        val extraState = secondaryState as MutableState<Any?>
                        lazyColumn.item(
                            content = composableLambdaInstance(
                                -1401996953,
                                true,
                                SummaryAnimatedItem2(shouldShowField, extraState, summary, 1)
                            )
                        )
                    }

                    // Stats are added only when statCount is positive; a count of zero skips the
                    // item.
                    if (summary.statCount > 0)
                    {
                        lazyColumn.item(
                            content = composableLambdaInstance(
                                -1139547490,
                                true,
                                SummaryContentLambda(summary, 4)
                            )
                        )
                    }

                    val postSessionCard: PostSessionInsightCard? = summary.postSessionCard
                    if (postSessionCard != null)
                    {
                        lazyColumn.item(
                            content = composableLambdaInstance(
                                -1342938707,
                                true,
                                ComposeSlotLambda2(postSessionCard, 13)
                            )
                        )
                    }

                    val sbTop: String? = summary.sbTop
                    if (sbTop != null)
                    {
                        // sbTop and mood use the same SummaryItemLambda type with variants 2 and
                        // 0, both bound to the section state.
                        lazyColumn.item(
                            content = composableLambdaInstance(
                                -1671752413,
                                true,
                                SummaryItemLambda(shouldShowField, progressBackgroundElement, sbTop, 2)
                            )
                        )
                    }

                    val mood: String? = summary.mood
                    if (mood != null)
                    {
                        lazyColumn.item(
                            content = composableLambdaInstance(
                                -1613770140,
                                true,
                                SummaryItemLambda(shouldShowField, progressBackgroundElement, mood, 0)
                            )
                        )
                    }
                }

                // Summary actions and quick actions depend on their own flags, outside the
                // detailed grid block.
                if (summary.showSummaryActions)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            -276209597,
                            true,
                            SummaryItemContent(shouldShowField, progressBackgroundElement, summary, contextProvider, 0)
                        )
                    )
                }

                if (summary.showQuickActions)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            372017860,
                            true,
                            SummaryAnimatedItem(shouldShowField, progressBackgroundElement, contextProvider, 0)
                        )
                    )
                }

                val coverInfo: CoverInfo? = summary.coverInfo
                if (coverInfo != null)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            406755614,
                            true,
                            ContentLambda(15, coverInfo, contextProvider)
                        )
                    )
                }

                val recordingPrompt: RecordingPromptDisplay? = summary.recordingPrompt
                if (recordingPrompt != null)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            461941830,
                            true,
                            ScreenItemLambda(shouldShowField, progressBackgroundElement, recordingPrompt, contextProvider, 3)
                        )
                    )
                }

                val nextSuggestion: WhatsNextSuggestion? = summary.nextSuggestion
                if (nextSuggestion != null)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            363450668,
                            true,
                            ScreenItemLambda(shouldShowField, progressBackgroundElement, nextSuggestion, contextProvider, 4)
                        )
                    )
                }

                // This SummaryAnimatedItem with variant 1 is added unconditionally, unlike the
                // gated variant 0 above.
                lazyColumn.item(
                    content = composableLambdaInstance(
                        1915942057,
                        true,
                        SummaryAnimatedItem(shouldShowField, progressBackgroundElement, contextProvider, 1)
                    )
                )
                // Sharing needs both a visibility other than HIDDEN and at least one share item.
                // An empty list hides it even when it is visible.
                if (summary.shareVisibility != ShareVisibility.HIDDEN && !summary.shareItems.isEmpty())
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            1020245317,
                            true,
                            SummaryItemContent(shouldShowField, progressBackgroundElement, summary, contextProvider, 1)
                        )
                    )
                }

                val ritualSummary: String? = summary.ritualSummary
                if (ritualSummary != null)
                {
                    lazyColumn.item(
                        content = composableLambdaInstance(
                            -1285771508,
                            true,
                            SummaryItemLambda(shouldShowField, progressBackgroundElement, ritualSummary, 1)
                        )
                    )
                }

                // The list always ends with SummaryItemContent variant 2 and two fixed player
                // items. Counting every call above, a summary gets at least six items and at most
                // twenty-one.
                lazyColumn.item(
                    content = composableLambdaInstance(
                        -1730797782,
                        true,
                        SummaryItemContent(shouldShowField, progressBackgroundElement, summary, contextProvider, 2)
                    )
                )
                lazyColumn.item(content = PlayerComposableLambdas.composableI)
                lazyColumn.item(content = PlayerComposableLambdas.composableJ)
                // Returns Unit; the screen's content exists only as the items added to lazyColumn.
                return Unit
            }
        }
    }
}
