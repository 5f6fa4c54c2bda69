/*
 * Builds the alarm screen's shared composable lambdas once, when the class loads. Each wraps a
 * stateless singleton body under a fixed key, with tracking turned off by the false argument.
 */
package app.alarm.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AlarmScreenComposables {
    public static final ComposableLambda deleteSelectedLambda =
        ComposableLambdaKt.composableLambdaInstance(-342275933, false, DeleteSelectedIcon.INSTANCE);
    /**
     * The keys match those the icon bodies pass to traceEventStart, for example 92224716 for
     * CancelIcon. A key changed in one place should be changed in the other.
     */
    public static final ComposableLambda cancelLambda =
        ComposableLambdaKt.composableLambdaInstance(92224716, false, CancelIcon.INSTANCE);
    public static final ComposableLambda addAlarmLambda =
        ComposableLambdaKt.composableLambdaInstance(657805260, false, AddAlarmIcon.INSTANCE);
    /**
     * The card and upcoming-alarm lambdas wrap the CycleSet, Biquad and ExposureScorer singletons
     * rather than icon bodies.
     */
    public static final ComposableLambda swipeToDismissAlarmCardLambda =
        ComposableLambdaKt.composableLambdaInstance(1732004886, false, CycleSet.INSTANCE);
    public static final ComposableLambda alarmCardLambda =
        ComposableLambdaKt.composableLambdaInstance(1956430323, false, Biquad.INSTANCE);
    public static final ComposableLambda nextUpcomingLambda =
        ComposableLambdaKt.composableLambdaInstance(1178526939, false, ExposureScorer.INSTANCE);
    public static final ComposableLambda deleteAlarmLambda =
        ComposableLambdaKt.composableLambdaInstance(-1492542256, false, DeleteAlarmIcon.INSTANCE);
}
