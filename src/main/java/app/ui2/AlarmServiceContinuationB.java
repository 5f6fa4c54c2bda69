/*
 * Suspend-state holder for AlarmService.resolveDefaultAlarm, with a slot for a saved service. Each
 * resumption stores the result and calls that method again with this object.
 */
package app.ui2;

import com.dalsatro.app.AlarmService;

import app.coroutines.ContextualContinuation;

public final class AlarmServiceContinuationB extends ContextualContinuation {
    public AlarmService savedService;
    public Object result;
    public int label;
    public final AlarmService service;

    public AlarmServiceContinuationB(AlarmService alarmService, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        service = alarmService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call, and the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        int stability = AlarmService.stability;
        return this.service.resolveDefaultAlarm(this);
    }
}
