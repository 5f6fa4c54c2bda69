/*
 * Suspension state for RecordingStorage.resolveAffirmationText$dalsatro_app. On resume it stores
 * the result, marks the label's sign bit and re-enters that method with a null first argument and
 * itself as the continuation.
 */
package app.backup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MirrorContinuation extends ContinuationImpl {
    public final RecordingStorage owner;
    public Object result;
    public int label;

    public MirrorContinuation(RecordingStorage recordingStorage, ContinuationImpl continuation) {
        super(continuation);
        this.owner = recordingStorage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveAffirmationText$dalsatro_app(null, this);
    }
}
