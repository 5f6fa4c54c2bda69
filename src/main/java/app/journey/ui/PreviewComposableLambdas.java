/*
 * Two static composable content singletons, created once when the class initializes. One is an
 * inline lambda that forwards to CustomConfigSheetHandle; the other wraps
 * ApplyButtonLabel.INSTANCE.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposableLambdas {
    /**
     * The incoming changed flags are ignored and 0 is passed to CustomConfigSheetHandle.
     */
    public static final ComposableLambda composableA = ComposableLambdaKt.composableLambdaInstance(-669120483, false, (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (composer, changed) -> { CustomConfigSheetHandleKt.CustomConfigSheetHandle(composer, 0); return kotlin.Unit.INSTANCE; });
    public static final ComposableLambda composableB = ComposableLambdaKt.composableLambdaInstance(1946631084, false, ApplyButtonLabel.INSTANCE);
}
