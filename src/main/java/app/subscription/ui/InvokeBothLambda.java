/*
 * Combines two no-argument callbacks into one. Kinds 0 to 3 call first and then second and return
 * Unit. Any other kind hands both callbacks to USBankAccountFormKt.g and returns its result.
 */
package app.subscription.ui;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

public final class InvokeBothLambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int kind;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;

    public InvokeBothLambda(kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The order is strict: second runs only after first returns, and if first throws,
                // second is never called.
                this.first.invoke();
                this.second.invoke();
                return unit;
            case 1:
                this.first.invoke();
                this.second.invoke();
                return unit;
            case 2:
                this.first.invoke();
                this.second.invoke();
                return unit;
            case 3:
                this.first.invoke();
                this.second.invoke();
                return unit;
            // Kinds 4 and above, and any negative kind, delegate here instead of calling the
            // callbacks directly.
            default:
                return USBankAccountFormKt.g(this.first, this.second);
        }
    }
}
