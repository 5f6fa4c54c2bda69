/*
 * Static holder of the composable lambdas the help-and-feedback UI reuses, created once when the
 * class loads. Each field wraps a shared body under a fixed integer key, with false as the second
 * argument of composableLambdaInstance. Reading any field forces all of them to be built, so each
 * wrapped body must already exist at that point.
 */
package app.feedback.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HelpFeedbackComposableLambdas {
    /**
     * Registered under -799822995, the same key HelpFeedbackBackIconLambda passes to
     * traceEventStart.
     */
    public static final ComposableLambda helpFeedbackBackIconLambda = ComposableLambdaKt.composableLambdaInstance(-799822995, false, HelpFeedbackBackIconLambda.INSTANCE);
    public static final ComposableLambda okTextButtonLambda = ComposableLambdaKt.composableLambdaInstance(-399073001, false, FeedbackLambdas.okTextButton);
    public static final ComposableLambda feedbackTitleLambda = ComposableLambdaKt.composableLambdaInstance(1351034379, false, SharedLambdas.feedbackTitle);
    public static final ComposableLambda helpDetailsLambda = ComposableLambdaKt.composableLambdaInstance(-1202539690, false, HelpDetailsLambda.helpDetails);
    public static final ComposableLambda surfaceContentLambda = ComposableLambdaKt.composableLambdaInstance(-121688623, false, FeedbackLambdas.surfaceContent);
    public static final ComposableLambda feedbackTextLambda = ComposableLambdaKt.composableLambdaInstance(860058915, false, SharedLambdas.feedbackText);
    public static final ComposableLambda notNowLambda = ComposableLambdaKt.composableLambdaInstance(809542283, false, FeedbackLambdas.notNow);
    public static final ComposableLambda leaveReviewLambda = ComposableLambdaKt.composableLambdaInstance(-431652826, false, FeedbackLambdas.leaveReview);
    public static final ComposableLambda okDialogButtonLambda = ComposableLambdaKt.composableLambdaInstance(1892875311, false, FeedbackLambdas.okDialogButton);
}
