/*
 * Zero-argument action that reads the favorite id from a captured InstantPlaySlotSummary and hands
 * it to a captured Function1 each time it runs.
 */
package app.journey.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.ui.model.InstantPlaySlotSummary;
import kotlin.jvm.functions.Function1;

public final class LongCallbackAction implements Function0 {
    public final int kind;

    public final Function1 callback;
    public final InstantPlaySlotSummary state;

    public LongCallbackAction(
            Function1 callback,
            InstantPlaySlotSummary state,
            int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;

    }

    @Override
    public Object invoke() {
        // All three branches read getFavoriteId and pass the boxed Long to callback, so kind does
        // not change the outcome. The id is read at call time, not at construction.
        switch (this.kind) {
            case 0: {
                Long value = this.state.getFavoriteId();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            case 1: {
                Long value = this.state.getFavoriteId();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                Long value = this.state.getFavoriteId();
                this.callback.invoke(value);
                return Unit.INSTANCE;
            }
        }
    }
}
