/*
 * Runs an optional callback on a stored ParticleLayout as the body of a two-argument suspend
 * lambda that returns without suspending. invoke makes a fresh copy bound to the given
 * continuation through create and runs its body at once. invokeSuspend passes the resumed result
 * to AppHelpers.throwIfFailure before it calls the callback.
 */
package ui.particles;

import app.coroutines.ArityLambda;
import kotlin.jvm.functions.Function2;
import app.util2.AppHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class CallbackCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final ParticleLayout target;

    public CallbackCoroutine(final Function1 callback, final ParticleLayout target, final Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new CallbackCoroutine(this.callback, this.target, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CallbackCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(o);
        final Function1 callback = this.callback;
        // A null callback is allowed; the body then only returns Unit.
        if (callback != null) {
            callback.invoke(this.target);
        }
        return Unit.INSTANCE;
    }
}
