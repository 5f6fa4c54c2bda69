package app.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;

import app.billing.PaymentSheetLaunchConfig;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/*
 * Effect that increments the counter whenever a payment sheet config is present.
 */
public final class SessionCounterEffect extends ArityLambda implements Function2<Object, Object, Object> {
    /** State value to observe. */
    public final State stateValue;

    /** Mutable integer counter. */
    public final MutableIntState counter;

    /**
     * Constructs SessionCounterEffect instance.
     *
     * @param stateValue state holding value to peek
     * @param counter session counter mutable int storage
     * @param completion coroutine continuation completion
     */
    public SessionCounterEffect(State stateValue, MutableIntState counter, Continuation completion) {
        super(2, completion);
        this.stateValue = stateValue;
        this.counter = counter;
    }

    /** {@inheritDoc} */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope value is ignored; only the captured state, counter and completion carry over.
        return new SessionCounterEffect(stateValue, counter, completion);
    }

    /** {@inheritDoc} */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body runs synchronously on a new instance, and Unit is returned without suspending.
        SessionCounterEffect cont = (SessionCounterEffect) create((CoroutineScope) p1, (Continuation) p2);
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public final Object invokeSuspend(Object param) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(param);

        // The config is read when the effect runs, not when it was created, so the latest state
        // value decides.
        final PaymentSheetLaunchConfig config = (PaymentSheetLaunchConfig) stateValue.getValue();
        final boolean isNotNull = config != null;

        if (isNotNull) {
            // Each run that sees a non-null config adds one. A null config leaves the count
            // unchanged, so the count reflects how many runs saw a config.
            counter.setIntValue(counter.getIntValue() + 1);
        }

        return Unit.INSTANCE;
    }
}
