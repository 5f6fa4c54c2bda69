/*
 * Holds four composable lambdas wrapping the WidgetLambdaContent constants. Each is created once
 * when the class initializes, with its own fixed group key and tracking off, and shared by all
 * callers.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WidgetComposableSingletons {
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(-1528783988, false, WidgetLambdaContent.LAMBDA_0);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2115826386, false, WidgetLambdaContent.LAMBDA_1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(91972105, false, WidgetLambdaContent.LAMBDA_2);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1983132065, false, WidgetLambdaContent.LAMBDA_3);
}
