/*
 * Resume state for JourneyPlayer.startAudioThread: invokeSuspend saves the delivered value, sets
 * the sign bit of label and calls startAudioThread again with this object, passing its result
 * straight back.
 */
package app.audio4;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final JourneyPlayer player;

    public ResumeContinuation(JourneyPlayer player, Continuation continuation) {
        super(continuation);
        this.player = player;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return JourneyPlayer.startAudioThread(this.player, null, this);
    }
}
