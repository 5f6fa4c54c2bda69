package app.state.reminders;

import com.dalsatro.app.viewmodel.AffirmViewModel;

import app.state.CreateAffirmationForEdit;

import kotlin.jvm.functions.Function1;

/** Dispatches a create-affirmation action to the app state manager. */
public final class AffirmationLoader extends O7.j_2 implements Function1 {
    public final AffirmViewModel viewModel;
    public final String affirmationId;

    public AffirmationLoader(AffirmViewModel affirmViewModel, String str, M7.c_2 continuation) {
        super(1, continuation);
        this.viewModel = affirmViewModel;
        this.affirmationId = str;
    }

    @Override
    public final M7.c_2 create(M7.c_2 continuation) {
        return new AffirmationLoader(this.viewModel, this.affirmationId, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        AffirmationLoader affirmationLoader = (AffirmationLoader) create((M7.c_2) obj);
        I7.z_2 unit = I7.z_2.a;
        affirmationLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The action sent is CreateAffirmationForEdit with the captured id. Nothing suspends, so
        // dispatch happens during this call.
        this.viewModel.appStateManager.dispatch(new CreateAffirmationForEdit(this.affirmationId));
        return I7.z_2.a;
    }
}
