/*
 * Restarts one of seven composables that each take two no-argument callbacks, picked by kind, when
 * Compose supplies a composer and a changed mask. Kinds 0 and 1 call two first-recording
 * onboarding steps, and kinds 2 to 4 call composables from the recording bottom sheet. Kind 5
 * calls one from the sinewave recording screen, and any other kind calls the journey home screen's
 * invite code prompt. Every branch passes first, second and the adjusted flags in the same order,
 * so callers must store the callbacks in the order the chosen composable expects.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.journey.ui.JourneyHomeScreenKt;
import app.recording.ui.SinewaveRecordingScreenKt;

public final class SectionInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final int flags;

    public SectionInvoker(kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // toolbarModel holds the changed flags passed to each composable.
        int toolbarModel;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();

        switch (kind) {

            case 0:
                // Each branch ignores the caller's mask and sets bit 0 of the stored flags,
                // marking a forced run.
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                FirstRecordingOnboardingKt.WhyRecordStep(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;
            case 1:
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                FirstRecordingOnboardingKt.RecordFirstStep(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;
            case 2:
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                RecordingBottomSheetKt.PermissionDeniedBanner(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;
            case 3:
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                // Kinds 3 and 5 call composables with the same name from different files, so
                // changing the kind between them changes which screen's card appears.
                RecordingBottomSheetKt.YouPerspectivePromptCard(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;
            case 4:
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                RecordingBottomSheetKt.PreviewPromptCard(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;
            case 5:
                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                SinewaveRecordingScreenKt.YouPerspectivePromptCard(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;

            // Any kind above 5, or below 0, falls through to here.
            default:

                toolbarModel = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                JourneyHomeScreenKt.inviteCodePromptCard(this.first, this.second, composer, toolbarModel);
                return kotlin.Unit.INSTANCE;

        }
    }
}
