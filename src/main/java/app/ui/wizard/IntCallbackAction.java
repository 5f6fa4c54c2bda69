/*
 * Stores an int and a Function1. When invoked, it sends the int to the callback and returns Unit.
 * Kinds 0 to 3 box the int as an Integer, while any other kind wraps it in a SetCrossfadeDuration,
 * so the argument type the callback receives depends on kind.
 */
package app.ui.wizard;

import kotlin.jvm.functions.Function0;
import app.ui.model.SetCrossfadeDuration;

import kotlin.jvm.functions.Function1;

public final class IntCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    /**
     * Never changed after construction, so every invoke sends the same number.
     */
    public final int value;

    public IntCallbackAction(int value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit;
        switch (this.kind) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                unit = kotlin.Unit.INSTANCE;
                break;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                unit = kotlin.Unit.INSTANCE;
                break;
            case 2:
                this.callback.invoke(Integer.valueOf(this.value));
                unit = kotlin.Unit.INSTANCE;
                break;
            case 3:
                this.callback.invoke(Integer.valueOf(this.value));
                unit = kotlin.Unit.INSTANCE;
                break;
            default:
                // Default branch: the callback receives a wrapper object instead of an Integer.
                // For example, value 3000 arrives as new SetCrossfadeDuration(3000).
                this.callback.invoke(new SetCrossfadeDuration(this.value));
                unit = kotlin.Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
