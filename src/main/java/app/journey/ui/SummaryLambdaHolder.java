package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SummaryLambdaHolder {
    /**
     * Built once at class load. Every user shares this one SummarySaveButtonContent wrapper.
     */
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(824700017, false, SummarySaveButtonContent.INSTANCE);
}
