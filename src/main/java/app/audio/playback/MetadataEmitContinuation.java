/*
 * Serves as the resume point for a suspended ReminderFlowMapper.emit call. It stores the resumed
 * value and re-enters emit with itself as the continuation.
 */
package app.audio.playback;

import app.ui2.ReminderFlowMapper;

public final class MetadataEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final ReminderFlowMapper owner;

    public MetadataEmitContinuation(ReminderFlowMapper owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label on each resume, before the call back into emit.
        this.label |= 0x80000000;
        // The value argument is null because the resumed call works from the result and label
        // stored on this continuation.
        return this.owner.emit(null, this);
    }
}
