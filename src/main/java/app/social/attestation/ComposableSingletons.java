package app.social.attestation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each lambda is built once at class load and shared. Its integer key must stay unique and
 * unchanged, because Compose uses it to match groups across recompositions.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambda fragmentContent = ComposableLambdaKt.composableLambdaInstance(624029447, false, Affirmation.INSTANCE);
    /**
     * Key 62277896 matches the trace key inside BackIconLambda.
     */
    public static final ComposableLambda backButtonIcon = ComposableLambdaKt.composableLambdaInstance(62277896, false, BackIconLambda.INSTANCE);
    public static final ComposableLambda dialogContent = ComposableLambdaKt.composableLambdaInstance(-1852240528, false, FeedbackCategory.INSTANCE);
    public static final ComposableLambda sheetContent = ComposableLambdaKt.composableLambdaInstance(-763478934, false, BlitzItem.INSTANCE);
    public static final ComposableLambda cardContent = ComposableLambdaKt.composableLambdaInstance(986672059, false, AgreementState.INSTANCE);
    public static final ComposableLambda rowContent = ComposableLambdaKt.composableLambdaInstance(1842635690, false, AnalyticsCollector.rowContent);
    public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(743853350, false, AnalyticsCollector.buttonContent);
    public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(154485270, false, AudioQaReport.INSTANCE);
    public static final ComposableLambda footerContent = ComposableLambdaKt.composableLambdaInstance(897277110, false, UserRepository.INSTANCE);
}
