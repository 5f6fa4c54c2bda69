package app.alarm.support;

import android.content.DialogInterface;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;

import app.recording.ui.RecordingDialogAction;

/**
 * {@link DialogInterface.OnClickListener} that captures one fragment or
 * activity plus a discriminator kind and forwards the click to the
 * matching handler.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * kind: 1 onboarding back-stack confirm, 2 recording activity; any other kind throws. target
     * must have the matching type or the cast throws.
     */
    public final int kind;
    public final Object target;

    public DialogClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                OnboardingWizardFragment.onBackStackPopConfirmed((OnboardingWizardFragment) target, dialog, which);
                break;
            case 2:
                ((SinewaveRecordingActivity) target).getViewModel().onAction(RecordingDialogAction.INSTANCE);
                break;
            default:
                throw new IllegalStateException("DialogClickDispatcher kind " + kind);
        }
    }
}
