package app.ui.wizard;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each lambda's key must be unique and must match the trace key used by its composable.
 */
public abstract class QuickStartComposables {
    public static final ComposableLambda dismissIconLambda;
    public static final ComposableLambda helpTextLambda;
    public static final ComposableLambda infoIconLambda;

    static {
        CloseIconComposable closeIconComposable = CloseIconComposable.INSTANCE;
        dismissIconLambda = ComposableLambdaKt.composableLambdaInstance(-1253235990, false, closeIconComposable);
        InfoIconComposable infoIconComposable = InfoIconComposable.INSTANCE;
        infoIconLambda = ComposableLambdaKt.composableLambdaInstance(849961840, false, infoIconComposable);
        GotItButtonContent gotItButtonContent = GotItButtonContent.INSTANCE;
        // helpTextLambda wraps GotItButtonContent, not a help-text composable.
        helpTextLambda = ComposableLambdaKt.composableLambdaInstance(1056176552, false, gotItButtonContent);
    }
}
