/*
 * Continuation for a suspending emit on ReminderFlowMapper. On resume it stores the resumed value,
 * marks its label and calls emit again with itself, so the suspended call can continue where it
 * stopped.
 */
package app.alarm.ui;

import app.ui2.ReminderFlowMapper;
import app.coroutines.ContextualContinuation;

import kotlin.coroutines.Continuation;

public final class CollectContinuation extends ContextualContinuation {
    public CollectContinuation(ReminderFlowMapper reminderFlowMapper, Continuation continuation) {
        super(continuation);
        this.collector = reminderFlowMapper;
    }

    public final ReminderFlowMapper collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as a resumption, so emit can tell it apart from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        // The value argument is null; the resumed value reaches emit through the result field.
        return this.collector.emit((Object) null, this);
    }

}
