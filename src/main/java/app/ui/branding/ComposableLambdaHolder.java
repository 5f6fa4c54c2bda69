/*
 * Holds one shared composable lambda, created at class load with a fixed key, that wraps
 * TopBarLambda.INSTANCE.
 */
package app.ui.branding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda composableLambda =
            ComposableLambdaKt.composableLambdaInstance(355896068, false, TopBarLambda.INSTANCE);
}
