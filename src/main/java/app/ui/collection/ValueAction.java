/*
 * Turns a Function1 that takes a String into a zero-argument Function0 by storing the argument at
 * construction and passing it on each invoke. The constructor takes the variant first, then the
 * value, then the callback. The value is forwarded without any null check.
 */
package app.ui.collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes the stored value to the callback; every variant does the same.
public final class ValueAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final String value;

    public ValueAction(int variant, String value, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
