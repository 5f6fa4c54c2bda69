package app.ui.compose;

import com.dalsatro.app.fragments.AlarmFragment;

// Activity result callbacks of AlarmFragment, selected by mode.
public final class AlarmResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int mode;
    public final AlarmFragment fragment;

    public AlarmResultCallback(AlarmFragment alarmFragment, int mode) {
        this.mode = mode;
        this.fragment = alarmFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result type must match the registered contract. Mode 0 receives a Boolean, while
        // mode 1 and all others receive androidx.activity.result.ActivityResult. A mismatch fails the cast here.
        switch (this.mode) {
            case 0:
                AlarmFragment.onPermissionResult(this.fragment, (Boolean) obj);
                return;
            case 1:
                AlarmFragment.onAlarmCaptureResult(this.fragment, (androidx.activity.result.ActivityResult) obj);
                return;
            default:
                AlarmFragment.handleActivityResult(this.fragment, (androidx.activity.result.ActivityResult) obj);
                return;
        }
    }
}
