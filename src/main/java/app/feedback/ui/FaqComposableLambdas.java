package app.feedback.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds each FAQ screen lambda once. Each key must equal the one its body traces with, as
 * 730551912 and 204605883 do. false creates them untracked.
 */
public abstract class FaqComposableLambdas {
    public static final ComposableLambda faqBackIconLambda = ComposableLambdaKt.composableLambdaInstance(730551912, false, FaqBackIconLambda.INSTANCE);
    public static final ComposableLambda faqTitleLambda = ComposableLambdaKt.composableLambdaInstance(762589946, false, SharedLambdas.faqTitle);
    public static final ComposableLambda faqSearchIconLambda = ComposableLambdaKt.composableLambdaInstance(204605883, false, FaqSearchIconLambda.INSTANCE);
    public static final ComposableLambda faqTextLambda = ComposableLambdaKt.composableLambdaInstance(445817628, false, SharedLambdas.faqText);
    public static final ComposableLambda faqItemLambda = ComposableLambdaKt.composableLambdaInstance(-1200262243, false, FaqEmptyStateComposables.instance);
    public static final ComposableLambda faqSectionLambda = ComposableLambdaKt.composableLambdaInstance(777350180, false, FeedbackLambdas.reportBug);
    public static final ComposableLambda faqHeaderLambda = ComposableLambdaKt.composableLambdaInstance(415640994, false, FeedbackLambdas.emailSupport);
}
