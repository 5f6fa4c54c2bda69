/*
 * Steps a shared integer state kept between 1 and 30: kind 0 resets it to 1, kind 1 decrements and
 * any other kind increments.
 */
package app.preferences.ui;

import androidx.compose.runtime.MutableIntState;

import java.util.List;

public final class CounterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableIntState counter;

    public CounterAction(MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.counter = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableIntState mutableIntState = this.counter;

        switch (this.kind) {

            case 0:
                mutableIntState.setIntValue(1);
                return unit;
            case 1:
                // Decrement stops at 1, so 2 becomes 1 and 1 stays 1; a value already below 1 is
                // left as it is.
                if (mutableIntState.getIntValue() > 1) {
                    mutableIntState.setIntValue(mutableIntState.getIntValue() - 1);
                }
                return unit;

            default:
                // Increment stops at 30, so 29 becomes 30 and 30 stays 30.
                if (mutableIntState.getIntValue() < 30) {
                    mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                }
                return unit;

        }
    }
}
