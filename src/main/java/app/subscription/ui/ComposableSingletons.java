/*
 * Creates, once at class load, the ComposableLambda wrappers for the subscription screens' fixed
 * content slots: icons, cancel-flow steps, cards and buttons. Each wrapper pairs a fixed integer
 * key with a shared lambda object. Screens can therefore read one static instance instead of
 * building a new lambda each time. The back and refresh icon bodies report the same keys to
 * tracing as their wrappers use here.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: SubscriptionHubScreen.kt */
public abstract /* synthetic */ class ComposableSingletons {
    /**
     * Every wrapper in this class passes false as the tracked argument of
     * composableLambdaInstance.
     */
    public static final ComposableLambda hubContentLambda = ComposableLambdaKt.composableLambdaInstance(-1223685684, false, SubscriptionHubLambdas.content);
    /**
     * This key equals the key BackIconLambda passes to traceEventStart, so edit the two together.
     */
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(1984543181, false, BackIconLambda.INSTANCE);
    /**
     * This key matches the trace key inside RefreshIconLambda in the same way.
     */
    public static final ComposableLambda refreshIconLambda = ComposableLambdaKt.composableLambdaInstance(-2987554, false, RefreshIconLambda.INSTANCE);
    /**
     * The step contents for reason selection, pause offer and cancel come from
     * SubscriptionStepLambdas fields, while icons, cards and buttons use INSTANCE singletons.
     */
    public static final ComposableLambda reasonTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1371569417, false, SubscriptionStepLambdas.reasonTitleContent);
    public static final ComposableLambda foundingMemberLambda = ComposableLambdaKt.composableLambdaInstance(1605250923, false, FoundingMemberLambda.INSTANCE);
    public static final ComposableLambda manageSubscriptionCardLambda = ComposableLambdaKt.composableLambdaInstance(1524895885, false, ManageSubscriptionCardBody.INSTANCE);
    public static final ComposableLambda reasonSubmitLambda = ComposableLambdaKt.composableLambdaInstance(-972080501, false, SubscriptionStepLambdas.reasonSubmitContent);
    public static final ComposableLambda reasonStepLambda = ComposableLambdaKt.composableLambdaInstance(1039946893, false, SubscriptionStepLambdas.reasonStepContent);
    public static final ComposableLambda pauseOfferLambda = ComposableLambdaKt.composableLambdaInstance(568467844, false, SubscriptionStepLambdas.pauseOfferContent);
    public static final ComposableLambda paymentMethodCardLambda = ComposableLambdaKt.composableLambdaInstance(-1100736555, false, PaymentMethodCardContent.INSTANCE);
    public static final ComposableLambda copyAccountIdButtonLambda = ComposableLambdaKt.composableLambdaInstance(-321062106, false, CopyAccountIdButtonContent.INSTANCE);
    public static final ComposableLambda shareButtonLambda = ComposableLambdaKt.composableLambdaInstance(118504808, false, ShareButtonContent.INSTANCE);
    public static final ComposableLambda cancelStepLambda = ComposableLambdaKt.composableLambdaInstance(-1131250105, false, SubscriptionStepLambdas.cancelStepContent);
}
