package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * Shows the soft keyboard for a view. Mode 0 looks the input method manager up
 * through ContextCompat; any other mode asks the view's context directly.
 */
public final class SoftInputRunnable implements Runnable {
    public final int mode;
    public final View view;

    public SoftInputRunnable(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // Mode 0 asks for an implicit show, which the system may ignore. Any other mode passes
        // flag 0, an explicit request. Both paths read the view's context, so the view must be
        // non-null.
        switch (mode) {
            case 0: {
                android.view.View inflatedView = view;
                InputMethodManager imm = ContextCompat.getSystemService(inflatedView.getContext(), InputMethodManager.class);
                imm.showSoftInput(inflatedView, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            default: {
                View view2 = view;
                ((InputMethodManager) view2.getContext().getSystemService("input_method")).showSoftInput(view2, 0);
                return;
            }
        }
    }

}
