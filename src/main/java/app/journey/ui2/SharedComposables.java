/*
 * Creates four composable lambda instances when the class loads. Each wraps a FeedbackCategory
 * body under its own fixed key with tracking off, so each field holds one instance that every use
 * shares.
 */
package app.journey.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SharedComposables {
    public static final ComposableLambda lambda309679219 = ComposableLambdaKt.composableLambdaInstance(-309679219, false, FeedbackCategory.body309679219);
    public static final ComposableLambda lambda820512138 = ComposableLambdaKt.composableLambdaInstance(-820512138, false, FeedbackCategory.body820512138);
    public static final ComposableLambda lambda2134317580 = ComposableLambdaKt.composableLambdaInstance(-2134317580, false, FeedbackCategory.body2134317580);
    public static final ComposableLambda lambda1862762095 = ComposableLambdaKt.composableLambdaInstance(1862762095, false, FeedbackCategory.body1862762095);
}
