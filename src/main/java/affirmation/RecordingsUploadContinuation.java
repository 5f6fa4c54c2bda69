/*
 * Holds the saved state of a suspended upload call: label, the last result, a repository, a key
 * and a Worldview. On resume it records the result, sets the sign bit of label and calls upload
 * again with itself as the continuation.
 */
package affirmation;

import app.journey3.Worldview;

public final class RecordingsUploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public UserRepository repository;
    public String key;
    public Worldview worldview;

    public RecordingsUploadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return recordings.RecordingsOperations.upload(null, null, null, this);
    }
}
