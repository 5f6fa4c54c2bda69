package app.ui.collection;

import app.core.VoidResult;

import app.functions.ComposableFunction0;

/**
 * Shared no-op callback. It returns VoidResult and touches no state.
 */
public final class EmptyAction implements ComposableFunction0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
    }

    @Override // app.functions.ComposableFunction0
    public final Object invoke() {
        return VoidResult.INSTANCE;
    }
}
