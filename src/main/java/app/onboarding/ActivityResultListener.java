/*
 * Routes the Boolean result of an activity-result request to one of two static handlers on
 * OnboardingWizardFragment, chosen by the kind value fixed at construction.
 */
package app.onboarding;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;

public final class ActivityResultListener implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final int kind;
    public final OnboardingWizardFragment fragment;

    public ActivityResultListener(OnboardingWizardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean result) {
        // Only kind 0 reaches the mic handler; any other value, such as 1 or -1, goes to the
        // notification handler.
        switch (kind) {
            case 0:
                OnboardingWizardFragment.onMicPermissionResult(fragment, result);
                break;
            default:
                OnboardingWizardFragment.onNotificationPermissionResult(fragment, result);
                break;
        }
    }
}
