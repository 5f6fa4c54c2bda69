/*
 * Dev-menu coroutine body that reads the view model's scenario executor inside a try and reports
 * any Exception in a snackbar. invoke makes a fresh instance through create and runs invokeSuspend
 * once with Unit; the body returns Unit on every path.
 */
package app.devmenu.actions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.coroutines.ArityLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.util2.AppHelpers;

import app.debug.EntitlementGate;

import com.dalsatro.app.testing.android.DevMenuViewModel;

public final class RunScenarioCoroutine extends ArityLambda implements Function2<Object, Object, Object> {
    public final DevMenuViewModel viewModel;

    public RunScenarioCoroutine(DevMenuViewModel devMenuViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = devMenuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunScenarioCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create binds a new instance to the given continuation, so each call works on its own
        // state.
        RunScenarioCoroutine runScenarioCoroutine = (RunScenarioCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        runScenarioCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DevMenuViewModel devMenuViewModel = this.viewModel;
        AppHelpers.throwIfFailure(obj);
        try {
            EntitlementGate entitlementGate = devMenuViewModel.scenarioExecutor;
            throw null;
        } catch (Exception e) {
            devMenuViewModel.stateManager.showSnackbar("❌ Scenario failed: " + e.getMessage());
            return Unit.INSTANCE;
        }
    }
}
