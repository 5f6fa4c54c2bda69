/*
 * Turns a zero-argument callback into the dispatch of one fixed action object. The variant chosen
 * at construction picks which singleton INSTANCE is passed to the stored onAction function each
 * time invoke runs. One class can serve many click sites, each told apart only by its variant
 * number. The value returned by the callback is discarded, and invoke always returns Unit.
 */
package app.recording.ui;

import kotlin.jvm.functions.Function1;

public final class ActionDispatchLambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke. Values 0 through 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int variant;
    /**
     * Receives every dispatched action. It is called once per invoke, except for variant 16, which
     * calls it twice.
     */
    public final Function1 onAction;

    /**
     * The arguments arrive as function then int but are stored in the opposite order; callers must
     * pass the callback first.
     */
    public ActionDispatchLambda(Function1 function1, int i) {
        this.variant = i;
        this.onAction = function1;
    }

    @Override
    public final Object invoke() {
        // A variant names a call site rather than a distinct action. For example, 1 and 13 both
        // send HiddenGem, 0 and 14 both send ActionButton, and 20, 25 and 28 all send EventStatus.
        switch (variant) {
            case 0:
                onAction.invoke(ActionButton.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 1:
                onAction.invoke(HiddenGem.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 2:
                onAction.invoke(BudgetManager.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 3:
                onAction.invoke(ArtistCredit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 4:
                onAction.invoke(Biquad.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 5:
                onAction.invoke(ComposableSingletonsJ.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 6:
                onAction.invoke(AffinityValue.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 7:
                onAction.invoke(DualSyncMode.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 8:
                onAction.invoke(HrtfData.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 9:
                onAction.invoke(ScheduleEngine.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 10:
                onAction.invoke(ComposableSingletonsJ.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 11:
                onAction.invoke(ComposableSingletonsJ.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 12:
                onAction.invoke(BarrelWheelPickerOverlayFactory.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 13:
                onAction.invoke(HiddenGem.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 14:
                onAction.invoke(ActionButton.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 15:
                onAction.invoke(ActivityPruner.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 16:
                // Variant 16 sends two actions in order, DualSyncMode then Biquad, as two separate
                // calls. The handler has fully processed the first before the second arrives.
                onAction.invoke(DualSyncMode.INSTANCE);
                onAction.invoke(Biquad.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 17:
                onAction.invoke(ComposableSingletonsH.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 18:
                onAction.invoke(ComposableSingletonsM.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 19:
                onAction.invoke(Alarm.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 20:
                onAction.invoke(EventStatus.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 21:
                onAction.invoke(AffirmationCache.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 22:
                onAction.invoke(ButtonLabelContent2.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 23:
                onAction.invoke(ButtonIcons.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 24:
                onAction.invoke(PaymentSheetScreens.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 25:
                onAction.invoke(EventStatus.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 26:
                onAction.invoke(MockAssetPackProvider.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 27:
                onAction.invoke(PaymentSheetScreens.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 28:
                onAction.invoke(EventStatus.INSTANCE);
                return kotlin.Unit.INSTANCE;
            // The default sends the same object as variant 21, so any unlisted variant behaves
            // exactly like 21.
            default:
                onAction.invoke(AffirmationCache.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
