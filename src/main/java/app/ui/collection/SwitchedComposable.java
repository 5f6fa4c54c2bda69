/*
 * Stores an index, two callbacks and change bits so a card can be redrawn later as a (Composer,
 * Integer) function. Variant 0 draws RecordingHubSection.RecordingHeroCard, and any other value
 * draws JourneyScreens.JourneyCard with the same arguments.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.compose.JourneyScreens;

public final class SwitchedComposable implements Function2 {
    /**
     * 0 selects the hero card, and every other value selects the journey card.
     */
    public final int variant;
    public final Function0 getOnAction;
    public final Function0 getOnDismiss;
    public final int changedFlags;
    public final int index;

    /**
     * The first int is the card's index and the fourth is the change bits; variant comes last.
     */
    public SwitchedComposable(int i, Function0 composableFunction0, Function0 composableFunction02, int i2, int variant) {
        this.variant = variant;
        this.index = i;
        this.getOnAction = composableFunction0;
        this.getOnDismiss = composableFunction02;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                {
                    // Setting bit 0 forces the restarted card to recompose, and the incoming int
                    // is unboxed but never used.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    RecordingHubSection.RecordingHeroCard(this.index, this.getOnAction, this.getOnDismiss, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // The arguments are the same as in the hero card branch, so both cards must
                    // accept an index, two Function0 callbacks, a composer and flags.
                    JourneyScreens.JourneyCard(this.index, this.getOnAction, this.getOnDismiss, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
