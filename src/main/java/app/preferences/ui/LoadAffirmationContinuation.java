package app.preferences.ui;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

/**
 * Coroutine body that asks the view model to load one affirmation by its already-normalized id.
 */
public final class LoadAffirmationContinuation extends O7.j_2 implements X7.d_2 {
    public final String $normalizedId;
    public final RecordingSheetViewModel $viewModel;

    public LoadAffirmationContinuation(M7.c_2 continuation, RecordingSheetViewModel recordingSheetViewModel, String str) {
        super(2, continuation);
        this.$viewModel = recordingSheetViewModel;
        this.$normalizedId = str;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // Each run gets a fresh instance carrying the same view model and id.
        return new LoadAffirmationContinuation(continuation, this.$viewModel, this.$normalizedId);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadAffirmationContinuation continuation = (LoadAffirmationContinuation) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The body has no suspension point, so it finishes within this call and Unit can be
        // returned directly.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // This is the only work done. Its result is not awaited or returned.
        this.$viewModel.loadAffirmation(this.$normalizedId);
        return I7.z_2.a;
    }
}
