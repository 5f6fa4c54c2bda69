/*
 * Carries the resume point for ExecuteWithRetryKt.executeWithRetry: invokeSuspend records the
 * result and calls it again with four null arguments and this object as its continuation.
 */
package app.alarm.support;

import retry.ExecuteWithRetryKt;

import kotlin.jvm.functions.Function1;

import app.coroutines.ContextualContinuation;
import kotlin.jvm.functions.Function0;

/**
 * Continuation state for the suspending {@code ResourceUtils.withErrorHandling}.
 */
public final class ErrorHandlingContinuation extends ContextualContinuation {
    public Object result;
    public int state;

    /**
     * Slots for values the suspending call keeps across a suspension; nothing in this class writes
     * them.
     */
    public ErrorView view;
    public Function1 onError;
    public Function0 errorHandler;

    public ErrorHandlingContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        state |= 0x80000000;
        return ExecuteWithRetryKt.executeWithRetry(null, null, null, null, this);
    }
}
