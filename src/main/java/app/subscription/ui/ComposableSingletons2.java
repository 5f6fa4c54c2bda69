/*
 * Keeps one shared composable lambda around CloseIconComposable.INSTANCE, keyed -669916723 to
 * match that body's trace key.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons2 {
    public static final ComposableLambda closeIconLambda = ComposableLambdaKt.composableLambdaInstance(-669916723, false, CloseIconComposable.INSTANCE);
}
