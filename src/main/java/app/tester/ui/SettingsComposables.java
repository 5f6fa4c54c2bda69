/*
 * Holds five settings content blocks, each wrapped once as a static ComposableLambda. Each wrapper
 * uses a fixed integer key and a content block taken from FeedbackCategory. Because they are
 * created at class initialization, every caller shares the same instances. Passing false makes
 * them untracked lambdas. The key must stay the same for a given block so Compose can match its
 * groups across recompositions.
 */
package app.tester.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsComposables {
    /**
     * The numeric key only identifies this lambda's group, and no two fields here share a key.
     */
    public static final ComposableLambda settingsTitleLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1300852553,
                    false,
                    FeedbackCategory.settingsTitleContent);
    public static final ComposableLambda settingsSubtitleLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    -521337152,
                    false,
                    FeedbackCategory.settingsSubtitleContent);
    public static final ComposableLambda settingsBodyLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    -395170806,
                    false,
                    FeedbackCategory.settingsBodyContent);
    public static final ComposableLambda settingsFooterLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    2077606785,
                    false,
                    FeedbackCategory.settingsFooterContent);
    public static final ComposableLambda settingsActionLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1519622722,
                    false,
                    FeedbackCategory.settingsActionContent);
}
