/*
 * Turns a captured string and a dispatch function into a no-argument click callback. Depending on
 * kind, the string is sent as-is or wrapped in ToggleCategory, SelectCategoryAction or
 * UpdateTextAction. Kind 9, or any kind outside 0 to 8, becomes either an update-download action
 * or a plain update check.
 */
package app.subscription.ui;

import app.journey.ui.SelectCategoryAction;
import app.journey.ui.UpdateTextAction;
import app.recording.ui.ToggleCategory;
import app.settings.actions.NoArgActions;
import app.settings.actions.OpenAppUpdateDownload;

import kotlin.jvm.functions.Function1;

public final class DispatchActionLambda implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 0 to 3, 7 and 8 dispatch the raw string, kinds 4 to 6 wrap it, and every other value
     * takes the update branch.
     */
    public final /* synthetic */ int kind;
    public final Function1 dispatch;
    public final String value;

    /**
     * The parameters come in the order kind, value, dispatch, which differs from the field order.
     */
    public /* synthetic */ DispatchActionLambda(int kind, String value, Function1 dispatch) {
        this.kind = kind;
        this.dispatch = dispatch;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String str = this.value;
        Function1 function1 = this.dispatch;
        switch (this.kind) {
            case 0:
                function1.invoke(str);
                return unit;
            case 1:
                function1.invoke(str);
                return unit;
            case 2:
                function1.invoke(str);
                return unit;
            case 3:
                function1.invoke(str);
                return unit;
            case 4:
                function1.invoke(new ToggleCategory(str));
                return unit;
            case 5:
                function1.invoke(new SelectCategoryAction(str));
                return unit;
            case 6:
                function1.invoke(new UpdateTextAction(str));
                return unit;
            case 7:
                function1.invoke(str);
                return unit;
            case 8:
                function1.invoke(str);
                return unit;
            default:
                // A non-null value is wrapped in OpenAppUpdateDownload. A null value dispatches
                // NoArgActions.CheckUpdate instead, so this branch never builds a download action
                // around null.
                if (str != null) {
                    function1.invoke(new OpenAppUpdateDownload(str));
                } else {
                    function1.invoke(NoArgActions.CheckUpdate);
                }
                return unit;
        }
    }

    /**
     * This two-argument form always sets kind 9, which selects the update branch.
     */
    public DispatchActionLambda(String value, Function1 dispatch) {
        this.kind = 9;
        this.value = value;
        this.dispatch = dispatch;
    }
}
