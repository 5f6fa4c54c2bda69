/*
 * Binds one ActionEvent to one Function1 handler as a no-argument callback. Invoke hands the
 * stored event to the handler and returns Unit.
 */
package app.subscription.ui;

import app.billing.ActionEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventDispatchAction implements Function0 {
    /**
     * Set from the constructor's last argument. Any value other than 0, 1 and 2 falls into the
     * default case, which behaves the same.
     */
    public final int action;
    public final Function1 onEvent;
    public final ActionEvent event;

    public EventDispatchAction(Function1 function1, ActionEvent actionEvent, int i) {
        action = i;
        onEvent = function1;
        event = actionEvent;
    }

    @Override
    public final Object invoke() {
        // every variant forwards the same event to the handler
        switch (action) {
            case 0:
                onEvent.invoke(event);
                return Unit.INSTANCE;
            case 1:
                onEvent.invoke(event);
                return Unit.INSTANCE;
            case 2:
                onEvent.invoke(event);
                return Unit.INSTANCE;
            default:
                onEvent.invoke(event);
                return Unit.INSTANCE;
        }
    }
}
