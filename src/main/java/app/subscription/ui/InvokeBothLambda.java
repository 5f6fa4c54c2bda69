package app.subscription.ui;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

/**
 * Runs two callbacks as a single action.
 */
public final class InvokeBothLambda implements X7.a_2 {
    public final /* synthetic */ int kind;
    public final X7.a_2 first;
    public final X7.a_2 second;

    public InvokeBothLambda(X7.a_2 first, X7.a_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // X7.a_2
    public final Object invoke() {
        I7.z_2 unit = I7.z_2.a;
        // Kinds 0 to 3 behave identically: first always runs before second. If first throws,
        // second is skipped.
        switch (this.kind) {
            case 0:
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
            default:
                // Any other kind hands both callbacks to the library function and returns its
                // result.
                return USBankAccountFormKt.g(this.first, this.second);
        }
    }
}
