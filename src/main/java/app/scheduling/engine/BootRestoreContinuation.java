/*
 * Holds the suspended state of BootReceiver.restoreChallengeAlarm, with a Context kept in L$0. On
 * resume, invokeSuspend stores the result, sets the sign bit of label and calls that method again,
 * passing this object and null for the context argument.
 */
package app.scheduling.engine;

import android.content.Context;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.scheduling.BootReceiver;

public final class BootRestoreContinuation extends ContextualContinuation {
    public Context L$0;
    public int label;
    public Object result;

    public final /* synthetic */ BootReceiver this$0;

    public BootRestoreContinuation(BootReceiver this$0, Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.restoreChallengeAlarm(null, this);
    }
}
