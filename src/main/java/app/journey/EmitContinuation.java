/*
 * Kotlin coroutine continuation used while SettingsFlowMapper.emit is suspended; on resume it
 * records the result, flags its state and re-enters emit with itself.
 */
package app.journey;

import app.programsettings.SettingsFlowMapper;

/**
 * Continuation state for {@link SettingsFlowMapper#emit}.
 */
public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultState;
    public final SettingsFlowMapper collector;

    public EmitContinuation(SettingsFlowMapper mapper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = mapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the following emit call as a resumption.
        this.resultState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
