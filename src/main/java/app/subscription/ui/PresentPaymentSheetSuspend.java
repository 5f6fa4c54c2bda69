package app.subscription.ui;

import androidx.compose.runtime.MutableState;

import com.stripe.android.paymentsheet.PaymentSheet;

public final class PresentPaymentSheetSuspend extends O7.j_2 implements X7.d_2 {
    public final PaymentSheet $paymentSheet;
    public final MutableState $pendingSecret;
    public final String $type;

    public PresentPaymentSheetSuspend(String type, PaymentSheet paymentSheet, MutableState pendingSecret, M7.c_2 continuation) {
        super(2, continuation);
        this.$type = type;
        this.$paymentSheet = paymentSheet;
        this.$pendingSecret = pendingSecret;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        return new PresentPaymentSheetSuspend(this.$type, this.$paymentSheet, this.$pendingSecret, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PresentPaymentSheetSuspend) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        MutableState mutableState = this.$pendingSecret;
        I7.z_2 unit = I7.z_2.a;
        String clientSecret = (String) mutableState.getValue();
        if (clientSecret == null) {
            return unit;
        }
        // Cleared before presenting, so a later run of this effect finds null and cannot present
        // the same client secret twice.
        this.$pendingSecret.setValue(null);
        // Delayed payment methods are excluded from the sheet.
        PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Store").allowsDelayedPaymentMethods(false).build();
        // Only the exact string setup_intent selects a setup intent. Every other type presents as
        // a payment intent, and a null type throws here.
        if (this.$type.equals("setup_intent")) {
            this.$paymentSheet.presentWithSetupIntent(clientSecret, configuration);
            return unit;
        }
        this.$paymentSheet.presentWithPaymentIntent(clientSecret, configuration);
        return unit;
    }
}
