package app.ui;

import android.view.View;



/**
 * Runs once when the view is first attached, then unregisters itself.
 */
public final class ApplyInsetsOnAttach implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View it) {
        // Unregistering first keeps this one-shot, so later re-attachments never reach it.
        it.removeOnAttachStateChangeListener(this);
        androidx.core.view.ViewCompat.requestApplyInsets(it);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {}
}
