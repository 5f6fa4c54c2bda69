/*
 * Suspend-state holder for the static AlarmService.resolveSoundSource, with slots for a saved
 * source string and a millisecond value across suspensions.
 */
package app.ui2;

import com.dalsatro.app.AlarmService;

import app.coroutines.ContextualContinuation;

public final class AlarmServiceContinuationC extends ContextualContinuation {
    public String savedSource;
    public long savedMillis;
    public Object result;
    public int label;
    public final AlarmService service;

    public AlarmServiceContinuationC(AlarmService alarmService, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        service = alarmService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static helper, passing the service explicitly and null as the second
        // argument.
        return AlarmService.resolveSoundSource(service, null, this);
    }
}
