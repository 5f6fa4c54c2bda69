/*
 * One-argument callback that writes an Integer value into the held MutableIntState. All three kind
 * branches perform the same write.
 */
package app.alarm.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    public IntStateSetter(MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.state = mutableIntState;

    }

    public final int kind;
    public final MutableIntState state;

    @Override
    public final Object invoke(Object obj) {

        switch (this.kind) {

            case 0: {
                // The argument must be an Integer: another type fails the cast with
                // ClassCastException, and null fails the unboxing with NullPointerException.
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
            }
            default: {
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
            }
        }
    }
}
