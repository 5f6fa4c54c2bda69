/*
 * A restart callback that calls JourneyCreationWizardScreen again with the captured state, action
 * handler and dismiss callback. Every classId value takes the same path. The incoming changed
 * argument is unboxed but not used; the captured $$changed is passed on instead.
 */
package app.ui.wizard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WizardStepLambda implements Function2 {
    public final int $r8$classId;
    public final JourneyCreationWizardState $state;
    public final int $$changed;
    public final Function1 $onAction;
    public final Function0 $onDismiss;

    public WizardStepLambda(JourneyCreationWizardState state, Function1 onAction, Function0 onDismiss, int changed, int classId) {
        this.$r8$classId = classId;
        this.$state = state;
        this.$onAction = onAction;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // ORing in 1 sets the lowest flag bit before updateChangedFlags adjusts the mask
                // for this restart call. The screen therefore does not reuse the mask unaltered.
                JourneyWizardComposablesKt.JourneyCreationWizardScreen(this.$state, this.$onAction, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer defaultComposer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function1 onAction = this.$onAction;
                Function0 onDismiss = this.$onDismiss;
                JourneyWizardComposablesKt.JourneyCreationWizardScreen(this.$state, onAction, onDismiss, defaultComposer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
