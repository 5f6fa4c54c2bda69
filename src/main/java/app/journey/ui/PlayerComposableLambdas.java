/*
 * Holds composable content pieces for the player and session-summary screens as static
 * ComposableLambda singletons. Each is created once when the class is first initialized and is
 * then shared by every caller. Each field wraps one of three things: a field of ComposableLambda2,
 * the INSTANCE singleton of another class, or an inline lambda that forwards to a top-level
 * composable. The class is abstract, so it cannot be instantiated directly and is only read
 * through its fields.
 */
package app.journey.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class PlayerComposableLambdas {
    /**
     * The first argument is the key the Compose runtime knows the lambda by. Each key must stay
     * distinct within this class and unchanged. The false argument creates the instance untracked.
     * Reading a body from another holder, such as ComposableLambda2,
     * initializes that holder first. If that holder's initialization reads back into this class,
     * it sees these fields still null, because this class's static initializer has not finished
     * yet. Fields are initialized in textual order, not letter order.
     */
    public static final ComposableLambda composableC = ComposableLambdaKt.composableLambdaInstance(113141635, false, ComposableLambda2.SessionSummaryTextButtonText);
    /**
     * Every ComposableLambda2 body here is read during this class's static initialization. A
     * failure in ComposableLambda2's initializer therefore surfaces when any field of this class
     * is first touched.
     */
    public static final ComposableLambda composableE = ComposableLambdaKt.composableLambdaInstance(-971447821, false, ComposableLambda2.SessionSummaryDoneButtonText);
    /**
     * Wraps the shared CloseIconLambda singleton, so every use of composableH draws the same body.
     */
    public static final ComposableLambda composableH = ComposableLambdaKt.composableLambdaInstance(588662369, false, CloseIconLambda.INSTANCE);
    /**
     * Lazy-list item content: the LazyItemScope is forwarded, but the incoming changed flags are
     * dropped and 0 is passed. SessionSummaryItem therefore gets no change hints from here.
     */
    public static final ComposableLambda composableI = ComposableLambdaKt.composableLambdaInstance(-1082570325, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
        SessionSummaryItemKt.SessionSummaryItem(scope, composer, 0);
        return Unit.INSTANCE;
    });
    /**
     * The body comes from the SessionSummarySpacerItem singleton, so the arguments the runtime
     * passes must match what that class implements.
     */
    public static final ComposableLambda composableJ = ComposableLambdaKt.composableLambdaInstance(-434342868, false, SessionSummarySpacerItem.INSTANCE);
    /**
     * Row content for a button: the RowScope goes to SessionSummaryButtonLabel with flags 0, and
     * the caller's changed value is discarded.
     */
    public static final ComposableLambda composableK = ComposableLambdaKt.composableLambdaInstance(936180228, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
        SessionSummaryButtonLabelKt.SessionSummaryButtonLabel(scope, composer, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda composableL = ComposableLambdaKt.composableLambdaInstance(2052357725, false, SessionSummaryTextLabel.INSTANCE);
    public static final ComposableLambda composableM = ComposableLambdaKt.composableLambdaInstance(200289563, false, ComposableLambda2.SessionSummaryOutlinedRetryText);
    /**
     * Forwards to BoldButtonLabel in the same way: the scope is passed on, changed is ignored and
     * 0 is sent.
     */
    public static final ComposableLambda composableN = ComposableLambdaKt.composableLambdaInstance(-1010189359, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
        BoldButtonLabelKt.BoldButtonLabel(scope, composer, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda composableO = ComposableLambdaKt.composableLambdaInstance(-22788977, false, ComposableLambda2.SessionSummaryOutlinedButtonText);
    public static final ComposableLambda composableP = ComposableLambdaKt.composableLambdaInstance(1547837225, false, ShareButtonLabel.INSTANCE);
    /**
     * CoffeeButtonContent also gets the RowScope and flags of 0, so the three RowScope lambdas
     * here share one shape, and a new one should follow it.
     */
    public static final ComposableLambda composableQ = ComposableLambdaKt.composableLambdaInstance(-1495728064, false, (Function3<RowScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
        CoffeeButtonContentKt.CoffeeButtonContent(scope, composer, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda composableR = ComposableLambdaKt.composableLambdaInstance(829545093, false, ComposableLambda2.SessionSummaryOutlinedDoneText);
    public static final ComposableLambda composableS = ComposableLambdaKt.composableLambdaInstance(-2120864484, false, ComposableLambda2.SessionSummaryRetryButtonText);
    public static final ComposableLambda composableT = ComposableLambdaKt.composableLambdaInstance(1264391429, false, ComposableLambda2.SessionSummaryTextButtonLabel);
    public static final ComposableLambda composableV = ComposableLambdaKt.composableLambdaInstance(1878097498, false, ComposableLambda2.SessionSummaryOutlinedLabel);
    public static final ComposableLambda composableW = ComposableLambdaKt.composableLambdaInstance(-1571486929, false, ComposableLambda2.SessionSummaryEmptyText);
    public static final ComposableLambda composableX = ComposableLambdaKt.composableLambdaInstance(1318485075, false, ComposableLambda2.SessionSummaryIconButtonText);
    public static final ComposableLambda composableY = ComposableLambdaKt.composableLambdaInstance(335491698, false, ComposableLambda2.SessionSummaryIconButtonLabel);
    public static final ComposableLambda composableZ = ComposableLambdaKt.composableLambdaInstance(-1045086875, false, ComposableLambda2.SessionSummaryNextButtonText);
    public static final ComposableLambda composableAa = ComposableLambdaKt.composableLambdaInstance(1871899555, false, ComposableLambda2.SessionSummaryOutlinedIconButtonText);
    /**
     * Fields composableAb to composableAd wrap label singletons rather than ComposableLambda2
     * fields, so their bodies are fixed by those classes.
     */
    public static final ComposableLambda composableAb = ComposableLambdaKt.composableLambdaInstance(261864883, false, UseNextTimeLabelLambda.INSTANCE);
    public static final ComposableLambda composableAc = ComposableLambdaKt.composableLambdaInstance(-350041110, false, NotNowLabelLambda.INSTANCE);
    public static final ComposableLambda composableAd = ComposableLambdaKt.composableLambdaInstance(-1890443409, false, ThumbsUpLabelContent.INSTANCE);
    /**
     * Scope-free content: a Function2 of Composer and flags that forwards to
     * ThumbsDownEmojiContent with flags of 0. The cast fixes the lambda's type, so
     * composableLambdaInstance receives a Function2 rather than a Function3.
     */
    public static final ComposableLambda composableAe = ComposableLambdaKt.composableLambdaInstance(-2138275482, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        ThumbsDownEmojiContentKt.ThumbsDownEmojiContent(composer, 0);
        return Unit.INSTANCE;
    });
    /**
     * Same scope-free shape as composableAe, here for NoEntryEmojiBox.
     */
    public static final ComposableLambda composableAf = ComposableLambdaKt.composableLambdaInstance(-1094487513, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
        NoEntryEmojiBoxKt.NoEntryEmojiBox(composer, 0);
        return Unit.INSTANCE;
    });
    /**
     * Field letters are not contiguous: there is no composableD, composableF, composableG,
     * composableU or composableAg. A letter says nothing about order or count.
     */
    public static final ComposableLambda composableAh = ComposableLambdaKt.composableLambdaInstance(1276873207, false, ComposableLambda2.SessionSummaryCancelButtonText);
}
