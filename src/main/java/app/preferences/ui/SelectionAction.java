/*
 * Handles choosing one of four reference voice options. Kind fixes the offered option (PM, FF, PF,
 * or SF for any other kind), and voice is the option currently chosen. Choosing the current option
 * calls onCurrent, and any other choice calls onSelect with the offered option, so exactly one
 * callback runs per invoke.
 */
package app.preferences.ui;

import app.journey3.ReferenceVoice;

import kotlin.jvm.functions.Function1;

public final class SelectionAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ReferenceVoice voice;
    public final kotlin.jvm.functions.Function0 onCurrent;
    public final Function1 onSelect;

    public SelectionAction(ReferenceVoice referenceVoice, kotlin.jvm.functions.Function0 onCurrent, Function1 onSelect, int kind) {
        this.kind = kind;
        this.voice = referenceVoice;
        this.onCurrent = onCurrent;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        ReferenceVoice voiceOption = this.voice;

        switch (kind) {

            case 0:
                ReferenceVoice Option = ReferenceVoice.PM;
                // Comparison is by identity, which is exact for enum constants. For example, kind
                // 0 with voice PM calls onCurrent, while kind 0 with voice FF calls onSelect(PM).
                if (voiceOption == Option) {
                    this.onCurrent.invoke();
                } else {
                    this.onSelect.invoke(Option);
                }
                return unit;
            case 1:
                ReferenceVoice FFValue = ReferenceVoice.FF;
                if (voiceOption == FFValue) {
                    this.onCurrent.invoke();
                } else {
                    this.onSelect.invoke(FFValue);
                }
                return unit;
            case 2:
                ReferenceVoice PFValue = ReferenceVoice.PF;
                if (voiceOption == PFValue) {
                    this.onCurrent.invoke();
                } else {
                    this.onSelect.invoke(PFValue);
                }
                return unit;

            default:
                // A null voice matches no option, so it always leads to onSelect in every branch.
                ReferenceVoice Voice = ReferenceVoice.SF;
                if (voiceOption == Voice) {
                    this.onCurrent.invoke();
                } else {
                    this.onSelect.invoke(Voice);
                }
                return unit;

        }
    }
}
