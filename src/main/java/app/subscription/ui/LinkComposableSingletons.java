/*
 * Holds three composable lambdas, built once at class initialization and shared by every caller.
 * Each has a fixed integer group key and tracking turned off, with content from LinkLambdaContent
 * or LinkSingletonContent.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LinkComposableSingletons {
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(968837564, false, LinkLambdaContent.LAMBDA_0);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(293065828, false, LinkLambdaContent.LAMBDA_1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1894961938, false, LinkSingletonContent.INSTANCE);
}
