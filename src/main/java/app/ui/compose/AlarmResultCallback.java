package app.ui.compose;

import com.dalsatro.app.fragments.AlarmFragment;

// Activity result callbacks of AlarmFragment, selected by mode.
public final class AlarmResultCallback implements g.b_2 {
    public final int mode;
    public final AlarmFragment fragment;

    public AlarmResultCallback(AlarmFragment alarmFragment, int mode) {
        this.mode = mode;
        this.fragment = alarmFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The result type must match the registered contract. Mode 0 receives a Boolean, while
        // mode 1 and all others receive g.a_2. A mismatch fails the cast here.
        switch (this.mode) {
            case 0:
                AlarmFragment.onPermissionResult(this.fragment, (Boolean) obj);
                return;
            case 1:
                AlarmFragment.onAlarmCaptureResult(this.fragment, (g.a_2) obj);
                return;
            default:
                AlarmFragment.handleActivityResult(this.fragment, (g.a_2) obj);
                return;
        }
    }
}
