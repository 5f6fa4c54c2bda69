package app.ui.collection;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Shared no-op callback. It returns Unit and touches no state.
 */
public final class EmptyAction implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
