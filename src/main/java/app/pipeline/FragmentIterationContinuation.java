/*
 * Saves the state of AudioSession.pickBestMatch across suspensions. It keeps the id set and the
 * iterator over it, so a resumed call continues from the same element instead of restarting the
 * walk.
 */
package app.pipeline;

import app.audio2.AudioSession;
import java.util.Iterator;
import java.util.Set;

public final class FragmentIterationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set ids;
    public Iterator iterator;
    public final AudioSession owner;
    public Object result;
    public int flags;

    public FragmentIterationContinuation(AudioSession audioSession, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = audioSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed frame before pickBestMatch is re-entered with this
        // continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.pickBestMatch(null, null, this);
    }
}
