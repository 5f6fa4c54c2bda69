/*
 * Coroutine body used as a side effect. Each run compares the pager's current page with the active
 * tab in TesterUiState, and if they differ it reports a SwitchTab for the current page through
 * onPageChanged. It never suspends, so each run finishes in one pass. This keeps the UI state in
 * step after the pager moves.
 */
package app.tester.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.foundation.pager.PagerState;

import app.ui.model.TesterUiState;
import app.ui.model.SwitchTab;

// Reports the pager's current page when it differs from the active tab.
public final class PagerScrollEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PagerState pagerState;
    public final TesterUiState state;
    public final Function1 onPageChanged;

    public PagerScrollEffect(PagerState pagerState, TesterUiState state, Function1 onPageChanged, Continuation continuation) {
        super(2, continuation);
        this.pagerState = pagerState;
        this.state = state;
        this.onPageChanged = onPageChanged;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance that shares the same pager, state and callback.
        return new PagerScrollEffect(pagerState, state, onPageChanged, continuation);
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        // The coroutine scope argument is only cast. The run starts at once with Unit as the
        // resume value.
        return ((PagerScrollEffect) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        // When the page already matches the active tab, nothing is sent, which prevents a needless
        // tab switch. The page index is passed as it is.
        if (pagerState.getCurrentPage() != state.getActiveTab()) {
            onPageChanged.invoke(new SwitchTab(pagerState.getCurrentPage()));
        }
        return Unit.INSTANCE;
    }
}
