package app.social.attestation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each lambda is built once at class load and shared. Its integer key must stay unique and
 * unchanged, because Compose uses it to match groups across recompositions. The screen's eight
 * other blocks exist nowhere (README "Files left out").
 */
public abstract class ComposableSingletons {
    /**
     * Key 62277896 matches the trace key inside BackIconLambda.
     */
    public static final ComposableLambda backButtonIcon = ComposableLambdaKt.composableLambdaInstance(62277896, false, BackIconLambda.INSTANCE);
}
