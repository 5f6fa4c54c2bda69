package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.journey.ui.CustomConfigSheetKt;

// Recomposes one of two composables with the stored argument and updated flags.
public final class ComposableUpdateLambda implements Function2<Object, Object, Object> {
    /**
     * arg is passed through unchanged; flags gets its low bit set before updateChangedFlags
     * adjusts it.
     */
    public final int arg;
    public final int flags;
    public final int kind;

    public ComposableUpdateLambda(int arg, int flags, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // changedArg is only cast and checked. Its value is ignored in favour of the
                // stored flags.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // totalSegments is passed as 0 with its default bit (2) set, so it keeps its default.
                OnboardingStepsKt.StepProgressIndicator(this.arg, 0, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 2);
                return Unit.INSTANCE;
            // Kind 1 and any value other than 0 take this branch.
            default:
                ((Integer) changedArg).intValue();
                CustomConfigSheetKt.LayerCountBar(this.arg, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
