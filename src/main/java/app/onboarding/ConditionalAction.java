/*
 * Runs a callback with values chosen from an OnboardingWizardState that is read when invoked, not
 * when built, so later changes to that state are seen. The kind picks which check applies.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ConditionalAction implements Function0 {
    public final Function1 callback;
    public final OnboardingWizardState state;
    public final int kind;

    public ConditionalAction(OnboardingWizardState onboardingWizardState, Function1 function1, int kind) {
        this.kind = kind;
        this.state = onboardingWizardState;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Steps 2 and 4 send an extra value first, and these cases do not return, so the
                // callback then also gets DualSyncMode.INSTANCE. For example, step 2 yields
                // ConflictExplanation then DualSyncMode, while step 3 yields DualSyncMode alone.
                switch (this.state.currentStep) {
                    case 2:
                        this.callback.invoke(ConflictExplanation.INSTANCE);
                        break;
                    case 4:
                        this.callback.invoke(AffinityValue.INSTANCE);
                        break;
                }
                this.callback.invoke(DualSyncMode.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                if (this.state.micPermissionGranted) {
                    this.callback.invoke(DualSyncMode.INSTANCE);
                } else {
                    this.callback.invoke(EventStatus.INSTANCE);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 and 1 checks the notification flag instead.
            default:
                if (this.state.notificationsGranted) {
                    this.callback.invoke(DualSyncMode.INSTANCE);
                } else {
                    this.callback.invoke(HrtfData.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }
}
