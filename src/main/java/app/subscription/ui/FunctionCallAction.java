/*
 * Turns a one-argument selection callback into a no-argument action by calling it with a fixed
 * refund reason. Both branches make the same call and return Unit, discarding the callback's
 * result.
 */
package app.subscription.ui;

import kotlin.jvm.functions.Function1;

public final class FunctionCallAction implements kotlin.jvm.functions.Function0 {

    public final int variant;

    public final Function1 onSelect;

    public final RefundReason reason;

    public FunctionCallAction(Function1 function1, RefundReason refundReason, int i) {
        this.variant = i;
        this.onSelect = function1;
        this.reason = refundReason;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onSelect.invoke(this.reason);
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.reason);
                return kotlin.Unit.INSTANCE;
        }
    }
}
