/*
 * Registered on a view tree observer, it runs on each global layout pass until one succeeds.
 */
package app.alarm.support;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.common.AppUtils;

/** Sets the compose content once the view has been laid out with a height. */
public final class ComposeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ComposeView view;
    public final LifecycleOwner lifecycleOwner;
    public final String key;
    public final FragmentActivity fragment;

    public ComposeLayoutListener(ComposeView view, LifecycleOwner lifecycleOwner, String key, FragmentActivity fragment) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Passes that still report zero height return early and leave the listener registered, so
        // it tries again on the next pass.
        if (this.view.getHeight() <= 0) {
            return;
        }
        int height = this.view.getHeight();
        // Removing the listener before setting content keeps later layout passes from setting the
        // content a second time.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AppUtils.setComposeContent(this.view, this.lifecycleOwner, this.key, this.fragment);
    }
}
