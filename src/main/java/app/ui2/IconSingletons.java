package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the close icon composable lambda singleton.
 */
public abstract class IconSingletons {
    /** Close icon composable lambda. */
    public static final ComposableLambda closeIconLambda = ComposableLambdaKt.composableLambdaInstance(-517381459, false, CloseIconLambda.INSTANCE);
}
