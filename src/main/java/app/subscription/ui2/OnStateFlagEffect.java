/*
 * Coroutine body that reads the current SubscriptionUiState from a Compose State and calls
 * onDismiss once if getShouldDismiss is true. It finishes in one step and never suspends.
 */
package app.subscription.ui2;

import app.subscription.ui.SubscriptionUiState;

import kotlin.Unit;

import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.util2.AppHelpers;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that calls onDismiss when the current state asks for dismissal.
 */
public final class OnStateFlagEffect extends ArityLambda implements Function2<Object, Object, Object> {
    public final Function0 onDismiss;
    public final State state;

    public OnStateFlagEffect(Function0 onDismiss, State state, Continuation continuation) {
        super(2, continuation);
        this.onDismiss = onDismiss;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance that shares the same callback and State; the value
        // argument is ignored.
        return new OnStateFlagEffect(this.onDismiss, this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OnStateFlagEffect) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(result);
        // The State is read when the block runs, not when the instance is built, so the flag
        // checked is whatever the State holds at that moment.
        if (((SubscriptionUiState) this.state.getValue()).getShouldDismiss()) {
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
