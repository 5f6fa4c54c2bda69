/*
 * Click handler that applies one fixed change to a state holder, chosen by an integer kind given
 * at construction. Many kinds flip a boolean, and others set it to false, true or null. One kind
 * marks a dialog hidden through QuickPlayComposeKt, and one passes true to
 * SubscriptionHubContentLambda.updateState. Every call returns Unit, so the same instance can be
 * invoked repeatedly from a UI callback.
 */
package app.quickplay;

import androidx.compose.runtime.MutableState;

import app.ui.compose.SubscriptionHubContentLambda;

public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Read on every invoke and never changed. Values outside 0 to 28, including negatives, fall to
     * the default toggle.
     */
    public final int kind;
    public final MutableState stateHolder;

    /**
     * The holder comes first and the kind second, the reverse of the field order.
     */
    public ToggleStateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.stateHolder;
        switch (this.kind) {
            case 0:
                QuickPlayComposeKt.setDialogShown(mutableState, false);
                return unit;
            case 1:
                // Toggle cases read the current value as a Boolean, so the holder must hold true
                // or false: false becomes true and true becomes false. A null value throws
                // NullPointerException on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 2:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 3:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 4:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 5:
                // Set-style cases overwrite whatever is stored without reading it, so they work
                // even when the holder holds null.
                mutableState.setValue(false);
                return unit;
            case 6:
                // This case hands the holder and true to another class rather than writing the
                // value here.
                SubscriptionHubContentLambda.updateState(mutableState, true);
                return unit;
            case 7:
                mutableState.setValue(true);
                return unit;
            case 8:
                // Cases 8 and 9 store null. A toggle kind sharing the same holder would then throw
                // until a Boolean is stored again.
                mutableState.setValue(null);
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 11:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 12:
                mutableState.setValue(false);
                return unit;
            case 13:
                mutableState.setValue(false);
                return unit;
            case 14:
                mutableState.setValue(false);
                return unit;
            case 15:
                mutableState.setValue(false);
                return unit;
            case 16:
                mutableState.setValue(true);
                return unit;
            case 17:
                mutableState.setValue(true);
                return unit;
            case 18:
                mutableState.setValue(false);
                return unit;
            case 19:
                mutableState.setValue(true);
                return unit;
            case 20:
                mutableState.setValue(false);
                return unit;
            case 21:
                mutableState.setValue(true);
                return unit;
            case 22:
                mutableState.setValue(false);
                return unit;
            case 23:
                mutableState.setValue(true);
                return unit;
            case 24:
                mutableState.setValue(false);
                return unit;
            case 25:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 26:
                mutableState.setValue(false);
                return unit;
            case 27:
                mutableState.setValue(false);
                return unit;
            case 28:
                mutableState.setValue(false);
                return unit;
            default:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
        }
    }
}
