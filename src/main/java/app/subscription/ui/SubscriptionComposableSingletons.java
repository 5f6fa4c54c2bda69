/*
 * Holds eight composable lambdas, each built once when the class initializes and shared by every
 * caller. Each has its own fixed integer group key and tracking off. The first wraps
 * CloseIconSingleton and the other seven wrap the numbered SubscriptionHubLambda objects. Callers
 * read the fields directly, so the same instance is reused across compositions.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SubscriptionComposableSingletons {
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(-986568374, false, CloseIconSingleton.instance);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1388186135, false, SubscriptionHubLambda1.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-929001590, false, SubscriptionHubLambda2.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-546622652, false, SubscriptionHubLambda3.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-556871447, false, SubscriptionHubLambda4.INSTANCE);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1606685056, false, SubscriptionHubLambda5.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1132080304, false, SubscriptionHubLambda6.INSTANCE);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-639515464, false, SubscriptionHubLambda7.INSTANCE);
}
