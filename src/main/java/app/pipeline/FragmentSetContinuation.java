/*
 * Saves the state of AudioSession.collectSuggestions across suspensions, keeping the id set.
 * invokeSuspend re-enters that method with this frame once the awaited result arrives.
 */
package app.pipeline;

import app.audio2.AudioSession;
import java.util.Set;

public final class FragmentSetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set ids;
    public final AudioSession owner;
    public Object result;
    public int flags;

    public FragmentSetContinuation(AudioSession audioSession, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = audioSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame for collectSuggestions.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.collectSuggestions(null, null, this);
    }
}
