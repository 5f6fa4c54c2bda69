/*
 * Coroutine body that calls applyFilters on the held MyRecordingsViewModel each time it is invoked
 * with a String, ignoring the string's value and finishing without suspending.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyRecordingsViewModel;

public final class ApplyFiltersContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MyRecordingsViewModel viewModel;

    public ApplyFiltersContinuation(MyRecordingsViewModel myRecordingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myRecordingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ApplyFiltersContinuation(this.viewModel, continuation);
    }

    /**
     * The argument is cast to String, so any other type fails with ClassCastException. invoke
     * builds a fresh instance through create and runs it at once, so calls share nothing but the
     * view model, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ApplyFiltersContinuation) create((String) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception when the resume value is a failed Result; a normal start passes
        // Unit and continues.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.applyFilters();
        return kotlin.Unit.INSTANCE;
    }
}
