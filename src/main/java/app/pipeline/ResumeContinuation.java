/*
 * Keeps the journey config across the suspension inside JourneyAssembler.resumeSession. Note that
 * resumeSession takes this continuation as its first argument, not its last.
 */
package app.pipeline;

import app.journey3.JourneyConfig;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public JourneyConfig state;
    public final JourneyAssembler owner;
    public Object result;
    public int flags;

    public ResumeContinuation(JourneyAssembler journeyAssembler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = journeyAssembler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resumeSession(this, null, null);
    }
}
