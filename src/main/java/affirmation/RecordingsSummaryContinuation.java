/*
 * Holds the saved state of a suspended loadSummary call: label, the last result, a repository and
 * a key. On resume it stores the incoming result and calls loadSummary again with itself as the
 * continuation and null for the other two arguments.
 */
package affirmation;

public final class RecordingsSummaryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public UserRepository repository;
    public String key;

    public RecordingsSummaryContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label so the re-entered function can tell a resume from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return recordings.RecordingsOperations.loadSummary(null, null, this);
    }
}
