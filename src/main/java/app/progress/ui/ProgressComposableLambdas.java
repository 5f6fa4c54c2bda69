package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * These are singleton composable lambdas. Passing false as the tracked flag fits blocks that never
 * change after class load.
 */
public abstract class ProgressComposableLambdas {
    public static final ComposableLambda progressHeaderLambda = ComposableLambdaKt.composableLambdaInstance(1735276034, false, HistoryComposables.progressHeaderContent);
    public static final ComposableLambda progressFooterLambda = ComposableLambdaKt.composableLambdaInstance(-113557206, false, ProgressButtonLabel.INSTANCE);
    public static final ComposableLambda progressEmptyLambda = ComposableLambdaKt.composableLambdaInstance(1936974378, false, ProgressCenteredText.INSTANCE);
}
