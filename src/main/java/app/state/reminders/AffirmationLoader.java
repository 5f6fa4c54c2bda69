/*
 * Suspend lambda, taking only a continuation, that dispatches CreateAffirmationForEdit with the
 * captured id to the view model's appStateManager. create copies the view model and id into a
 * fresh instance bound to the given continuation. invoke runs that copy's body at once, with Unit
 * as the resume value.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AffirmViewModel;

import app.state.CreateAffirmationForEdit;

import kotlin.jvm.functions.Function1;

/** Dispatches a create-affirmation action to the app state manager. */
public final class AffirmationLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final AffirmViewModel viewModel;
    public final String affirmationId;

    public AffirmationLoader(AffirmViewModel affirmViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.viewModel = affirmViewModel;
        this.affirmationId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new AffirmationLoader(this.viewModel, this.affirmationId, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        AffirmationLoader affirmationLoader = (AffirmationLoader) create((kotlin.coroutines.Continuation) obj);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so invoke returns Unit only after the dispatch has been made,
        // not a suspension marker.
        affirmationLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before anything is dispatched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.appStateManager.dispatch(new CreateAffirmationForEdit(this.affirmationId));
        return kotlin.Unit.INSTANCE;
    }
}
