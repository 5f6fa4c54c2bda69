/*
 * Stores a text, a selected flag, one callback and a flags word, and forwards them in invoke to
 * one of five composables chosen by the selector passed as the last constructor argument. The same
 * three values feed cancelDoneStep, VerificationScreenKt.d, SelectableRow, EngineToggle or
 * EditorDayChip. One class therefore serves every call of that text, boolean and callback shape.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.verification.VerificationScreenKt;

import app.alarm.ui.AlarmEditorSheetKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.onboarding.OnboardingSteps;
import app.tester.ui.EngineControlsTabKt;

public final class ComposableCallDispatcher implements Function2 {
    /**
     * Values 0 to 3 pick a named branch; any other value, including negatives, falls through to
     * EditorDayChip.
     */
    public final int $selector;
    public final String getText;
    public final Function0 getOnAction;
    public final int changed;
    public final boolean selected;

    public ComposableCallDispatcher(String str, boolean z, Function0 composableFunction0, int i, int i2) {
        this.$selector = i2;
        this.getText = str;
        this.selected = z;
        this.getOnAction = composableFunction0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$selector) {
            case 0:
                // The stored flags get their low bit set before updateChangedFlags; branches 2, 3
                // and default do the same.
                CancelSubscriptionFlowKt.cancelDoneStep(this.getText, this.selected, this.getOnAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                // Unlike the other branches, this one passes the stored flags unchanged together
                // with obj2's int, and returns whatever d returns instead of Unit.
                return VerificationScreenKt.d(this.getText, this.selected, this.getOnAction, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                OnboardingSteps.SelectableRow(this.getText, this.selected, this.getOnAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                EngineControlsTabKt.EngineToggle(this.getText, this.selected, this.getOnAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                AlarmEditorSheetKt.EditorDayChip(this.getText, this.selected, this.getOnAction, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
