/*
 * Click callback that takes no arguments. When run, it sends one fixed action singleton to
 * $onAction and returns Unit. The index given at construction picks the action, so one class
 * serves many buttons across several screens. The actions come from TapEvent, from the journey
 * landing actions, and from the standalone BackTapped and ContinueTapped objects.
 */
package app.journey.ui;

import app.ui.model.BackTapped;
import app.ui.model.ContinueTapped;
import app.ui.model.JourneyLandingAction;
import app.ui.model.TapEvent;

import kotlin.jvm.functions.Function1;

public final class EventActionLambda
implements kotlin.jvm.functions.Function0 {
    /**
     * Set once in the constructor and never changed, so a given instance sends the same action on
     * every click.
     */
    public final int index;
    /**
     * Receives every action. Its return value is discarded, and invoke always returns Unit.
     */
    public final Function1 $onAction;

    /**
     * The constructor takes the callback first and the index second, while the fields are assigned
     * in the other order. Callers must follow the constructor's order.
     */
    public EventActionLambda(Function1 function1, int index) {
        this.index = index;
        this.$onAction = function1;
    }

    // Hands the action object selected by index to the callback.
    @Override
    public final Object invoke() {
        // Indices 0 to 16 are the Home screen's TapEvents, 17 the journey landing screen's, 20 and
        // 21 the preset selector's. Any other value, negatives included, falls to the default branch.
        switch (this.index) {
            // Indices 0, 1, 4 and 6 all send ShowUpgrade, so several buttons share one upgrade
            // action.
            case 0: {
                Object action = TapEvent.ShowUpgrade.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Object action = TapEvent.ShowUpgrade.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            // From index 2 on, each TapEvent is sent by exactly one index, except ShowUpgrade,
            // which also appears at 4 and 6.
            case 2: {
                Object action = TapEvent.RefreshChallenges.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Object action = TapEvent.OpenStats.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Object action = TapEvent.ShowUpgrade.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                Object action = TapEvent.AcceptGiftOffer.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Object action = TapEvent.ShowUpgrade.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                Object action = TapEvent.PhoneAdDismissed.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                Object action = TapEvent.Undo.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Object action = TapEvent.Ignore.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                Object action = TapEvent.CreateJourney.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                Object action = TapEvent.Hide.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Object action = TapEvent.EducationCardClicked.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                Object action = TapEvent.DismissEducationCard.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                Object action = TapEvent.ShowAllSoundscapes.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                Object action = TapEvent.ToggleLoop.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                Object action = TapEvent.Jump.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            // Index 17 is the only branch that sends a JourneyLandingAction.
            case 17: {
                Object action = JourneyLandingAction.BackClicked.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                Object action = BackTapped.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
            // Indices 18, 19 and 22 up sent actions that exist nowhere (README "Files left out").
            case 21:
            default: {
                // Index 21 and every unmatched index send ContinueTapped. For example, index 18,
                // 25 or -1 lands here, so a wrong index sends ContinueTapped instead of failing.
                Object action = ContinueTapped.INSTANCE;
                this.$onAction.invoke(action);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
