/*
 * Resume state for JourneyPlayer.prepareIntro: invokeSuspend saves the delivered value in state,
 * sets the sign bit of tmp and re-enters prepareIntro with this continuation, returning its
 * outcome without boxing.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;
import app.dispatch.DispatchAdapter;

public final class ResultContinuation extends ContextualContinuation {
    public DispatchAdapter adapter;
    public final JourneyPlayer owner2;
    public Object state;
    public int tmp;

    public ResultContinuation(JourneyPlayer owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.state = result;
        this.tmp |= Integer.MIN_VALUE;
        return JourneyPlayer.prepareIntro(this.owner2, null, this);
    }
}
