/*
 * Builds, once at class load, the ComposableLambda wrappers for the subscription screen's fixed
 * content lambdas. Each wrapper is therefore created one time and reused across compositions. Each
 * field pairs an int key with a content object and passes false as the tracking flag. The keys for
 * lambda5 and lambda6 equal the trace keys inside CloseIcon and CheckCircleIcon.
 */
package app.subscription.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract and made only of static fields, so callers read the wrappers directly and no instance
 * is needed.
 */
public abstract class ComposableSingletons {
    /**
     * Static fields initialise in textual order, so lambda10 to lambda14 are built before lambda2.
     * No field reads another, so that order has no effect.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1277281352, false, SubscriptionLambda.lambda1Content);
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(1916685667, false, BenefitsLambda.lambda10Content);
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-2034649766, false, BenefitsLambda.lambda11Content);
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(460733019, false, BenefitsLambda.lambda12Content);
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(705862148, false, SubscriptionLambda.lambda13Content);
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-528830074, false, LifetimeMemberCardLambda.instance);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1214349135, false, BenefitsLambda.lambda2Content);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-513637953, false, SubscriptionLambda.lambda3Content);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-861956346, false, BenefitsLambda.lambda4Content);
    /**
     * The key matches the one CloseIcon passes to traceEventStart; changing one without the other
     * puts the trace id and this group's key out of step.
     */
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1416265352, false, CloseIcon.instance);
    /**
     * Same pairing as lambda5: the key equals CheckCircleIcon's trace key.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-1252344969, false, CheckCircleIcon.instance);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-1818538929, false, SubscriptionLambda.lambda7Content);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1762450124, false, SubscriptionLambda.lambda8Content);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(1000738052, false, TrialCardLambda.instance);
}
