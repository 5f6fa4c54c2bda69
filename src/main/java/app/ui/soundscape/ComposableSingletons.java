/*
 * Builds one ComposableLambda for each stateless content block when the class is initialised, each
 * with a fixed integer key and the tracked argument set to false. The fields are static final, so
 * every reader gets the same wrapper object. The class is abstract and has only static fields, so
 * it is never instantiated and serves only as a holder.
 */
package app.ui.soundscape;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda primaryLambda =
            ComposableLambdaKt.composableLambdaInstance(-151219663, false, DragHandleContent.INSTANCE);
    /**
     * This key is the same number CloseIconLambda passes to traceEventStart, so the wrapper and
     * its block's trace events carry one key; changing one without the other breaks that match.
     */
    public static final ComposableLambda closeIconLambda =
            ComposableLambdaKt.composableLambdaInstance(-844840792, false, CloseIconLambda.INSTANCE);
    public static final ComposableLambda instantPlayLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(1798629453, false, InstantPlayLabelItem.INSTANCE);
    public static final ComposableLambda spacerItemLambda =
            ComposableLambdaKt.composableLambdaInstance(-1949871365, false, SpacerItemContent.INSTANCE);
    public static final ComposableLambda pickerPlaceholderLambda =
            ComposableLambdaKt.composableLambdaInstance(407865336, false, PickerPlaceholderItem.INSTANCE);
    public static final ComposableLambda pickerIconFirstLambda =
            ComposableLambdaKt.composableLambdaInstance(-1095775105, false, PickerIconHolder.first);
    public static final ComposableLambda pickerIconSecondLambda =
            ComposableLambdaKt.composableLambdaInstance(-2136066944, false, PickerIconHolder.second);
    public static final ComposableLambda trackInfoIconLambda =
            ComposableLambdaKt.composableLambdaInstance(-1632083417, false, TrackInfoIcon.instance);
    public static final ComposableLambda journeyInfoIconLambda =
            ComposableLambdaKt.composableLambdaInstance(-2028662089, false, JourneyInfoIcon.instance);
    public static final ComposableLambda closeIconButtonLambda =
            ComposableLambdaKt.composableLambdaInstance(-834373011, false, CloseIcon.instance);
}
