/*
 * Adapts two AlarmFragment handlers to a Kotlin Function1 over AlarmItem, with one handler per
 * instance chosen by the mode given at construction. The handler's own return value is passed back
 * unchanged.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.AlarmFragment;

import app.ui2.AlarmItem;

import kotlin.jvm.functions.Function1;

// Alarm item callbacks of AlarmFragment, selected by mode.
public final class AlarmFragmentCallback implements Function1 {
    public final int mode;
    public final AlarmFragment fragment;

    public AlarmFragmentCallback(AlarmFragment alarmFragment, int mode) {
        this.mode = mode;
        this.fragment = alarmFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be an AlarmItem, in both modes; any other object fails the
                // cast.
                return AlarmFragment.onScheduleAlarm(this.fragment, (AlarmItem) obj);
            default:
                return AlarmFragment.handleAlarmItem(this.fragment, (AlarmItem) obj);
        }
    }
}
