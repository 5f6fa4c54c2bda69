/*
 * Turns a click into one fixed call to the callback, chosen by the kind set at construction, so
 * one class can serve as the click handler for many different buttons. Most kinds send one
 * singleton action or a new action object. Kind 7 sends two actions in a row. Kind 14 sends a
 * plain Boolean, so the callback must accept more than action types.
 */
package app.tester.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.model.StateUpdateAction;
import app.ui.model.ResetSessionAction;
import app.ui.model.ClearQueueAction;
import app.ui.model.DelayConfig;
import app.ui.model.StateUpdateAction4;

import alarm.ui.ClearAction;
import alarm.ui.ConfirmAction;
import alarm.ui.OpenAction;
import alarm.ui.BackAction;
import alarm.ui.ResetAction;
import alarm.ui.RefreshAction;

import app.settings.actions.RequestDataErasure;
import app.settings.actions.NoArgActions;
import app.settings.actions.DismissAction;
import app.settings.actions.NavigateToHelpFeedback;

// Click handler that sends a fixed action to the callback; kind selects the action.
public final class ActionDispatcher implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int kind;
    /**
     * Receives every dispatched value. It is called once per invoke, or twice for kind 7.
     */
    public final Function1 callback;

    public ActionDispatcher(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public java.lang.Object invoke() {
        // Each branch calls the callback and then returns Unit. No branch runs into the next one.
        switch (kind) {
            case 0:
                callback.invoke(StateUpdateAction.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(ResetSessionAction.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                callback.invoke(ClearQueueAction.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                // Kinds 3, 4 and 5 build a DelayConfig with 10000, 30000 and Long.MAX_VALUE. Each
                // click makes a new DelayConfig object.
                callback.invoke(new DelayConfig(10000L));
                return Unit.INSTANCE;
            case 4:
                callback.invoke(new DelayConfig(30000L));
                return Unit.INSTANCE;
            case 5:
                callback.invoke(new DelayConfig(Long.MAX_VALUE));
                return Unit.INSTANCE;
            case 6:
                callback.invoke(StateUpdateAction4.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                // ClearAction is sent before RefreshAction. The callback sees them in that order,
                // as two separate calls.
                callback.invoke(ClearAction.INSTANCE);
                callback.invoke(RefreshAction.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                callback.invoke(ConfirmAction.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                callback.invoke(OpenAction.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                callback.invoke(BackAction.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                callback.invoke(ResetAction.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                callback.invoke(new RequestDataErasure(false, true));
                return Unit.INSTANCE;
            case 13:
                callback.invoke(NoArgActions.openAccount);
                return Unit.INSTANCE;
            case 14:
                // This branch sends Boolean.FALSE rather than an action object.
                callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                callback.invoke(NoArgActions.openSubscription);
                return Unit.INSTANCE;
            case 16:
                callback.invoke(NoArgActions.openNotifications);
                return Unit.INSTANCE;
            case 17:
                callback.invoke(NoArgActions.openAudioSettings);
                return Unit.INSTANCE;
            case 18:
                callback.invoke(NoArgActions.openHeadphones);
                return Unit.INSTANCE;
            case 19:
                callback.invoke(NoArgActions.openPrivacy);
                return Unit.INSTANCE;
            case 20:
                callback.invoke(NoArgActions.openDataExport);
                return Unit.INSTANCE;
            case 21:
                callback.invoke(NoArgActions.openAbout);
                return Unit.INSTANCE;
            case 22:
                callback.invoke(DismissAction.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                callback.invoke(NoArgActions.openHelp);
                return Unit.INSTANCE;
            case 24:
                // Kinds 24 and 25 differ only in the string they pass, "bug" or "feedback".
                callback.invoke(new NavigateToHelpFeedback("bug"));
                return Unit.INSTANCE;
            case 25:
                callback.invoke(new NavigateToHelpFeedback("feedback"));
                return Unit.INSTANCE;
            case 26:
                callback.invoke(NoArgActions.openTerms);
                return Unit.INSTANCE;
            case 27:
                callback.invoke(NoArgActions.openLicenses);
                return Unit.INSTANCE;
            case 28:
                callback.invoke(NoArgActions.navigateBack);
                return Unit.INSTANCE;
            // This branch runs for any kind not listed above, and it sends openTesterPanel.
            default:
                callback.invoke(NoArgActions.openTesterPanel);
                return Unit.INSTANCE;
        }
    }
}
