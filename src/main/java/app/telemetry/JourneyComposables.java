/*
 * Holds three composable lambdas, each created once at class load around a content object, with a
 * fixed key and tracking turned off.
 */
package app.telemetry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Singleton composable lambdas.
 */
public abstract class JourneyComposables {
    /**
     * The integer is the lambda's group key, and false means it is created untracked.
     */
    public static final ComposableLambda introLambda = ComposableLambdaKt.composableLambdaInstance(1373877525, false, ConsentShareDiagnosticsButtonContent.INSTANCE);
    public static final ComposableLambda blitzLambda = ComposableLambdaKt.composableLambdaInstance(-960529769, false, ConsentNotNowButtonContent.INSTANCE);
    public static final ComposableLambda summaryLambda = ComposableLambdaKt.composableLambdaInstance(1619558909, false, ConsentEducationBodyContent.INSTANCE);
}
