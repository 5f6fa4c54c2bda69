/*
 * Registers seventeen singleton composable lambdas for the parts of a journey entry. Each binds a
 * fixed integer key to a content block taken from HistoryComposables, JourneyComposables or a
 * class's INSTANCE. Every one is built by composableLambdaInstance with tracking off, once when
 * the class loads, and is then shared by each reader of the field. Compose uses the key to
 * identify the lambda's group, so keys here should stay distinct and unchanged when a block is
 * edited or a field is added.
 */
package app.progress.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class JourneyComposableLambdas {
    public static final ComposableLambda journeyTitleLambda = ComposableLambdaKt.composableLambdaInstance(-2124634318, false, HistoryComposables.journeyTitleContent);
    public static final ComposableLambda journeyDateLambda = ComposableLambdaKt.composableLambdaInstance(745685073, false, HistoryComposables.journeyDateContent);
    public static final ComposableLambda journeyDurationLambda = ComposableLambdaKt.composableLambdaInstance(-1151258627, false, HistoryComposables.journeyDurationContent);
    public static final ComposableLambda journeyDistanceLambda = ComposableLambdaKt.composableLambdaInstance(-1531769569, false, JourneyComposables.journeyDistanceContent);
    /**
     * The map entry wraps JourneyHistoryTitleItem.INSTANCE, and the stats entry on the next line
     * wraps StorageHistoryProgressItem.INSTANCE. To see what each draws, follow those classes
     * rather than the field names.
     */
    public static final ComposableLambda journeyMapLambda = ComposableLambdaKt.composableLambdaInstance(-1985302041, false, JourneyHistoryTitleItem.INSTANCE);
    public static final ComposableLambda journeyStatsLambda = ComposableLambdaKt.composableLambdaInstance(-1054143128, false, StorageHistoryProgressItem.INSTANCE);
    public static final ComposableLambda journeyActionLambda = ComposableLambdaKt.composableLambdaInstance(-2117558771, false, HistoryComposables.journeyActionContent);
    public static final ComposableLambda journeyIconLambda = ComposableLambdaKt.composableLambdaInstance(-1530340859, false, HistoryComposables.journeyIconContent);
    public static final ComposableLambda journeyBadgeLambda = ComposableLambdaKt.composableLambdaInstance(-1454950813, false, HistoryComposables.journeyBadgeContent);
    public static final ComposableLambda journeyNoteLambda = ComposableLambdaKt.composableLambdaInstance(469866145, false, HistoryComposables.journeyNoteContent);
    public static final ComposableLambda journeySwipeLambda = ComposableLambdaKt.composableLambdaInstance(-25723257, false, HistoryComposables.journeySwipeContent);
    public static final ComposableLambda journeyShareLambda = ComposableLambdaKt.composableLambdaInstance(469411081, false, HistoryComposables.journeyShareContent);
    /**
     * Delete content comes from JourneyComposables, as do the distance and route entries. The
     * other blocks in this class come from HistoryComposables or the two INSTANCE classes above.
     */
    public static final ComposableLambda journeyDeleteLambda = ComposableLambdaKt.composableLambdaInstance(-389901874, false, JourneyComposables.journeyDeleteContent);
    public static final ComposableLambda journeyPhotoLambda = ComposableLambdaKt.composableLambdaInstance(-200982480, false, HistoryComposables.journeyPhotoContent);
    public static final ComposableLambda journeyTagLambda = ComposableLambdaKt.composableLambdaInstance(-1118253518, false, HistoryComposables.journeyTagContent);
    public static final ComposableLambda journeyRouteLambda = ComposableLambdaKt.composableLambdaInstance(2010684855, false, JourneyComposables.journeyRouteContent);
    public static final ComposableLambda journeyFooterLambda = ComposableLambdaKt.composableLambdaInstance(-2039465445, false, HistoryComposables.journeyFooterContent);
}
