/*
 * Builds two shared composable lambda wrappers once, when the class loads. Each key equals the one
 * its wrapped lambda passes to traceEventStart, and neither wrapper is tracked.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AffirmationLambdaHolder {
    public static final ComposableLambda titleLambda;
    public static final ComposableLambda backIconLambda;

    static {
        titleLambda = ComposableLambdaKt.composableLambdaInstance(832773310, false, CreateAffirmationTitleLambda.INSTANCE);
        backIconLambda = ComposableLambdaKt.composableLambdaInstance(1212592029, false, BackIconLambda.INSTANCE);
    }
}
