/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * Composer. The constructor used decides the variant: the (label, color, selected, ...) order
 * stores 1, and the (label, selected, color, ...) order stores 0. invoke then switches on that
 * value to call either CollectionsGrid.segmentLabel or OnboardingSteps.VoicePreviewChip.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.onboarding.OnboardingSteps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition lambda that calls the composable again with the stored arguments.
public final class ContentWrapper implements Function2 {
    public final int variant;
    public final long color;
    public final boolean selected;
    public final Function0 onClick;
    public final String label;
    public final int changedFlags;

    /**
     * The two overloads differ only in where color and selected sit, so the argument order at the
     * call site alone decides which composable is replayed.
     */
    public ContentWrapper(String label, long color, boolean selected, Function0 onClick, int changedFlags) {
        this.variant = 1;
        this.label = label;
        this.color = color;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public ContentWrapper(String label, boolean selected, long color, Function0 onClick, int changedFlags) {
        this.variant = 0;
        this.label = label;
        this.selected = selected;
        this.color = color;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is unboxed but not used. The stored flags get bit 0 set,
        // which Compose treats as a force bit, before updateChangedFlags adjusts them for the
        // replayed call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long colorValue = this.color;
        int kind = this.variant;
        String str = this.label;
        Function0 action = this.onClick;
        boolean isSelected = this.selected;
        // Any variant other than 0 takes the default branch, so the 1 stored by the first
        // constructor replays VoicePreviewChip.
        switch (kind) {
            case 0:
                CollectionsGrid.segmentLabel(updatedFlags, colorValue, action, composer, str, isSelected);
                return Unit.INSTANCE;
            default:
                OnboardingSteps.VoicePreviewChip(updatedFlags, colorValue, action, composer, str, isSelected);
                return Unit.INSTANCE;
        }
    }
}
