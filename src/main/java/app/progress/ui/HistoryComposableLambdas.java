/*
 * Holds singleton composable lambdas for the journey history and storage screens. Each wraps a
 * content block from HistoryComposables, JourneyComposables or a single-instance class under a
 * fixed integer key. All are created once at class load with tracking off, so every caller shares
 * the same instance and the wrapped block is never swapped.
 */
package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HistoryComposableLambdas {
    public static final ComposableLambda clearCacheLambda = ComposableLambdaKt.composableLambdaInstance(-106385118, false, HistoryComposables.clearCacheContent);
    public static final ComposableLambda deleteJourneyLambda = ComposableLambdaKt.composableLambdaInstance(-2140756378, false, HistoryComposables.deleteJourneyContent);
    public static final ComposableLambda historyListLambda = ComposableLambdaKt.composableLambdaInstance(1329988232, false, HistoryComposables.historyListContent);
    public static final ComposableLambda storageScreenLambda = ComposableLambdaKt.composableLambdaInstance(1807721098, false, HistoryComposables.storageScreenContent);
    public static final ComposableLambda emptyHistoryLambda = ComposableLambdaKt.composableLambdaInstance(-697360625, false, JourneyComposables.emptyHistoryContent);
    /**
     * This field wraps FilterIconLambda.INSTANCE. To see what is drawn, go by that class rather
     * than by the field name.
     */
    public static final ComposableLambda snackbarLambda = ComposableLambdaKt.composableLambdaInstance(-159300480, false, FilterIconLambda.INSTANCE);
    public static final ComposableLambda journeyCardLambda = ComposableLambdaKt.composableLambdaInstance(-1721324916, false, JourneyComposables.journeyCardContent);
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(22635191, false, HistoryComposables.toolbarContent);
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1023531729, false, JourneyHistoryButtonLabel.INSTANCE);
}
