/*
 * Pairs a callback with a boolean Compose state and runs them in an order set by variant. Variant
 * 0 is a one-shot guard: it flips the state to true and calls the callback only when the state was
 * false, and nothing here resets it. Every other variant clears the state first and then calls the
 * callback. Variant 6 clears it through AffirmationComponents.setShown instead of setting the
 * value directly.
 */
package app.subscription.ui;

import androidx.compose.runtime.MutableState;

import app.ui.collection.AffirmationComponents;

public final class ClickHandler implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final kotlin.jvm.functions.Function0 callback;

    /**
     * Expected to hold a Boolean; the cast and the setValue calls rely on that.
     */
    public final MutableState state;

    public ClickHandler(kotlin.jvm.functions.Function0 callback, MutableState mutableState, int i) {
        this.variant = i;
        this.callback = callback;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableState mutableState = this.state;
                // Invoke the callback only once
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    // Set before the callback runs, so a second invocation, even one made from
                    // inside the callback, finds true and does nothing.
                    mutableState.setValue(Boolean.TRUE);
                    this.callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Cleared before the callback, so the callback already sees false; every following
                // branch keeps this same order.
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                // Same clear-then-call order, with the state updated through AffirmationComponents
                // rather than setValue.
                AffirmationComponents.setShown(this.state, false);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
