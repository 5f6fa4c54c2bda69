/*
 * Captures a label, an int value and saved flags so that invoke, given a Composer and a boxed
 * Integer, can call one of three composable functions with those same arguments, with kind picking
 * the callee. The incoming Integer is only unboxed or null-checked and never read further, because
 * the flags passed on come from this.flags.
 */
package app.ui.soundscape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.onboarding.OnboardingSteps;

public final class ActionLambda implements kotlin.jvm.functions.Function2 {
    public final int flags;
    public final int kind;
    public final String label;
    public final int value;

    /**
     * Fixes kind at 0, so objects built here always call pickerArtworkStub.
     */
    public ActionLambda(String label, int value, int flags) {
        this.kind = 0;
        this.label = label;
        this.value = value;
        this.flags = flags;
    }

    /**
     * Takes kind explicitly: 0 selects pickerArtworkStub, 1 stepLabelRow, and any other value,
     * negatives included, stepLabelItem.
     */
    public ActionLambda(int value, int flags, int kind, String label) {
        this.kind = kind;
        this.value = value;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        Integer changed = (Integer) changedObject;
        switch (kind) {
            case 0:
                changed.getClass();
                // Setting bit 0 marks the call as forced before updateChangedFlags runs; for
                // example flags 4 become 5, while an odd value such as 5 stays 5.
                int changedInstance = this.flags | 1;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedInstance);
                SoundscapePickerKt.pickerArtworkStub(this.label, this.value, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                changed.intValue();
                int changedInstance2 = this.flags | 1;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedInstance2);
                OnboardingSteps.stepLabelRow(this.label, this.value, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                changed.getClass();
                int changedInstance3 = this.flags | 1;
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedInstance3);
                OnboardingSteps.stepLabelItem(this.label, this.value, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
