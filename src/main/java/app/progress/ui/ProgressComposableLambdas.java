package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * These are singleton composable lambdas. Passing false as the tracked flag fits blocks that never
 * change after class load. The progress header block exists nowhere (README "Files left out").
 */
public abstract class ProgressComposableLambdas {
    public static final ComposableLambda progressFooterLambda = ComposableLambdaKt.composableLambdaInstance(-113557206, false, (Function3<RowScope, Composer, Integer, Unit>) (row, composer, changed) -> {
        ProgressButtonLabelKt.ProgressButtonLabel(row, composer, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda progressEmptyLambda = ComposableLambdaKt.composableLambdaInstance(1936974378, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        ProgressCenteredTextKt.ProgressCenteredText(composer, 0);
        return Unit.INSTANCE;
    });
}
