package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Reading the ComposableLambda2 field initializes that class first. Keys must stay distinct and
 * unchanged; false marks each instance untracked.
 */
public abstract class SecondaryComposableLambdas {
    public static final ComposableLambda composableC = ComposableLambdaKt.composableLambdaInstance(-1085385587, false, ComposableLambda2.StaticJourneyPlayerOutlinedButtonText);
}
