package app.state.reminders;

import app.flow.MultiFlowCollector;

/** Continuation that resumes a suspended emit of the collector. */
public final class AlarmsEmitContinuation extends O7.c_2 {
    public int label;
    public Object result;
    public final MultiFlowCollector collector;

    public AlarmsEmitContinuation(MultiFlowCollector multiFlowCollector, M7.c_2 continuation) {
        super(continuation);
        this.collector = multiFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call, so emit picks up at its stored label rather than
        // restarting.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
