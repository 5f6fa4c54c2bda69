/*
 * A single Function2 holds thirteen composable bodies, each taking a Composer and an int change
 * mask, and the caseIndex fixed at construction picks which one runs on each invoke. Every branch
 * has the same shape: decide whether to skip, open a trace section if tracing is on, build or
 * reuse a click handler around callback, emit one Material3 button or app bar, then close the
 * trace. Cases 3 and 8 build top app bars whose navigation icon is another instance of this class
 * running case 2 or case 7, wrapped as a remembered composable lambda. Any index outside 0 to 11
 * runs the default branch.
 */
package app.subscription.ui2;

import app.social.sharing.ItemSelectionAction;

import kotlin.Unit;

import app.notifications.settings.ScreenSlotLambda;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.recording.ui.ActionLambda;

import kotlin.jvm.functions.Function1;

import app.journey.ui.AffirmationLambdaHolder;
import journey.DynamicPlayerLambdas;
import app.journey.ui.JourneyComposableSingletons;
import app.journey.ui.PlayerLambdas;
import app.journey.ui.SessionSummaryLambdas;
import app.journey.ui.EventDispatchAction;
import app.journey.ui.EventActionLambda;
import app.journey.ui.PlayerComposableLambdas;
import app.journey.ui.UiEventDispatcher;

import affirmation.BarrelWheelPickerItems;

import app.settings.ui.DataErasureLambdas;
import app.settings.ui.SettingsRowAction;

import app.theme.AppColors;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * Composable lambdas for several screens; caseIndex selects which one runs.
 */
public final class ScreenComposableLambda implements Function2 {
    /**
     * Every branch either wraps this in its click handler or hands it to a nested lambda. Its
     * identity decides whether a remembered handler is rebuilt on recomposition.
     */
    public final Function1 callback;

    /**
     * caseIndex is stored without a range check, so any value the switch does not match falls
     * through to the default branch.
     */
    public ScreenComposableLambda(Function1 callback, int caseIndex) {
        this.callback = callback;
        this.caseIndex = caseIndex;
    }

    /**
     * Only invoke reads this field, and it never changes, so a given instance always renders the
     * same content.
     */
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // In every branch p1 must be a Composer and p2 a Number; any other type fails with a
        // ClassCastException at the first cast.
        switch (caseIndex) {

        // Text button on the subscription screen; its handler wraps callback in an
        // ItemSelectionAction built with 13.
        case 0 -> {
                int changed = ((Number) p2).intValue();
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports it may skip. For example, changed 6 gives 6 & 3 = 2, so
                // skipping is allowed, while changed 1 gives 1 and forces the body to run.
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    // Tracing does nothing unless a trace is active, and a start here must be
                    // matched by the traceEventEnd below on the same path.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(722733387, changed, -1, "com.dalsatro.app.subscription.ui.android.SubscriptionContent.<anonymous>.<anonymous> (SubscriptionScreen.kt:97)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    // changed compares callback with the value stored at this slot during the last
                    // composition and records the new one. It must run on every pass, in the same
                    // order, so the slots stay aligned.
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    // Empty marks the first composition at this position. A new handler is built
                    // then, or when callback has changed; otherwise the stored one is reused, so
                    // onClick keeps the same identity across recompositions and the button is not
                    // invalidated needlessly.
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ItemSelectionAction(self.callback, 13);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    // The handler is read back only after the remembered slot is settled, and
                    // endReplaceGroup must follow so the group opened above is closed on every
                    // path through this branch.
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    // The button label comes from a shared static lambda, so onClick is the only
                    // argument that changes between calls.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.firstButtonContent, (Composer) p1, 805306368, 510);

                    // The trace check runs again here instead of reusing the earlier result, so a
                    // trace that started mid-body is not closed without a matching start.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                // Every branch returns Unit, whether it rendered or skipped to the group end.
                return Unit.INSTANCE;
            }

        // Second subscription text button. It follows case 0 step for step, but
        // ItemSelectionAction gets 14 and the label is secondButtonContent.
        case 1 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-858287614, changed, -1, "com.dalsatro.app.subscription.ui.android.SubscriptionContent.<anonymous>.<anonymous> (SubscriptionScreen.kt:111)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ItemSelectionAction(self.callback, 14);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ComposableSingletons.secondButtonContent, (Composer) p1, 805306368, 510);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Back button on the affirmation creation screen, which case 3 uses as its navigation
        // icon. The handler is an ActionLambda built from callback with 16.
        case 2 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1116758848, changed, -1, "com.dalsatro.app.journey.ui.android.CreateAffirmationScreen.<anonymous>.<anonymous> (CreateAffirmationScreen.kt:79)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionLambda(self.callback, 16);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    // The icon comes from AffirmationLambdaHolder.backIconLambda; onClick is the
                    // only argument tied to this instance.
                    IconButtonKt.IconButton(onClick, null, false, null, null, AffirmationLambdaHolder.backIconLambda, (Composer) p1, 196608, 30);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Top bar of the affirmation creation screen. Its navigation icon is not built inline but
        // by running case 2 through a nested instance.
        case 3 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-644253702, changed, -1, "com.dalsatro.app.journey.ui.android.CreateAffirmationScreen.<anonymous> (CreateAffirmationScreen.kt:70)");
                    }

                    // rememberComposableLambda keeps one ComposableLambda per call site and key,
                    // swapping in the new instance as its body on each pass. The key equals the
                    // trace id case 2 uses, and the nested instance shares this callback, so a
                    // changed callback reaches the back button.
                    ComposableLambda navigationIcon = ComposableLambdaKt.rememberComposableLambda(1116758848, true, new ScreenComposableLambda(this.callback, 2), (Composer) p1, 54);

                    // AppColors.surface is supplied as the container color; the colors are
                    // recomputed on each pass, not remembered.
                    TopAppBarColors colors = TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.surface, 0L, 0L, 0L, 0L, (Composer) p1, TopAppBarDefaults.$stable << 15, 30);

                    // The title comes from AffirmationLambdaHolder.titleLambda, and navigationIcon
                    // is the remembered lambda built above.
                    AppBarKt.TopAppBar(AffirmationLambdaHolder.titleLambda, null, navigationIcon, null, null, colors, null, (Composer) p1, 390, 90);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Icon button on the dynamic player screen; its handler wraps callback in an
        // EventDispatchAction built with 8.
        case 4 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(200573585, changed, -1, "com.dalsatro.app.journey.ui.android.DynamicPlayerScreen.<anonymous>.<anonymous> (DynamicPlayerScreen.kt:196)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new EventDispatchAction(self.callback, 8);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    // The icon content is DynamicPlayerLambdas.iconButtonContent; the remaining
                    // steps match the other icon-button branches.
                    IconButtonKt.IconButton(onClick, null, false, null, null, DynamicPlayerLambdas.iconButtonContent, (Composer) p1, 196608, 30);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Centered top bar of the journey home screen. Its actions slot is a ScreenSlotLambda
        // built from callback with 1 and remembered under its own key, so callback flows into the
        // actions rather than a click handler here.
        case 5 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1834839711, changed, -1, "com.dalsatro.app.journey.ui.android.JourneyHomeScreen.<anonymous> (JourneyHomeScreen.kt:105)");
                    }

                    ComposableLambda actions = ComposableLambdaKt.rememberComposableLambda(-1060791153, true, new ScreenSlotLambda(this.callback, 1), (Composer) p1, 54);

                    // Sets AppColors.background as the container, textPrimary for the title and
                    // actionTint for the action icons.
                    TopAppBarColors colors = TopAppBarDefaults.INSTANCE.centerAlignedTopAppBarColors_zjMxDiM(AppColors.background, 0L, 0L, AppColors.textPrimary, AppColors.actionTint, (Composer) p1, TopAppBarDefaults.$stable << 15, 6);

                    // actions goes into the fourth argument, the actions slot; the title is
                    // JourneyComposableSingletons.topBarLambda.
                    AppBarKt.CenterAlignedTopAppBar(JourneyComposableSingletons.topBarLambda, null, null, actions, null, colors, null, (Composer) p1, 3078, 86);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Icon button on the journey landing screen; its handler is an EventActionLambda built
        // from callback with 17, and the icon is PlayerLambdas.previewLambda.
        case 6 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1718990965, changed, -1, "com.dalsatro.app.journey.ui.android.JourneyLandingScreen.<anonymous>.<anonymous> (JourneyLandingScreen.kt:70)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new EventActionLambda(self.callback, 17);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    IconButtonKt.IconButton(onClick, null, false, null, null, PlayerLambdas.previewLambda, (Composer) p1, 196608, 30);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Navigation icon for the preset selector screen, which case 8 nests. Its handler is an
        // EventActionLambda with 20, and the icon is SessionSummaryLambdas.shareLambda.
        case 7 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1929924338, changed, -1, "com.dalsatro.app.journey.ui.android.PresetSelectorScreen.<anonymous>.<anonymous> (PresetSelectorScreen.kt:111)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new EventActionLambda(self.callback, 20);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    IconButtonKt.IconButton(onClick, null, false, null, null, SessionSummaryLambdas.shareLambda, (Composer) p1, 196608, 30);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Preset selector top bar. It mirrors case 3 but nests case 7, uses AppColors.background
        // for the container and SessionSummaryLambdas.headerLambda as the title.
        case 8 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1798077676, changed, -1, "com.dalsatro.app.journey.ui.android.PresetSelectorScreen.<anonymous> (PresetSelectorScreen.kt:102)");
                    }

                    // The key matches the trace id of case 7, and the nested instance reuses this
                    // callback, so both levels react to the same callback change.
                    ComposableLambda navigationIcon = ComposableLambdaKt.rememberComposableLambda(-1929924338, true, new ScreenComposableLambda(this.callback, 7), (Composer) p1, 54);

                    TopAppBarColors colors = TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(AppColors.background, 0L, 0L, 0L, 0L, (Composer) p1, TopAppBarDefaults.$stable << 15, 30);

                    AppBarKt.TopAppBar(SessionSummaryLambdas.headerLambda, null, navigationIcon, null, null, colors, null, (Composer) p1, 390, 90);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Text button on the session summary screen; its handler is a UiEventDispatcher built with
        // 8.
        case 9 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1363523824, changed, -1, "com.dalsatro.app.journey.ui.android.SessionSummaryScreen.<anonymous>.<anonymous> (SessionSummaryScreen.kt:193)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new UiEventDispatcher(self.callback, 8);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, PlayerComposableLambdas.textButtonContent, (Composer) p1, 805306368, 510);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // A second session summary text button that differs from case 9 only in the dispatcher
        // argument 9 and its nestedTextButtonContent label.
        case 10 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1109929402, changed, -1, "com.dalsatro.app.journey.ui.android.SessionSummaryScreen.<anonymous>.<anonymous>.<anonymous> (SessionSummaryScreen.kt:180)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new UiEventDispatcher(self.callback, 9);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, PlayerComposableLambdas.nestedTextButtonContent, (Composer) p1, 805306368, 510);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Floating action button on the affirmations list; its handler is a UiEventDispatcher
        // built with 25.
        case 11 -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2008985519, changed, -1, "com.dalsatro.app.affirmation.ui.android.AffirmationsListScreen.<anonymous> (AffirmationsListScreen.kt:49)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new UiEventDispatcher(self.callback, 25);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    // The container color is AppColors.accent and the content color is
                    // AppColors.textPrimary; the icon is BarrelWheelPickerItems.addIconLambda.
                    FloatingActionButtonKt.FloatingActionButton_X_z6DiA(onClick, null, null, AppColors.accent, AppColors.textPrimary, null, null, BarrelWheelPickerItems.addIconLambda, (Composer) p1, 12582912, 102);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        // Every other caseIndex lands here, including negatives and values above 11. It renders a
        // settings screen text button whose handler is a SettingsRowAction built with 3.
        default -> {
                int changed = ((Number) p2).intValue();
                if ((changed & 3) != 2 || !((Composer) p1).getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(79100456, changed, -1, "com.dalsatro.app.settings.ui.NewSettingsScreen.<anonymous> (NewSettingsScreen.kt:531)");
                    }

                    ((Composer) p1).startReplaceGroup(5004770);

                    ScreenComposableLambda self = this;
                    boolean invalid = ((Composer) p1).changed(self.callback);
                    Object remembered = ((Composer) p1).rememberedValue();
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        // As in the other branches, the wrapper is rebuilt only on first
                        // composition or when callback changes.
                        remembered = new SettingsRowAction(self.callback, 3);
                        ((Composer) p1).updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    ((Composer) p1).endReplaceGroup();

                    // The label is DataErasureLambdas.textLambda, shared static content like the
                    // other button labels.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DataErasureLambdas.textLambda, (Composer) p1, 805306368, 510);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer) p1).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
