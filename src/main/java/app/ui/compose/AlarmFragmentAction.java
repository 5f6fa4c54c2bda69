/*
 * Turns two AlarmFragment actions into a Kotlin Function0, chosen by the mode fixed at
 * construction. Mode 0 returns whatever AlarmFragment.provideValue yields for the fragment.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.AlarmFragment;

import alarm.ui.AlarmIntent;

import kotlin.jvm.functions.Function0;

// No-argument callbacks of AlarmFragment, selected by mode.
public final class AlarmFragmentAction implements Function0 {
    public final int mode;
    public final AlarmFragment fragment;

    public AlarmFragmentAction(AlarmFragment alarmFragment, int mode) {
        this.mode = mode;
        this.fragment = alarmFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AlarmFragment.provideValue(this.fragment);
            // Every mode other than 0 sends DismissEditor to the fragment's view model and returns
            // Unit.
            default:
                this.fragment.getViewModel().onAction(AlarmIntent.DismissEditor.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
