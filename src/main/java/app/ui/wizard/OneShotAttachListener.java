/*
 * An attach-state listener that acts once. The first time its view is attached to a window, it
 * unregisters itself and asks for the window insets to be applied to that view again. Every kind
 * takes the same path, and detaching does nothing.
 */
package app.ui.wizard;

import android.view.View;

import java.util.WeakHashMap;

public final class OneShotAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    /**
     * The view this listener is registered on. Removal targets this view, so the listener must be
     * added to this same view to be removed.
     */
    public final View view;

    public OneShotAttachListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    // Detach handlers, one per kind; all of them do nothing.
    private final void onDetachedFirst(View view) {}

    private final void onDetachedSecond(View view) {}

    private final void onDetachedDefault(View view) {}

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        switch (this.kind) {
            case 0: {
                // Removing the listener first makes it one-shot, so later attachments of the view
                // do not request insets again.
                this.view.removeOnAttachStateChangeListener(this);
                // The request runs only after attachment, when the view belongs to a window that
                // can send insets to it.
                androidx.core.view.ViewCompat.requestApplyInsets(v);
                break;
            }
            case 1: {
                this.view.removeOnAttachStateChangeListener(this);
                androidx.core.view.ViewCompat.requestApplyInsets(v);
                break;
            }
            default: {
                this.view.removeOnAttachStateChangeListener(this);
                androidx.core.view.ViewCompat.requestApplyInsets(v);
                break;
            }
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        int kind = this.kind;
    }
}
