/*
 * Thin static wrappers over the platform window-insets animation API, letting a caller take manual
 * control of an insets animation and then drive it frame by frame through the controller it
 * receives.
 */
package app.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

public abstract class InsetsAnimationHelper {
    public static WindowInsetsAnimationControlListener asControlListener(Object controller) {
        return (WindowInsetsAnimationControlListener) controller;
    }

    public static void applyInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets) {
        // Alpha 1.0 keeps the insets fully opaque, and fraction 0.0 is the progress value reported
        // to insets animation callbacks.
        controller.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }

    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        controller.controlWindowInsetsAnimation(types, -1, null, cancellationSignal, listener);
    }
}
