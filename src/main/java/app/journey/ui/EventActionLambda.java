package app.journey.ui;

import app.ui.model.FftUtil;
import app.ui.model.PlaybackEventA;
import app.ui.model.UiActionCase0;
import app.ui.model.UiActionCase1;
import app.ui.model.UiActionCase3;
import app.ui.model.UiActionCase4;
import app.ui.model.UiActionCase5;
import app.ui.model.UiActionCase6;
import app.ui.model.UiActionCase7;
import app.ui.model.UiActionCase8;
import app.ui.model.UiActionCase9;
import app.ui.model.UiActionCase10;
import app.ui.model.UiActionCase11;
import app.ui.model.UiActionCase12;
import app.ui.model.UiActionCase13;
import app.ui.model.UiActionCase14;
import app.ui.model.UiActionCase15;
import app.ui.model.UiActionCase16;
import app.ui.model.UiActionCase17;
import app.ui.model.UiActionCase18;
import app.ui.model.UiActionCase19;
import app.ui.model.UiActionCase20;
import app.ui.model.UiActionCase21;
import app.ui.model.UiActionCase22;
import app.ui.model.UiActionCase23;
import app.ui.model.UiActionCase24;
import app.ui.model.UiActionCase25;
import app.ui.model.UiActionCase26;
import app.ui.model.UiActionCase27;

import kotlin.jvm.functions.Function1;

/**
 * One no-argument click handler class serves many buttons, each with its own index. Every call
 * forwards exactly one singleton action to $onAction and returns the unit value.
 */
public final class EventActionLambda
implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Function1 $onAction;

    /**
     * The index is fixed at construction. The mapping below must stay in step with the numbers
     * passed when handlers are created, or buttons emit the wrong action.
     */
    public EventActionLambda(Function1 function1, int index) {
        this.index = index;
        this.$onAction = function1;
    }

    // Hands the action object selected by index to the callback.
    @Override
    public final Object invoke() {
        // Indices 0 through 28 map to fixed actions. Any other value, negatives included, falls
        // through to the default branch.
        switch (this.index) {
            case 0: {
                UiActionCase0 action = UiActionCase0.INSTANCE;
                // Actions are shared singletons, so every invocation passes the identical object.
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                UiActionCase1 action = UiActionCase1.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Index 2 is the only numbered case whose object is not a UiActionCase type.
                FftUtil action = FftUtil.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                UiActionCase3 action = UiActionCase3.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                UiActionCase4 action = UiActionCase4.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                UiActionCase5 action = UiActionCase5.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                UiActionCase6 action = UiActionCase6.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                UiActionCase7 action = UiActionCase7.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                UiActionCase8 action = UiActionCase8.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                UiActionCase9 action = UiActionCase9.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                UiActionCase10 action = UiActionCase10.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                UiActionCase11 action = UiActionCase11.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                UiActionCase12 action = UiActionCase12.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                UiActionCase13 action = UiActionCase13.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                UiActionCase14 action = UiActionCase14.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                UiActionCase15 action = UiActionCase15.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                UiActionCase16 action = UiActionCase16.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                UiActionCase17 action = UiActionCase17.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                UiActionCase18 action = UiActionCase18.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                UiActionCase19 action = UiActionCase19.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                UiActionCase20 action = UiActionCase20.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                UiActionCase21 action = UiActionCase21.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                UiActionCase22 action = UiActionCase22.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                UiActionCase23 action = UiActionCase23.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                UiActionCase24 action = UiActionCase24.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 25: {
                UiActionCase25 action = UiActionCase25.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 26: {
                UiActionCase26 action = UiActionCase26.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 27: {
                UiActionCase27 action = UiActionCase27.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 28: {
                // Index 28 sends the same UiActionCase23 singleton as index 23, so the receiver
                // cannot tell these two sources apart.
                UiActionCase23 action = UiActionCase23.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // An index outside 0 to 28 does not fail. It emits PlaybackEventA, so an
                // unexpected index shows up as a playback event rather than an error.
                PlaybackEventA action = PlaybackEventA.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
