/*
 * Zero-argument function that binds an action to one AffirmationAction. On invoke it calls the
 * action with that argument and returns Unit.
 */
package app.journey.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.model.AffirmationAction;

public final class ParameterizedAction implements Function0 {
    public final int kind;
    public final Function1 action;
    public final AffirmationAction argument;

    public ParameterizedAction(Function1 action, AffirmationAction argument, int kind) {
        this.kind = kind;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change what invoke does.
        switch (kind) {
            case 0: { action.invoke(argument); return Unit.INSTANCE; }
            default: { action.invoke(argument); return Unit.INSTANCE; }
        }
    }
}
