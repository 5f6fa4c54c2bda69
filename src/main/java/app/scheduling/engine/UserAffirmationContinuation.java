/*
 * Holds the suspended state of ScheduleEventReceiver.handleUserAffirmation, with a Context in L$0
 * and two Strings in L$1 and L$2. invokeSuspend stores the result, sets the sign bit of label and
 * calls that method again, passing null for all three arguments.
 */
package app.scheduling.engine;

import android.content.Context;

import app.coroutines.ContextualContinuation;
import kotlin.coroutines.Continuation;

import com.dalsatro.app.scheduling.ScheduleEventReceiver;

public final class UserAffirmationContinuation extends ContextualContinuation {
    public Context L$0;
    public String L$1;
    public String L$2;
    public int label;
    public Object result;

    public final /* synthetic */ ScheduleEventReceiver this$0;

    public UserAffirmationContinuation(ScheduleEventReceiver this$0, Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return this$0.handleUserAffirmation(null, null, null, this);
    }
}
