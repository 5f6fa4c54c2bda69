/*
 * Writes one fixed result into a single MutableState, with kind picking the write: null, false,
 * true, a toggle, or a setter from another component. Many kinds share the same write, so each
 * kind amounts to a chosen value rather than a distinct behaviour. Kind 29, or any value not
 * listed, falls to the default, which stores false.
 */
package app.preferences.ui;

import androidx.compose.runtime.MutableState;
import app.quickplay.QuickPlayComposeKt;
import app.ui.collection.AffirmationComponents;

public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState state;

    public StateResetAction(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.kind) {
            case 0:
                // Kinds 0, 2, 3, 17 and 22 clear the state to null, so readers of this state must
                // accept null.
                state.setValue(null);
                return unit;
            case 1:
                // Kinds 1, 7, 8, 9, 16, 18, 19, 23, 24 and 26 store false, as the default does.
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(null);
                return unit;
            case 3:
                state.setValue(null);
                return unit;
            case 4:
                // Kinds 4 and 5 pass false through the affirmation component's setter instead of
                // writing the state directly.
                AffirmationComponents.setShown(state, false);
                return unit;
            case 5:
                AffirmationComponents.setShown(state, false);
                return unit;
            case 6:
                // Kinds 6, 10, 11, 15, 20, 21 and 25 store true.
                state.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                state.setValue(Boolean.TRUE);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                // Kinds 12 to 14 toggle the value, so true becomes false and false becomes true.
                // The read is cast and unboxed, so a null or non-Boolean state throws instead of
                // toggling.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 13:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 14:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            case 15:
                state.setValue(Boolean.TRUE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(null);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                state.setValue(Boolean.TRUE);
                return unit;
            case 21:
                state.setValue(Boolean.TRUE);
                return unit;
            case 22:
                state.setValue(null);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                state.setValue(Boolean.FALSE);
                return unit;
            case 25:
                state.setValue(Boolean.TRUE);
                return unit;
            case 26:
                state.setValue(Boolean.FALSE);
                return unit;
            case 27:
                // Kinds 27 and 28 set the dialog-shown value through the quick-play setter, true
                // for 27 and false for 28.
                QuickPlayComposeKt.setDialogShown(state, true);
                return unit;
            case 28:
                QuickPlayComposeKt.setDialogShown(state, false);
                return unit;
            default:
                // Any kind outside 0 to 28 ends here and stores false.
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
