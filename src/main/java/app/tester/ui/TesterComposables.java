/*
 * Wraps the tester tab header and footer content as two shared static ComposableLambda instances
 * with fixed keys, so Compose matches the same group on every composition.
 */
package app.tester.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TesterComposables {
    public static final ComposableLambda tabHeaderLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1033407678,
                    false,
                    FeedbackCategory.tabHeaderContent);
    public static final ComposableLambda tabFooterLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    690997,
                    false,
                    FeedbackCategory.tabFooterContent);
}
