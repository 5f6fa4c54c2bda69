package app.quickplay;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Shared composable blocks built once, when the class loads. Each is wrapped with a fixed key, and
 * no block is created per call.
 */
public abstract class ComposableSingletons {
    /**
     * Each key must stay unique among these fields. backIconLambda and infoLambda reuse the keys
     * their bodies pass to traceEventStart, so a key changed here must also change there.
     */
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(-1768460843, false, BackIconLambda.INSTANCE);
    public static final ComposableLambda labelLambda = ComposableLambdaKt.composableLambdaInstance(-638358520, false,
            (Function3<RowScope, Composer, Integer, Unit>) (row, composer, changed) -> {
                OpenFullJourneyButtonContentKt.OpenFullJourneyButtonContent(row, composer, 0);
                return Unit.INSTANCE;
            });
    public static final ComposableLambda infoLambda = ComposableLambdaKt.composableLambdaInstance(-768989314, false, InfoIconLambda.INSTANCE);
    // The screen's other blocks exist nowhere (README "Files left out"); labelLambda is its full-journey button label.

    /**
     * Only some fields have getters. labelLambda is read as a public field directly, so renaming a
     * field affects those callers too.
     */
    public static ComposableLambda getBackIconLambda() {
        return backIconLambda;
    }

    public static ComposableLambda getInfoLambda() {
        return infoLambda;
    }
}
