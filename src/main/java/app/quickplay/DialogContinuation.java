/*
 * Coroutine state for a suspended voice-unlock status fetch. On resume it stores the result and
 * re-enters the fetch with this same object.
 */
package app.quickplay;

import app.affirmation.core.AffirmationHelpers;
import kotlin.coroutines.Continuation;
import app.coroutines.ContextualContinuation;

public final class DialogContinuation extends ContextualContinuation {
    public ActionHandler source;
    public Object result;
    public int label;

    public DialogContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the frame as resuming, while the lower bits keep the
        // suspension point.
        this.label |= Integer.MIN_VALUE;
        return AffirmationHelpers.Companion.fetchVoiceUnlockStatus(null, null, this);
    }
}
