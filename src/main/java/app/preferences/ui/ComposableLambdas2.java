/*
 * Holds composable lambdas built once when the class loads, each wrapping a fixed block under its
 * own group key, so every composition reuses the same instance instead of allocating a new one.
 */
package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas2 {
    /**
     * The false flag turns off change tracking, which blocks that capture no state do not need.
     * For the three icon lambdas, the key matches the one their bodies report to tracing.
     */
    public static final ComposableLambda closeSearchIcon = ComposableLambdaKt.composableLambdaInstance(431257807, false, CloseSearchIconLambda.INSTANCE);
    public static final ComposableLambda helpIcon = ComposableLambdaKt.composableLambdaInstance(-882535187, false, HelpIconLambda.INSTANCE);
    public static final ComposableLambda searchIcon = ComposableLambdaKt.composableLambdaInstance(1505101206, false, SearchIconLambda.INSTANCE);
    public static final ComposableLambda contentSnackbar = ComposableLambdaKt.composableLambdaInstance(29142279, false, ComposableLambdas.contentSnackbarLambda);
    public static final ComposableLambda item = ComposableLambdaKt.composableLambdaInstance(1341700318, false, ComposableLambdas.itemLambda);
    public static final ComposableLambda labelLargeText = ComposableLambdaKt.composableLambdaInstance(83813269, false, LabelLargeTextLambda.INSTANCE);
    public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(-1685277478, false, MyContentHeaderContentKt.myContentHeaderItem);
}
