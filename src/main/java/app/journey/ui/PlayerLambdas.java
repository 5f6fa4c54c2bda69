/*
 * Three shared, untracked ComposableLambda instances, each created once at class load around a
 * singleton body under a fixed key.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlayerLambdas {
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(-691036296, false, BackArrowIconLambda.INSTANCE);
    public static final ComposableLambda controlsLambda = ComposableLambdaKt.composableLambdaInstance(305203998, false, JourneyLandingSpacerItem.INSTANCE);
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(-1078376584, false, ComposableLambda2.StartFreeTrialButtonText);
}
