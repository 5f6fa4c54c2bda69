/*
 * Restart lambda for Compose. When a recompose scope re-runs, invoke(composer, changed) replays
 * one of two composables with the flag and the two callbacks captured at construction. Kind 0
 * replays UgcTermsDialog, and every other kind replays OnboardingSteps.HeadphoneStep.
 */
package app.social.sharing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.onboarding.OnboardingSteps;

public final class ComposeLambdaPair implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function0 first;
    public final Function0 second;
    /**
     * Changed flags from the original call. They are reused on each restart; the changed argument
     * given to invoke is only unboxed.
     */
    public final int flags;

    public ComposeLambdaPair(boolean flag, Function0 first,
                        Function0 second, int flags, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0: {
                ((Integer) changedArg).intValue();
                // OR-ing 1 sets bit 0 before updateChangedFlags adjusts the stored flags for the
                // replayed call; for example, stored flags 6 become 7 before adjustment.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ShareMyVoiceComponentsKt.UgcTermsDialog(
                        flag, first, second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                OnboardingSteps.INSTANCE.HeadphoneStep(
                        flag, first, second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
