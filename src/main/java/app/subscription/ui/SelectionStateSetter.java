/*
 * Acts as a no-argument callback that writes two Compose states together, chosen by kind. Kinds 0
 * and 1 store an UpsellContext value and set the flag to true. Kind 2 stores false and sets the
 * flag to true. Any other kind stores an empty string and sets the flag to false.
 */
package app.subscription.ui;

import androidx.compose.runtime.MutableState;

public final class SelectionStateSetter implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Receives an UpsellContext, a Boolean or a String depending on kind, so the caller must
     * supply a state that accepts that type.
     */
    public final MutableState valueState;
    public final MutableState flagState;

    public SelectionStateSetter(MutableState mutableState, MutableState mutableState2, int kind) {
        this.kind = kind;
        this.valueState = mutableState;
        this.flagState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.valueState.setValue(UpsellContext.TRIAL_DAY6);
                this.flagState.setValue(Boolean.TRUE);
                // Each branch writes the value before the flag, so code reacting to the flag sees
                // the new value already set.
                return kotlin.Unit.INSTANCE;
            case 1:
                this.valueState.setValue(UpsellContext.HUB);
                this.flagState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.valueState.setValue(Boolean.FALSE);
                this.flagState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                this.valueState.setValue("");
                this.flagState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
