/*
 * Presents a Stripe PaymentSheet for a client secret held in a MutableState, then clears that
 * state. invoke creates a fresh instance through create and runs invokeSuspend, which never
 * suspends and returns Unit on every path.
 */
package app.subscription.ui;

import androidx.compose.runtime.MutableState;

import com.stripe.android.paymentsheet.PaymentSheet;

public final class PresentPaymentSheetSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PaymentSheet $paymentSheet;
    public final MutableState $pendingSecret;
    public final String $type;

    public PresentPaymentSheetSuspend(String type, PaymentSheet paymentSheet, MutableState pendingSecret, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$type = type;
        this.$paymentSheet = paymentSheet;
        this.$pendingSecret = pendingSecret;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new PresentPaymentSheetSuspend(this.$type, this.$paymentSheet, this.$pendingSecret, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PresentPaymentSheetSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutableState mutableState = this.$pendingSecret;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String clientSecret = (String) mutableState.getValue();
        // A null secret means nothing is pending, so the sheet is not shown.
        if (clientSecret == null) {
            return unit;
        }
        // Cleared before presenting, so a later run with the same state finds null and does not
        // show the sheet again.
        this.$pendingSecret.setValue(null);
        // Delayed payment methods are turned off for both kinds of intent.
        PaymentSheet.Configuration configuration = new PaymentSheet.Configuration.Builder("Example Store").allowsDelayedPaymentMethods(false).build();
        // Only the exact string setup_intent selects a SetupIntent. Any other non-null type, for
        // example payment_intent, falls through to presentWithPaymentIntent, and a null type
        // throws NullPointerException here.
        if (this.$type.equals("setup_intent")) {
            this.$paymentSheet.presentWithSetupIntent(clientSecret, configuration);
            return unit;
        }
        this.$paymentSheet.presentWithPaymentIntent(clientSecret, configuration);
        return unit;
    }
}
