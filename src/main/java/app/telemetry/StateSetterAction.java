/*
 * A no-argument callback bound to one MutableState and a fixed action code; each run writes a new
 * value into that state and returns Unit.
 */
package app.telemetry;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/** Toggles, clears or sets the given MutableState; the action index selects which. */
public final class StateSetterAction implements Function0 {
    public final MutableState state;
    public final int action;
    public StateSetterAction(MutableState state, int action) { this.state = state; this.action = action; }
    @Override
    public final Object invoke() {
        // Codes 2 to 4 all write false, while 5 and any other code outside 0 to 4, negatives
        // included, write true.
        switch (action) {
            case 0: { // toggle boolean
                // The state must hold a non-null Boolean here: unboxing null throws
                // NullPointerException, so a state cleared by action 1 cannot be toggled, and any
                // other type throws ClassCastException.
                boolean v = (Boolean) state.getValue();
                state.setValue(!v);
                return kotlin.Unit.INSTANCE;
            }
            case 1: { // set null
                state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 2: { // set false
                state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 3: { // set false
                state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 4: { // set false
                state.setValue(Boolean.valueOf(false));
                return kotlin.Unit.INSTANCE;
            }
            case 5: { // set true
                state.setValue(Boolean.valueOf(true));
                return kotlin.Unit.INSTANCE;
            }
            default: { // set true
                state.setValue(Boolean.valueOf(true));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
