package app.alarm.support;

import android.content.DialogInterface;

import com.dalsatro.app.MainActivity;
import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;
import com.dalsatro.app.ui.AlarmDialogFragment;

import app.recording.ui.RecordingDialogAction;

/**
 * {@link DialogInterface.OnClickListener} that captures one fragment or
 * activity plus a discriminator kind and forwards the click to the
 * matching handler.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * kind: 0 alarm cancel, 1 onboarding back-stack confirm, 2 recording activity, 3 main
     * activity, 4 dynamic player stop, any other value static journey player. target must have the
     * matching type or the cast throws.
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
            case 0:
                AlarmDialogFragment.onCancelClick((AlarmDialogFragment) target, dialog, which);
                break;
            case 1:
                OnboardingWizardFragment.onBackStackPopConfirmed((OnboardingWizardFragment) target, dialog, which);
                break;
            case 2:
                ((SinewaveRecordingActivity) target).getViewModel().onAction(RecordingDialogAction.INSTANCE);
                break;
            case 3:
                MainActivity.onDialogClick((MainActivity) target, dialog, which);
                break;
            case 4:
                DynamicPlayerComposeFragment.onStopConfirmClicked((DynamicPlayerComposeFragment) target, dialog, which);
                break;
            default:
                StaticJourneyPlayerFragment.onDialogClick((StaticJourneyPlayerFragment) target, dialog, which);
                break;
        }
    }
}
