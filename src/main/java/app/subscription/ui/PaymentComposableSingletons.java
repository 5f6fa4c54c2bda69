/*
 * Holds two composable lambdas wrapping CopyButtonContent and ShareButtonContent2. Each is created
 * once with a fixed group key and tracking off, and shared by all callers.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PaymentComposableSingletons {
    public static final ComposableLambda lambda0 = ComposableLambdaKt.composableLambdaInstance(-654952131, false, CopyButtonContent.instance);
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-294905473, false, ShareButtonContent2.INSTANCE);
}
