/*
 * Wraps a value callback so every change first triggers a haptic pulse through the held
 * HapticFeedback and then passes the same boxed value on. The callback's result is dropped and
 * Unit is returned. One instance serves one control, and its kind is fixed at construction.
 */
package app.preferences.ui;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import kotlin.jvm.functions.Function1;

// Performs a haptic feedback before forwarding the value to the wrapped callback:
// kinds 0 and 1 take a Float with a text-handle-move tick, the others a Boolean with a long press.
public final class HapticFeedbackHandler implements Function1<Object, Object> {

    /**
     * Any kind other than 0, 1 or 2 reaches the default branch, which acts the same as kind 2.
     */
    public final int kind;
    public final HapticFeedback haptics;
    public final Function1 callback;

    public HapticFeedbackHandler(HapticFeedback hapticFeedback, Function1 callback, int kind) {
        this.kind = kind;
        this.haptics = hapticFeedback;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // In every branch the feedback fires before the callback, so the pulse happens even if the
        // callback throws.
        switch (this.kind) {
            case 0: {
                Float sliderValue = (Float) value;
                sliderValue.floatValue();
                HapticFeedback taptic = this.haptics;
                compose.ComposeJava.performHapticFeedback_CdsT49E(taptic, compose.ComposeJava.getTextHandleMove_5zf0vsI());
                this.callback.invoke(sliderValue);
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                Float sliderValue0 = (Float) value;
                sliderValue0.floatValue();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.haptics, compose.ComposeJava.getTextHandleMove_5zf0vsI());
                this.callback.invoke(sliderValue0);
                return kotlin.Unit.INSTANCE;
            }

            case 2: {
                // The cast comes first: a Float handed to a Boolean kind fails with
                // ClassCastException before any feedback.
                Boolean checked = (Boolean) value;
                checked.booleanValue();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.haptics, compose.ComposeJava.getLongPress_5zf0vsI());
                this.callback.invoke(checked);
                return kotlin.Unit.INSTANCE;
            }

            default: {
                Boolean checked0 = (Boolean) value;
                checked0.booleanValue();
                compose.ComposeJava.performHapticFeedback_CdsT49E(this.haptics, compose.ComposeJava.getLongPress_5zf0vsI());
                this.callback.invoke(checked0);

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
