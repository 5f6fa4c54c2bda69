/*
 * Creates two composable lambda instances when the class loads. Each has tracking off, its own
 * fixed key and a body from FeedbackCategory or AudioTrackRepository, and every caller shares
 * these single instances.
 */
package app.journey.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
    public static final ComposableLambda lambda1166215180 = ComposableLambdaKt.composableLambdaInstance(-1166215180, false, FeedbackCategory.body1166215180);
    public static final ComposableLambda lambda1970513906 = ComposableLambdaKt.composableLambdaInstance(1970513906, false, AudioTrackRepository.body1970513906);
}
