/*
 * Creates seven composable lambdas once, at class initialization, and keeps them as shared
 * constants. Each wraps a Function2 body under a fixed key equal to the number in its field name
 * and is created untracked (false). The key for RemoveTimeIconLambda, -670481477, matches the key
 * its body passes to traceEventStart, so the two must change together.
 */
package app.notifications.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class NotificationSettingsSingletons {
    public static final ComposableLambda lambda993859524 = ComposableLambdaKt.composableLambdaInstance(993859524, false, NotificationSettingsLambdas.LAMBDA_993859524);
    public static final ComposableLambda lambda296904235 = ComposableLambdaKt.composableLambdaInstance(296904235, false, QuietHoursHeader.INSTANCE);
    public static final ComposableLambda lambdaMinus1639017623 = ComposableLambdaKt.composableLambdaInstance(-1639017623, false, SoundsHeaderItem.INSTANCE);
    public static final ComposableLambda lambda720027815 = ComposableLambdaKt.composableLambdaInstance(720027815, false, SchedulePreviewHeader.INSTANCE);
    public static final ComposableLambda lambda724985929 = ComposableLambdaKt.composableLambdaInstance(724985929, false, NotificationSettingsLambdas.LAMBDA_724985929);
    public static final ComposableLambda lambdaMinus670481477 = ComposableLambdaKt.composableLambdaInstance(-670481477, false, RemoveTimeIconLambda.INSTANCE);
    public static final ComposableLambda lambda276091927 = ComposableLambdaKt.composableLambdaInstance(276091927, false, AddTimeButton.INSTANCE);
}
