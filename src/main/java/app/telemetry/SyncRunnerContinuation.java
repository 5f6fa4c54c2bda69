/*
 * Resumption frame for PlaybackFailureReporter.reportPlaybackFailure that keeps sessionId,
 * savedText and savedDetail while that method is suspended.
 */
package app.telemetry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncRunnerContinuation extends ContinuationImpl {
    public Object result;

    public final PlaybackFailureReporter owner;

    public String sessionId;

    public String savedText;

    public String savedDetail;

    public int label;

    public SyncRunnerContinuation(PlaybackFailureReporter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for both leading arguments, together with this frame, which holds the saved
        // strings.
        return this.owner.reportPlaybackFailure(null, null, this);
    }
}
