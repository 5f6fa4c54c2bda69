package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposableLambdas {
    /**
     * Keys must stay distinct and unchanged; each instance is built once when this class loads.
     */
    public static final ComposableLambda composableA = ComposableLambdaKt.composableLambdaInstance(-669120483, false, CustomConfigSheetHandle.instance);
    public static final ComposableLambda composableB = ComposableLambdaKt.composableLambdaInstance(1946631084, false, ApplyButtonLabel.INSTANCE);
}
