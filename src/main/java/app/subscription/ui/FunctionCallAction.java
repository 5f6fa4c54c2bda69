package app.subscription.ui;

import kotlin.jvm.functions.Function1;

/**
 * Click callback that passes the bound refund reason to onSelect. Both variants behave the same.
 */
public final class FunctionCallAction implements X7.a_2 {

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
                return I7.z_2.a;
            default:
                this.onSelect.invoke(this.reason);
                return I7.z_2.a;
        }
    }
}
