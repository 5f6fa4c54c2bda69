/*
 * Suspension state for the instance method AudioSession.fetchRepository, keeping a name and the
 * resume value.
 */
package app.pipeline;

import app.audio2.AudioSession;
import app.coroutines.ContextualContinuation;

public final class RepositoryContinuation extends ContextualContinuation {

    public String name;
    public Object result;
    public int label;
    public final AudioSession session;

    public RepositoryContinuation(AudioSession session, ContextualContinuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-entry passes null for the first argument, so name is restored from this object.
        return session.fetchRepository(null, this);
    }
}
