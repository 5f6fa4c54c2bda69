/*
 * Holds one shared, untracked composable lambda that wraps CelebrationDoneLabelLambda.instance
 * under a fixed key.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {

    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1748111161, false, CelebrationDoneLabelLambda.instance);
}
