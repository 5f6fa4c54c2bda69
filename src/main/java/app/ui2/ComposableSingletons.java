package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds composable lambda singletons.
 */
public abstract class ComposableSingletons {

    /**
     * Each lambda is created once when the class loads, under a fixed group key and with tracking
     * off.
     */
    public static final ComposableLambda landingPageLambda =
        ComposableLambdaKt.composableLambdaInstance(-1401364371, false,
            (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (composer, changed) -> {
                // JourneyPlayerLambda is an object with a composable invoke, not a function the lambda can call.
                JourneyPlayerLambda.INSTANCE.invoke(composer, changed);
                return kotlin.Unit.INSTANCE;
            });

    public static final ComposableLambda settingsLambda =
        ComposableLambdaKt.composableLambdaInstance(-698425579, false, JourneyPlayerComposableSingletons.INSTANCE);
}
