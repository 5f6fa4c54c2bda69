package app.ui;

import android.view.View;

import androidx.core.view.O_2;
import androidx.core.view.d0_2;

import java.util.WeakHashMap;

/**
 * Runs once when the view is first attached, then unregisters itself.
 */
public final class ApplyInsetsOnAttach implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View it) {
        // Unregistering first keeps this one-shot, so later re-attachments never reach it.
        it.removeOnAttachStateChangeListener(this);
        WeakHashMap map = d0_2.a;
        O_2.c(it);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {}
}
