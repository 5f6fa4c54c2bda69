/*
 * Creates one composable lambda instance when the class loads, with tracking off, a fixed key and
 * AudioQaReport.body1420076801 as its body.
 */
package app.journey.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlaceholderComposables {
    public static final ComposableLambda lambda1420076801 = ComposableLambdaKt.composableLambdaInstance(-1420076801, false, AudioQaReport.body1420076801);
}
