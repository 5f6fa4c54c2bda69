/*
 * Runs once an export ends to reset the activity's export state; it has no suspension points, so a
 * single invokeSuspend call completes it.
 */
package app.quickplay;

import com.dalsatro.app.quickplay.QuickPlayActivity;

/**
 * Clears [exportInFlight] and, unless the activity is destroyed, publishes the
 * finished state into [exportProgress].
 */
public final class ExportCompletionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final QuickPlayActivity activity;
    public final boolean notify;

    public ExportCompletionCoroutine(QuickPlayActivity quickPlayActivity, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = quickPlayActivity;
        this.notify = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExportCompletionCoroutine(this.activity, this.notify, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke copies the captured activity and notify flag into a fresh coroutine through
        // create, runs it synchronously with Unit as input, and always returns Unit.
        ExportCompletionCoroutine $this$invoked = (ExportCompletionCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        $this$invoked.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before any state changes, so exportInFlight
        // keeps its value.
        kotlin.ResultKt.throwOnFailure(obj);
        // The flag is cleared before the destroyed check, so it is reset even when the activity is
        // already gone.
        this.activity.exportInFlight.set(false);
        if (!this.activity.isDestroyed()) {
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.activity.exportProgress;
            mutableStateFlow.setValue(new FinishedState(this.notify));
        }
        return kotlin.Unit.INSTANCE;
    }
}
