/*
 * Holds a fixed set of ComposableLambda wrappers. Each one is built once when the class
 * initialises and is reused by every caller afterwards. Every field wraps a Function2 content
 * block from this package with composableLambdaInstance, using its own integer and false as the
 * second argument. Seven of the blocks come from the shared ComposableLambda2 holder and the rest
 * from singleton instance fields. Because the fields are static and final, any code that passes
 * one of them on always hands over the same object rather than building a new lambda each time.
 */
package app.journey.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class JourneyComposableSingletons {
    /**
     * What this renders is decided by the wrapped JourneyHomeSpacerContent.INSTANCE, not by the
     * field name.
     */
    public static final ComposableLambda topBarLambda =
            ComposableLambdaKt.composableLambdaInstance(584506074, false, JourneyHomeSpacerContent.INSTANCE);

    /**
     * Wraps SettingsIconLambda, which draws the settings icon with a description from the catalog
     * and a themed tint.
     */
    public static final ComposableLambda settingsIconLambda =
            ComposableLambdaKt.composableLambdaInstance(798257772, false, SettingsIconLambda.INSTANCE);

    public static final ComposableLambda sectionLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(1065967054, false, ComposableLambda2.JourneyHomeSectionLabel);

    public static final ComposableLambda itemContentLambda =
            ComposableLambdaKt.composableLambdaInstance(-1277701497, false, ComposableLambda2.JourneyHomeItemContent);

    public static final ComposableLambda spacerItemLambda =
            ComposableLambdaKt.composableLambdaInstance(1465538817, false, SpacerItemLambda.instance);

    public static final ComposableLambda audioTrackLambda =
            ComposableLambdaKt.composableLambdaInstance(-382817243, false, AudioTrackRepository.instance);

    public static final ComposableLambda cancelButtonTextLambda =
            ComposableLambdaKt.composableLambdaInstance(-514420052, false, ComposableLambda2.JourneyHomeCancelButtonText);

    public static final ComposableLambda saveButtonTextLambda =
            ComposableLambdaKt.composableLambdaInstance(-1695951905, false, ComposableLambda2.SaveButtonText);

    public static final ComposableLambda recordMicIconLambda =
            ComposableLambdaKt.composableLambdaInstance(-1142581857, false, RecordMicIconLambda.INSTANCE);

    public static final ComposableLambda swipeDeleteIconLambda =
            ComposableLambdaKt.composableLambdaInstance(2038766305, false, SwipeDismissDeleteIcon.instance);

    public static final ComposableLambda headerContentLambda =
            ComposableLambdaKt.composableLambdaInstance(2114571805, false, JourneyHomeHeaderContent.INSTANCE);

    public static final ComposableLambda closeIconTextLambda =
            ComposableLambdaKt.composableLambdaInstance(446588849, false, ComposableLambda2.CloseIconText);

    public static final ComposableLambda homeScreenCompositionLambda =
            ComposableLambdaKt.composableLambdaInstance(-949368085, false, HomeScreenCompositionLambda.INSTANCE);

    public static final ComposableLambda textButtonLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(-687224563, false, TextButtonLabel.instance);

    public static final ComposableLambda startNewChallengeLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(-202676155, false, StartNewChallengeLabel.instance);

    public static final ComposableLambda recordButtonLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(-1413076224, false, RecordButtonLabel.INSTANCE);

    public static final ComposableLambda gotItButtonTextLambda =
            ComposableLambdaKt.composableLambdaInstance(-1269724943, false, ComposableLambda2.GotItButtonText);

    public static final ComposableLambda notNowButtonTextLambda =
            ComposableLambdaKt.composableLambdaInstance(-1714371875, false, ComposableLambda2.NotNowButtonText);

    public static final ComposableLambda enterCodeLabelLambda =
            ComposableLambdaKt.composableLambdaInstance(-278440172, false, EnterCodeLabel.instance);
}
