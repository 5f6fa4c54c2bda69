/*
 * Runs one of nine actions picked by kind. Each action reads or writes the shared MutableState and
 * sends a value or an action object to onValue. Several branches both send and write, and the
 * order of those two steps differs by kind, which matters to anything observing the state while
 * the callback runs.
 */
package app.preferences.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import alarm.ui.ClearAction;
import alarm.ui.ConfirmAction;
import app.settings.actions.NoArgActions;
import app.settings.actions.RequestDataErasure;
import app.ui.model.SubmitVoiceJourneyCode;

public final class StateAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Function1 onValue;
    public final MutableState state;

    public StateAction(int kind, MutableState mutableState, Function1 onValue) {
        this.kind = kind;
        this.onValue = onValue;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        MutableState state = this.state;

        switch (kind) {
            case 0: {
                // Kinds 0 and 1 unbox the stored Boolean only as a check, so a null state throws
                // NullPointerException before onValue runs; the boxed value itself is what is
                // sent.
                Boolean current = (Boolean) state.getValue();
                current.booleanValue();
                this.onValue.invoke(current);
                return unit;
            }
            case 1: {
                Boolean current = (Boolean) state.getValue();
                current.booleanValue();
                this.onValue.invoke(current);
                return unit;
            }
            case 2:
                // Kind 2 sends null first and only then resets the flag to false.
                this.onValue.invoke(null);
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                String value = (String) this.state.getValue();
                this.onValue.invoke(value);
                return unit;
            case 4:
                // Kind 4 wraps the current string in a submit action, instead of sending it bare
                // as kind 3 does.
                SubmitVoiceJourneyCode action = new SubmitVoiceJourneyCode((String) this.state.getValue());
                this.onValue.invoke(action);
                return unit;
            case 5:
                // Kind 5 sends ClearAction, resets the flag, then sends ConfirmAction, so the
                // state is already false when the confirm action arrives.
                ClearAction clear = ClearAction.INSTANCE;

                Function1 onValue = this.onValue;
                onValue.invoke(clear);

                state.setValue(Boolean.FALSE);
                onValue.invoke(ConfirmAction.INSTANCE);
                return unit;
            case 6:
                // Kind 6 resets the flag before sending an erasure request built with true and
                // false.
                state.setValue(Boolean.FALSE);

                RequestDataErasure erasure = new RequestDataErasure(true, false);
                this.onValue.invoke(erasure);
                return unit;
            case 7:
                MutableState mutableState = this.state;
                // Kind 7 clears the state to null, not false, before sending the dismiss action.
                mutableState.setValue(null);

                NoArgActions dismiss = NoArgActions.dismiss;

                this.onValue.invoke(dismiss);
                return unit;

            default:
                // Any kind above 7 sends open before setting the flag to true, the reverse of the
                // write-then-send order in kind 6.
                NoArgActions open = NoArgActions.open;
                this.onValue.invoke(open);
                state.setValue(Boolean.TRUE);
                return unit;

        }
    }
}
