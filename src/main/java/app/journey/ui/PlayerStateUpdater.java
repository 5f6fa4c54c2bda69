/*
 * Runs once per combined pipeline update and rewrites the player's UI state from it. It takes the
 * pipeline snapshot and stream timings out of a Triple and derives four values: a health banner, a
 * lookahead fill percentage, a waiting flag and a debug detail line. These are written into the
 * view model's state flow. It may also publish a one-time state change while visual effects are
 * on, and it records a pipeline health analytics event at most once a minute. Banner timing and
 * the analytics stamp live in view model fields shared across runs, so each run depends on what
 * the previous one left there.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel;

import analytics.PipelineHealthEvent;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import pipeline.PipelineSnapshot;
import pipeline.PipelineStatus;
import app.ui.model.DynamicPlayerUiState;
import player.PlaybackStatus;
import streaming.StreamTimings;

public final class PlayerStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final DynamicPlayerViewModel viewModel;

    public PlayerStateUpdater(DynamicPlayerViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    /**
     * Builds a fresh instance for each value, so every emission gets its own state field. The
     * Triple is stored as is for invokeSuspend.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        PlayerStateUpdater updater = new PlayerStateUpdater(this.viewModel, completion);
        updater.state = value;
        return updater;
    }

    /**
     * Runs the body at once through the new instance and always returns Unit. The body has no
     * suspension point, so all state writes finish before this returns.
     */
    @Override
    public final Object invoke(Object tripleState, Object completion) {
        PlayerStateUpdater updater = (PlayerStateUpdater) create((Triple) tripleState, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        updater.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Only the first two Triple elements are read; the third is not used. snap may be null,
        // but sv must be present because its fields are read directly.
        Triple triple = (Triple) this.state;
        PipelineSnapshot snap = (PipelineSnapshot) triple.getFirst();
        StreamTimings sv = (StreamTimings) triple.getSecond();

        PlaybackStatus playbackStatus = ((DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue()).playbackState;
        // Banner, fill, detail and waiting flag are computed only while playback is PLAYING or
        // PAUSED. In any other state they stay at null, 100, null and false.
        final boolean isActivePlaybackPipeline =
                playbackStatus == PlaybackStatus.PLAYING || playbackStatus == PlaybackStatus.PAUSED;

        String pipelineBanner = null;
        if (isActivePlaybackPipeline && snap != null && snap.state == PipelineStatus.PLAYING_AND_COMPUTING) {
            // Fewer than two chunks of lookahead, or any starvation, selects the optimizing text.
            // For example, gap 1 with hasStarved false still qualifies.
            if (snap.lookaheadGap < 2 || snap.hasStarved) {
                pipelineBanner = "Optimizing audio…";
            }
        }

        // A recent budget exhaustion overrides the optimizing text. Unlike that check, this one
        // needs neither a snapshot nor the PLAYING_AND_COMPUTING state.
        if (isActivePlaybackPipeline && sv.starvationBudgetExhaustedCount > 0L) {
            final long lastExhaustedWallMs = sv.lastBudgetExhaustedWallMs;
            if (lastExhaustedWallMs > 0L) {
                final long wallDelta = System.currentTimeMillis() - lastExhaustedWallMs;
                // Recent means 0 to 12000 ms after the stored wall time. A stored time in the
                // future gives a negative delta and is ignored.
                if (0L <= wallDelta && wallDelta < 12_001L) {
                    pipelineBanner = "Syncing your soundscape…";
                }
            }
            // The flag is set before the state write and never reset here. So the change is
            // published at most once per view model, and only if visual effects are enabled at
            // that moment.
            if (!this.viewModel.particleDisableSuggestionEmitted) {
                final DynamicPlayerUiState u2 = (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue();
                if (u2.visualEffectsEnabled) {
                    this.viewModel.particleDisableSuggestionEmitted = true;
                    // copy$default keeps every field whose mask bit is set. Mask -5 clears a
                    // single bit, so only the lone true argument replaces a field and all other
                    // fields keep their current values.
                    DynamicPlayerUiState suggested = DynamicPlayerUiState.copy$default(
                            (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue(),
                            null, false, 0L, 0L, 0f, null, null, null, null,
                            null, 0f, 0, 0, null, null, null, null,
                            false, false, false, false, null, false,
                            0, null, null, null, null, null, null,
                            0, null, null, null, 0f, null, null,
                            0f, 0f, 0f, 0f, false, 0, 0,
                            null, false, 0L, null, false, null, null, null,
                            0, 0, 0, false, null, null, null,
                            true, 0f, false, null, null, null, null, false, null, null,
                            false, false, false, false, 0f, 0, false, null, null, null, null, null, null, false,
                            null, null, false, -1, -1, -5, 15);
                    // Publishes the new state (StateFlow value update).
                    ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).setValue(suggested);
                }
            }
        }

        // New banner text starts a 30 s display window and clears any earlier dismissal; the same
        // text seen again keeps its original deadline. Example: text first seen at t=1000 shows
        // until t=31000, then hides even if the condition persists.
        if (pipelineBanner != null) {
            if (!pipelineBanner.equals(this.viewModel.lastPipelineHealthBannerText)) {
                this.viewModel.lastPipelineHealthBannerText = pipelineBanner;
                this.viewModel.pipelineHealthBannerHideAfterWallMs = System.currentTimeMillis() + 30_000L;
                this.viewModel.userDismissedPipelineHealthBanner = false;
            }
            final long now = System.currentTimeMillis();
            // Hides the banner after a dismissal or once the window ends.
            // lastPipelineHealthBannerText stays set, so the same text does not restart the
            // window.
            if (this.viewModel.userDismissedPipelineHealthBanner || now > this.viewModel.pipelineHealthBannerHideAfterWallMs) {
                pipelineBanner = null;
            }
        } else {
            // Forgetting the text when no banner applies lets the same banner open a fresh 30 s
            // window if its condition returns later.
            this.viewModel.lastPipelineHealthBannerText = null;
        }

        String pipelineHealthDetail = null;
        // Debug builds only. Example output: gap=3 ready=5/10 consumed=2 starved=0 stretch=1.
        if (((DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue()).isDebugBuild && isActivePlaybackPipeline && snap != null) {
            pipelineHealthDetail = "gap=" + snap.lookaheadGap
                    + " ready=" + snap.nuggetsReady + "/" + snap.nuggetsTotal
                    + " consumed=" + snap.nuggetsConsumed
                    + " starved=" + snap.starvationCount
                    + " stretch=" + sv.starvationBudgetExhaustedCount;
        }

        // Fill is the lookahead gap as a share of min(nuggetsTotal, pipeline.n), with the divisor
        // floored at 1 and the result clamped to 0..100. Example: gap 3, total 10, n 6 gives
        // 3/6*100 = 50. With a total of 0 the divisor is 1, so any gap of 1 or more shows 100.
        float lookaheadFill = 100f;
        if (isActivePlaybackPipeline && snap != null) {
            int denom = snap.nuggetsTotal;
            int cap = this.viewModel.getRealtimeBridge().pipeline.n;
            if (denom > cap) denom = cap;
            int divisor = denom < 1 ? 1 : denom;
            lookaheadFill = kotlin.ranges.RangesKt.coerceIn((float) snap.lookaheadGap / divisor * 100.0F, 0.0F, 100.0F);
        }

        boolean heuristicWaiting = false;
        // Waiting is true whenever the gap is under 2. With a gap of 2 or more, it is true only if
        // a budget exhaustion happened within the last 12000 ms. A zero lastBudgetExhaustedWallMs
        // gives a huge delta, so it reads as not waiting.
        if (isActivePlaybackPipeline && snap != null && snap.state == PipelineStatus.PLAYING_AND_COMPUTING) {
            if (snap.lookaheadGap >= 2) {
                if (sv.starvationBudgetExhaustedCount > 0L) {
                    final long d = System.currentTimeMillis() - sv.lastBudgetExhaustedWallMs;
                    heuristicWaiting = 0L <= d && d < 12_001L;
                }
            } else {
                heuristicWaiting = true;
            }
        }

        // Mask -59 clears four bits, matching the four explicit values: banner text (null while
        // playback is inactive), fill, waiting flag and debug detail. Every other field is kept
        // from the current state.
        DynamicPlayerUiState updated = DynamicPlayerUiState.copy$default(
                (DynamicPlayerUiState) ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).getValue(),
                null, false, 0L, 0L, 0f, null, null, null, null,
                null, 0f, 0, 0, null, null, null, null,
                false, false, false, false, null, false,
                0, null, null, null, null, null, null,
                0, null, null, null, 0f, null, null,
                0f, 0f, 0f, 0f, false, 0, 0,
                null, false, 0L, null, false, null, null, null,
                0, 0, 0, false, null, null, isActivePlaybackPipeline ? pipelineBanner : null,
                false, lookaheadFill, heuristicWaiting, pipelineHealthDetail, null, null, null,
                false, null, null, false, false, false, false, 0f, 0,
                false, null, null, null, null, null, null, false, null, null,
                false, -1, -1, -59, 15);
        ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._uiState).setValue(updated);

        // Analytics runs whenever the snapshot is PLAYING_AND_COMPUTING, regardless of playback
        // status, and is throttled to one event per 60 s by a wall-clock stamp on the view model.
        // A backward clock jump makes the difference negative, which pauses recording until the
        // clock passes the stamp again.
        if (snap != null && snap.state == PipelineStatus.PLAYING_AND_COMPUTING) {
            final long wall = System.currentTimeMillis();
            if (wall - this.viewModel.lastStaggeredPipelineAnalyticsWallMs >= 60_000L) {
                this.viewModel.lastStaggeredPipelineAnalyticsWallMs = wall;
                this.viewModel.analyticsCollector.record(new PipelineHealthEvent(
                        snap.state.name(),
                        snap.lookaheadGap,
                        snap.nuggetsReady,
                        snap.nuggetsTotal,
                        snap.nuggetsConsumed,
                        snap.starvationCount,
                        sv.starvationBudgetExhaustedCount));
            }
        }

        return Unit.INSTANCE;
    }
}
