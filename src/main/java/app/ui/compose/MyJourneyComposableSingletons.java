/*
 * Holds shared ComposableLambda wrappers, created at class load, around the journey screen's
 * content blocks and icon composables. Callers therefore reuse one object per block instead of
 * building a new lambda on each composition. Each wrapper is made by composableLambdaInstance with
 * a fixed int key and false as the second argument.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MyJourneyComposableSingletons
{
    public static final ComposableLambda journeyContent = ComposableLambdaKt.composableLambdaInstance(-2028478118, false, JourneyLambda.contentLambda);
    public static final ComposableLambda journeyWrapper = ComposableLambdaKt.composableLambdaInstance(85018114, false, JourneyLambda.wrapperLambda);
    public static final ComposableLambda decreaseIcon = ComposableLambdaKt.composableLambdaInstance(-1699781490, false, DecreaseIconLambda.instance);
    public static final ComposableLambda increaseIcon = ComposableLambdaKt.composableLambdaInstance(-1807955003, false, IncreaseIconLambda.instance);
    /**
     * Each icon entry's key matches the key its class passes to traceEventStart; for example,
     * 421440257 appears both here and in StartJourneyIconComposable.
     */
    public static final ComposableLambda startJourneyIcon = ComposableLambdaKt.composableLambdaInstance(421440257, false, StartJourneyIconComposable.INSTANCE);
    public static final ComposableLambda progressIndicator = ComposableLambdaKt.composableLambdaInstance(-1759556118, false, ProgressIndicatorLambda.instance);
    public static final ComposableLambda playIcon = ComposableLambdaKt.composableLambdaInstance(1498294601, false, PlayIconComposable.INSTANCE);
    public static final ComposableLambda stopIcon = ComposableLambdaKt.composableLambdaInstance(-562908507, false, StopIconComposable.INSTANCE);
    public static final ComposableLambda pauseIcon = ComposableLambdaKt.composableLambdaInstance(461178024, false, PauseIconComposable.INSTANCE);
    /**
     * Separate from stopIcon, since it wraps StopIconLambda rather than StopIconComposable.
     */
    public static final ComposableLambda secondaryStopIcon = ComposableLambdaKt.composableLambdaInstance(-1600025084, false, StopIconLambda.instance);
    /**
     * startJourneyIcon, playIcon and resumeIcon all draw the PlayArrow glyph and differ only in
     * their translated description and key.
     */
    public static final ComposableLambda resumeIcon = ComposableLambdaKt.composableLambdaInstance(-575938553, false, ResumeIconComposable.INSTANCE);
    public static final ComposableLambda refreshIcon = ComposableLambdaKt.composableLambdaInstance(-1613055130, false, RefreshIconLambda.instance);
}
