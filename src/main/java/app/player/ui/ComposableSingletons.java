/*
 * Holds three composable lambdas created once at class load, each wrapping a shared stateless body
 * so screens reuse them without rebuilding.
 */
package app.player.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda backIconLambda;
    public static final ComposableLambda defaultIconLambda;
    public static final ComposableLambda refreshIconLambda;

    static {
        defaultIconLambda = ComposableLambdaKt.composableLambdaInstance(1862444913, false, PlaceholderLambda.INSTANCE);
        // Key 354437136 matches the trace key inside BackIconLambda; false means the lambda is not
        // tracked.
        backIconLambda = ComposableLambdaKt.composableLambdaInstance(354437136, false, BackIconLambda.INSTANCE);
        refreshIconLambda = ComposableLambdaKt.composableLambdaInstance(-1226575201, false, RefreshIconLambda.INSTANCE);
    }
}
