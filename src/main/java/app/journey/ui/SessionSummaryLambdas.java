/*
 * Four shared, untracked ComposableLambda instances, each created once at class load. The first
 * two wrap the preset-selector title and back-arrow bodies under the same keys those bodies use in
 * their traces.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SessionSummaryLambdas {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-1456688688, false, PresetSelectorLabelLambda.INSTANCE);
    public static final ComposableLambda shareLambda = ComposableLambdaKt.composableLambdaInstance(-44984303, false, PresetSelectorBackIconLambda.INSTANCE);
    public static final ComposableLambda promptLambda = ComposableLambdaKt.composableLambdaInstance(212630472, false, SpacerItemComposable.INSTANCE);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(892544556, false, BoldLabelButtonContent.INSTANCE);
}
