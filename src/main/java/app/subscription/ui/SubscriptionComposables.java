/*
 * Holds four shared composable lambdas, each created once when the class loads, with a fixed key
 * and tracking turned off. Three take their content from Biquad fields and subscriptionLambdaC
 * takes it from SubscriptionLambdaSingletons. Changing what a lambda draws therefore means editing
 * those fields, not this class.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SubscriptionComposables {

    public static final ComposableLambda subscriptionLambdaA = ComposableLambdaKt.composableLambdaInstance(-1199569609, false, Biquad.subscriptionLambdaAContent);

    public static final ComposableLambda subscriptionLambdaB = ComposableLambdaKt.composableLambdaInstance(-785757368, false, Biquad.subscriptionLambdaBContent);

    public static final ComposableLambda subscriptionLambdaC = ComposableLambdaKt.composableLambdaInstance(-14485341, false, SubscriptionLambdaSingletons.subscriptionLambdaCContent);

    public static final ComposableLambda subscriptionLambdaD = ComposableLambdaKt.composableLambdaInstance(-69556710, false, Biquad.subscriptionLambdaDContent);
}
