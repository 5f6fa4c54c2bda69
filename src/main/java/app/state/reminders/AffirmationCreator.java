package app.state.reminders;

import com.dalsatro.app.viewmodel.AffirmViewModel;

import app.state.LoadAffirmationForEdit;

import kotlin.jvm.functions.Function1;

/** Dispatches a load-affirmation action to the app state manager. */
public final class AffirmationCreator extends O7.j_2 implements Function1 {
    public final AffirmViewModel viewModel;
    public final String affirmationId;

    public AffirmationCreator(AffirmViewModel affirmViewModel, String str, M7.c_2 continuation) {
        super(1, continuation);
        this.viewModel = affirmViewModel;
        this.affirmationId = str;
    }

    @Override
    public final M7.c_2 create(M7.c_2 continuation) {
        return new AffirmationCreator(this.viewModel, this.affirmationId, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        AffirmationCreator affirmationCreator = (AffirmationCreator) create((M7.c_2) obj);
        I7.z_2 unit = I7.z_2.a;
        affirmationCreator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The action sent is LoadAffirmationForEdit with the captured id. The body never suspends,
        // so the dispatch completes within invoke.
        this.viewModel.appStateManager.dispatch(new LoadAffirmationForEdit(this.affirmationId));
        return I7.z_2.a;
    }
}
