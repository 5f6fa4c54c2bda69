/*
 * Creates two composable lambdas once, at class load, each wrapping a shared singleton content
 * object under its own fixed integer key. The false argument turns tracking off for both.
 */
package app.preferences.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewHolder {

    public static final ComposableLambda firstPreviewLambda;
    public static final ComposableLambda secondPreviewLambda;

    static {
        MicButtonContent item = MicButtonContent.instance;
        firstPreviewLambda = ComposableLambdaKt.composableLambdaInstance(1838033448, false, item);
        ComposableLambdas item2 = ComposableLambdas.instance;
        secondPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-2012010003, false, item2);
    }
}
