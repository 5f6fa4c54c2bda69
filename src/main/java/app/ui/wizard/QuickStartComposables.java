/*
 * Creates three shared Compose content lambdas once, at class load: a dismiss icon, an info icon
 * and a button-row content block. Each is registered under a fixed key with tracking off. Every
 * caller therefore reuses the same objects across recompositions.
 */
package app.ui.wizard;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class QuickStartComposables {
    public static final ComposableLambda dismissIconLambda;
    public static final ComposableLambda helpTextLambda;
    public static final ComposableLambda infoIconLambda;

    static {
        // Keys -1253235990 and 849961840 are the same ones the close and info icons pass to their
        // trace events.
        dismissIconLambda = ComposableLambdaKt.composableLambdaInstance(-1253235990, false, CloseIconComposable.INSTANCE);
        infoIconLambda = ComposableLambdaKt.composableLambdaInstance(849961840, false, InfoIconComposable.INSTANCE);
        // The block stored in helpTextLambda draws GotItButtonContent within the given RowScope.
        // It always passes 0 as the changed mask, whatever value it receives.
        kotlin.jvm.functions.Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> gotItButtonContent = (scope, composer, changed) -> { GotItButtonContentKt.GotItButtonContent(scope, composer, 0); return kotlin.Unit.INSTANCE; };
        helpTextLambda = ComposableLambdaKt.composableLambdaInstance(1056176552, false, gotItButtonContent);
    }
}
