/*
 * Holds one ComposableLambda, built once at class load under a fixed key, that wraps
 * Biquad.instance.
 */
package app.subscription.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1590082475, false, Biquad.instance);
}
