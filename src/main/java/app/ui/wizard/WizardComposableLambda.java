/*
 * Replays one of two quick-start composables with a stored wizard state and action callback when
 * Compose invokes it. Kind 0 selects Tier1QuickStart and any other kind selects
 * PrimaryIVoiceSelectorRow. Both cases unbox the Integer argument without using its value, take
 * their flags from changed with bit 0 set, and return Unit.
 */
package app.ui.wizard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

/** Re-invokes one of the quick-start composables on recomposition; kind selects which one. */
public final class WizardComposableLambda implements Function2 {
    public final int kind;
    /**
     * Passed unchanged to whichever composable kind selects, together with onAction.
     */
    public final JourneyCreationWizardState state;
    public final Function1 onAction;
    public final int changed;

    public WizardComposableLambda(JourneyCreationWizardState state, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // changed | 1 sets bit 0, so changed 0 reaches updateChangedFlags as 1.
                QuickStartSectionKt.Tier1QuickStart(this.state, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                QuickStartSectionKt.PrimaryIVoiceSelectorRow(this.state, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
