/*
 * Holds five shared composable lambdas, each created once when the class loads, with its own fixed
 * key and tracking turned off. screenLambdaA to screenLambdaD take their content from Biquad
 * fields, and screenLambdaE takes it from SubscriptionLambdaSingletons. The drawing code lives in
 * those fields; this class only pins each one to a key.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SubscriptionScreenComposables {

    public static final ComposableLambda screenLambdaA = ComposableLambdaKt.composableLambdaInstance(-837274962, false, Biquad.screenLambdaAContent);

    public static final ComposableLambda screenLambdaB = ComposableLambdaKt.composableLambdaInstance(-1820268339, false, Biquad.screenLambdaBContent);

    public static final ComposableLambda screenLambdaC = ComposableLambdaKt.composableLambdaInstance(361837646, false, Biquad.screenLambdaCContent);

    public static final ComposableLambda screenLambdaD = ComposableLambdaKt.composableLambdaInstance(-753232057, false, Biquad.screenLambdaDContent);

    public static final ComposableLambda screenLambdaE = ComposableLambdaKt.composableLambdaInstance(-1689369150, false, SubscriptionLambdaSingletons.screenLambdaEContent);
}
