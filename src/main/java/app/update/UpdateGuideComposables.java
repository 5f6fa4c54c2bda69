/*
 * Holds one composable lambda instance under a fixed key that is not tracked. It wraps
 * UpdateGuideLambdas.lambda2438793 for reuse.
 */
package app.update;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class UpdateGuideComposables {
    public static final ComposableLambda lambda$2438793$app_debug = ComposableLambdaKt.composableLambdaInstance(2438793, false, UpdateGuideLambdas.lambda2438793);
}
