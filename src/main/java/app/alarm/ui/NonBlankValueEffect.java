/*
 * Runs as a one-shot coroutine body: when the captured sound id string is non-null and not blank,
 * it writes that id into the shared selected-id state and then sends a ClearPreselect intent
 * through the captured callback. invoke builds a fresh copy through create and runs invokeSuspend
 * straight away, and that body finishes without suspending.
 */
package app.alarm.ui;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import alarm.ui.AlarmIntent.ClearPreselect;

public final class NonBlankValueEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<? super ClearPreselect, Unit> $onSoundChanged;
    public final MutableState<String> $selectedId$delegate;
    public final String $value;

    public NonBlankValueEffect(String $value, Function1<? super ClearPreselect, Unit> $onSoundChanged, MutableState<String> $selectedId, Continuation $completion) {
        super(2, $completion);
        this.$value = $value;
        this.$onSoundChanged = $onSoundChanged;
        this.$selectedId$delegate = $selectedId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NonBlankValueEffect(this.$value, this.$onSoundChanged, this.$selectedId$delegate, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NonBlankValueEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        String str = this.$value;
        // A null or whitespace-only $value, for example "  ", leaves the state unchanged and sends
        // no intent. setValue runs before the callback, so anything the callback reads from
        // $selectedId$delegate already holds $value.
        if (str != null && !StringsKt.isBlank(str)) {
            this.$selectedId$delegate.setValue(this.$value);
            this.$onSoundChanged.invoke(ClearPreselect.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
