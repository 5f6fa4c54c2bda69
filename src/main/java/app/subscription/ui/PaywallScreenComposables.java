/*
 * Holds three shared, untracked composable lambdas that wrap the ContinueButtonLabelLambda,
 * CloseIconLambda and PaywallLabelLambda singletons. Each uses a fixed key; for the last two, that
 * key matches the one their content passes when tracing.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PaywallScreenComposables {

    public static final ComposableLambda paywallLambdaA = ComposableLambdaKt.composableLambdaInstance(1452026109, false, ContinueButtonLabelLambda.instance);

    public static final ComposableLambda closeIconLambda = ComposableLambdaKt.composableLambdaInstance(1900627610, false, CloseIconLambda.instance);

    public static final ComposableLambda paywallLabelLambda = ComposableLambdaKt.composableLambdaInstance(1174602732, false, PaywallLabelLambda.instance);
}
