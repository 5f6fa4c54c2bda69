/*
 * Uncaught-exception handler whose behaviour depends on kind. Kind 0 treats the target as a
 * JourneyPlayer whose audio thread died. Every other kind hands the crash to a
 * CrashReportCollector.
 */
package app.audio4;

import android.util.Log;

import com.dalsatro.app.crash.CrashReportCollector;

import app.pipeline.PlanAssembler;

public final class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {
    public final int kind;
    public final Object target;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        switch (this.kind) {
            default:    ((CrashReportCollector) this.target).handleCrash(thread, throwable);
                return;
            case 0: JourneyPlayer jp = (JourneyPlayer) this.target;
                Log.e("MwJourneyPlayer",
                        "\uD83D\uDD34 Uncaught exception on audio thread '" +
                                thread.getName() + "': " + throwable.getMessage(),
                        throwable);
                // positionMs is read before any state changes, so the event records where playback
                // stood when the thread died.
                Log.w("MwJourneyPlayer", PlanAssembler.logLedgerEvent("PLAY", "audio_thread_died", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("error", throwable.getClass().getSimpleName()), new kotlin.Pair("positionMs", Long.valueOf(jp.positionState.getValue().currentMs))})));
                jp.audioLoopActive = false;
                // The last two steps are guarded separately, so a failure while setting STOPPED
                // still lets the refresh launch, and neither failure escapes the handler.
                try {
                    jp.playerState.setValue(PlaybackState.STOPPED);
                }
                catch (Exception ignored) {
                }
                try {
                    kotlinx.coroutines.BuildersKt.launch(jp.scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ScopedRefreshLambda(jp,null));
                }
                catch (Throwable th) {
                }
        }
    }

    public ThreadCrashHandler(Object obj,int i) { this.kind=i; this.target=obj; }
}
