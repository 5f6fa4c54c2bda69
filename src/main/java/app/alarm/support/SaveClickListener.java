/*
 * Holds the alarm dialog's input views and day list until the dialog button it is attached to is
 * clicked, then hands them, with the dialog and the button id, to AlarmDialogFragment.onSaveClick.
 */
package app.alarm.support;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsatro.app.ui.AlarmDialogFragment;

import java.util.List;

/**
 * {@link DialogInterface.OnClickListener} that forwards the click to
 * {@code AlarmDialogFragment.onSaveClick} with the captured dialog views
 * and list.
 */
public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final EditText nameInput;
    public final AlarmDialogFragment fragment;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final List days;
    public final SwitchMaterial repeatSwitch;

    /**
     * Parameter order matches the first six arguments of onSaveClick, with the name field before
     * the fragment; the two pickers share a type, so passing them in swapped order still compiles
     * but exchanges hour and minute.
     */
    public SaveClickListener(
            EditText nameInput,
            AlarmDialogFragment fragment,
            NumberPicker hourPicker,
            NumberPicker minutePicker,
            List days,
            SwitchMaterial repeatSwitch
    ) {
        this.nameInput = nameInput;
        this.fragment = fragment;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.days = days;
        this.repeatSwitch = repeatSwitch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlarmDialogFragment.onSaveClick(
                nameInput,
                fragment,
                hourPicker,
                minutePicker,
                days,
                repeatSwitch,
                dialog,
                which
        );
    }
}
