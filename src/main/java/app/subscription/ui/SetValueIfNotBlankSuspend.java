/*
 * Coroutine body that copies a captured text into a MutableState when a captured count is positive
 * and the text is not blank. invoke makes a fresh instance through create and runs invokeSuspend,
 * which returns Unit on every path.
 */
package app.subscription.ui;

import androidx.compose.runtime.MutableState;

public final class SetValueIfNotBlankSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $count;
    public final String $text;
    public final MutableState $valueState;

    public SetValueIfNotBlankSuspend(int count, String text, MutableState valueState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$count = count;
        this.$text = text;
        this.$valueState = valueState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored; each run gets a new instance with the same count, text
        // and state.
        return new SetValueIfNotBlankSuspend(this.$count, this.$text, this.$valueState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetValueIfNotBlankSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * Writes the state at most once per run and never suspends. The state stays unchanged when
     * count is zero or negative, or when kotlin.text.StringsKt.isBlank returns true for the text.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        int count = this.$count;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // For example, count 2 with text "abc" sets the state to "abc", while count 2 with "   ",
        // or count 0 with "abc", leaves the state as it was.
        if (count <= 0 || kotlin.text.StringsKt.isBlank(this.$text)) {
            return unit;
        }
        this.$valueState.setValue(this.$text);
        return unit;
    }
}
