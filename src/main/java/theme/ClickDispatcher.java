/*
 * Single View.OnClickListener that routes a click to one of several target types chosen by kind: a
 * Function0, a ClickAction, a Toolbar, a MaterialCalendar, or an AlertController for kind 4 and
 * any other value. The target is cast only when the click arrives, so a kind that does not match
 * its target throws ClassCastException at that moment.
 */
package theme;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;

import action.ClickAction;

import kotlin.jvm.functions.Function0;

import androidx.appcompat.app.AlertController;

/**
 * Shared click listener; {@code kind} selects how the target reacts to the click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Function0 composableFunction0 = (Function0) this.target;
                composableFunction0.invoke();
                return;
            case 1:
                ((ClickAction) this.target).perform();
                return;
            case 2:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 3:
                MaterialCalendar picker = (MaterialCalendar) this.target;
                int mode = picker.x;
                // Only values 2 and 1 act: 2 passes 1 to j and 1 passes 2; any other value leaves
                // the picker unchanged.
                if (mode == 2) {
                    picker.j(1);
                    return;
                } else {
                    if (mode == 1) {
                        picker.j(2);
                        return;
                    }
                    return;
                }
            default:
                AlertController controller = (AlertController) this.target;
                Message message;
                // Message.obtain copies the stored button message, so sending the copy leaves the
                // stored one usable for later clicks; a button without a message sends nothing.
                if (view == controller.mButtonPositive && controller.mButtonPositiveMessage != null) {
                    message = Message.obtain(controller.mButtonPositiveMessage);
                } else if (view == controller.mButtonNegative && controller.mButtonNegativeMessage != null) {
                    message = Message.obtain(controller.mButtonNegativeMessage);
                } else if (view == controller.mButtonNeutral && controller.mButtonNeutralMessage != null) {
                    message = Message.obtain(controller.mButtonNeutralMessage);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs on every click that reaches this branch, whether or not a button message
                // was sent.
                controller.mHandler.obtainMessage(1, controller.mDialog).sendToTarget();
                return;
        }
    }
}
