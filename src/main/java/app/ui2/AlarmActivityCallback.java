/*
 * Adapts a two-argument Kotlin function to AlarmActivity's toggle handlers; kind chooses which
 * handler receives the alarm item and its new boolean.
 */
package app.ui2;

import com.dalsatro.app.AlarmActivity;

import kotlin.jvm.functions.Function2;

public final class AlarmActivityCallback implements Function2<Object, Object, Object> {

    public final int kind;
    public final AlarmActivity activity;

    public AlarmActivityCallback(AlarmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The arguments must be an AlarmItem and a Boolean; any other type throws
        // ClassCastException, and a null Boolean throws NullPointerException when unboxed.
        AlarmItem alarmItem = (AlarmItem) obj;
        boolean boolValue = (Boolean) obj2;
        switch (kind) {
            case 0:
                return AlarmActivity.onAlarmToggled(this.activity, alarmItem, boolValue);
            default:
                return AlarmActivity.onVibrateToggled(this.activity, alarmItem, boolValue);
        }
    }
}
