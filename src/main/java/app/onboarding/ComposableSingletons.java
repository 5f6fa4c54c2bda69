/*
 * Static registry of composable lambdas. Each final field wraps a stateless block in a
 * ComposableLambda under an integer key, once at class initialization, so every composition shares
 * the same wrapper objects. The blocks come either from INSTANCE singletons or from static fields
 * of FeedbackCategory. Callers read these fields directly, and nothing here changes after
 * initialization.
 */
package app.onboarding;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * Key -984201890 matches the key ComposableSingletonWaitingText passes to traceEventStart.
     * spaceLambda, statusLambda and storageLambda are paired with their bodies' trace keys in the
     * same way.
     */
    public static final ComposableLambda waitingLambda = ComposableLambdaKt.composableLambdaInstance(-984201890, false, ComposableSingletonWaitingText.INSTANCE);
    /**
     * Every entry in this class passes false as the tracked argument of composableLambdaInstance.
     */
    public static final ComposableLambda connectingLambda = ComposableLambdaKt.composableLambdaInstance(-1325649127, false, AnimatedVisibilityTintedContent.INSTANCE);
    public static final ComposableLambda spaceLambda = ComposableLambdaKt.composableLambdaInstance(421296583, false, ComposableSingletonSpaceText.INSTANCE);
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-1291983678, false, AnimatedVisibilityContent.INSTANCE);
    public static final ComposableLambda statusLambda = ComposableLambdaKt.composableLambdaInstance(-971636826, false, ComposableSingletonStatusText.INSTANCE);
    public static final ComposableLambda animatedSurfaceLambda = ComposableLambdaKt.composableLambdaInstance(1610050209, false, AnimatedSurfaceContent.INSTANCE);
    public static final ComposableLambda storageLambda = ComposableLambdaKt.composableLambdaInstance(1930397061, false, ComposableSingletonStorageWarning.INSTANCE);
    public static final ComposableLambda errorSurfaceLambda = ComposableLambdaKt.composableLambdaInstance(217116800, false, ErrorSurfaceContent.INSTANCE);
    /**
     * The entries from here on that read FeedbackCategory fields are wrapped exactly like the
     * INSTANCE-based ones; only the source of the block differs.
     */
    public static final ComposableLambda lambdaMinus914869338 = ComposableLambdaKt.composableLambdaInstance(-914869338, false, FeedbackCategory.contentMinus914869338);
    public static final ComposableLambda lambda370193191 = ComposableLambdaKt.composableLambdaInstance(370193191, false, FeedbackCategory.content370193191);
    public static final ComposableLambda lambda505459183 = ComposableLambdaKt.composableLambdaInstance(505459183, false, FeedbackCategory.content505459183);
    public static final ComposableLambda lambdaMinus553324790 = ComposableLambdaKt.composableLambdaInstance(-553324790, false, FeedbackCategory.contentMinus553324790);
    public static final ComposableLambda lambdaMinus1157344269 = ComposableLambdaKt.composableLambdaInstance(-1157344269, false, FeedbackCategory.contentMinus1157344269);
    public static final ComposableLambda lambdaMinus384302318 = ComposableLambdaKt.composableLambdaInstance(-384302318, false, FeedbackCategory.contentMinus384302318);
    public static final ComposableLambda lambda388739633 = ComposableLambdaKt.composableLambdaInstance(388739633, false, FeedbackCategory.content388739633);
    /**
     * The button-content entries follow the same pattern: one key and one shared block each.
     */
    public static final ComposableLambda setReminderButtonLambda = ComposableLambdaKt.composableLambdaInstance(747295524, false, SetReminderButtonContent.INSTANCE);
    public static final ComposableLambda nextButtonLambda = ComposableLambdaKt.composableLambdaInstance(-485904355, false, NextButtonContent2.INSTANCE);
    public static final ComposableLambda continueButtonLambda = ComposableLambdaKt.composableLambdaInstance(-488720478, false, ContinueButtonContent.INSTANCE);
    public static final ComposableLambda lambdaMinus2023731231 = ComposableLambdaKt.composableLambdaInstance(-2023731231, false, FeedbackCategory.contentMinus2023731231);
    public static final ComposableLambda lambdaMinus991338707 = ComposableLambdaKt.composableLambdaInstance(-991338707, false, FeedbackCategory.contentMinus991338707);
    public static final ComposableLambda lambdaMinus1118302186 = ComposableLambdaKt.composableLambdaInstance(-1118302186, false, FeedbackCategory.contentMinus1118302186);
    /**
     * Every key in this class is distinct, and also distinct from the keys in
     * ComposableSingletonsHolder. A new entry should take a key that is not used in either class.
     */
    public static final ComposableLambda retryButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1273801980, false, RetryButtonContent.INSTANCE);
    public static final ComposableLambda buttonLabelLambda = ComposableLambdaKt.composableLambdaInstance(-321192045, false, ButtonLabelContent.INSTANCE);
    public static final ComposableLambda lambda961586720 = ComposableLambdaKt.composableLambdaInstance(961586720, false, FeedbackCategory.content961586720);
    /**
     * This is the last field. Field initializers run in declaration order, but no entry reads
     * another, so their order has no effect.
     */
    public static final ComposableLambda privacyCodeButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1299488617, false, PrivacyCodeButtonContent.INSTANCE);
}
