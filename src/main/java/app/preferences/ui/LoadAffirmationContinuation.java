/*
 * Coroutine body that asks the recording sheet view model to load one affirmation by its
 * normalised id. create copies the two captured values into a fresh instance, invoke builds that
 * instance and runs it straight away, and invokeSuspend does the work. The body has no suspension
 * point, so one pass finishes it.
 */
package app.preferences.ui;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

public final class LoadAffirmationContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $normalizedId;
    public final RecordingSheetViewModel $viewModel;

    public LoadAffirmationContinuation(kotlin.coroutines.Continuation continuation, RecordingSheetViewModel recordingSheetViewModel, String str) {
        super(2, continuation);
        this.$viewModel = recordingSheetViewModel;
        this.$normalizedId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadAffirmationContinuation(continuation, this.$viewModel, this.$normalizedId);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The coroutine scope argument is not stored; only the continuation is carried into the
        // new instance.
        LoadAffirmationContinuation continuation = (LoadAffirmationContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the view model is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$viewModel.loadAffirmation(this.$normalizedId);
        return kotlin.Unit.INSTANCE;
    }
}
