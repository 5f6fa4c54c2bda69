package app.privacy;

import affirmations.SwitchingFlowCollector;

public final class FlowEmitContinuation extends O7.c_2 {
    public final SwitchingFlowCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingFlowCollector switchingFlowCollector, M7.c_2 continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit so emit() treats this call as resuming its saved state rather than
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
