/*
 * Suspend-state holder for AlarmService.startDefaultAlarm. It keeps the last resumed result and a
 * label, and on resumption it re-enters that method with itself.
 */
package app.ui2;

import com.dalsatro.app.AlarmService;

import app.coroutines.ContextualContinuation;

public final class AlarmServiceContinuationA extends ContextualContinuation {
    public Object result;
    public int label;
    public final AlarmService serviceToFallback;

    public AlarmServiceContinuationA(AlarmService alarmService, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.serviceToFallback = alarmService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, while the lower label bits keep
        // the saved step.
        this.label |= Integer.MIN_VALUE;
        int stability = AlarmService.stability;
        return this.serviceToFallback.startDefaultAlarm(this);
    }
}
