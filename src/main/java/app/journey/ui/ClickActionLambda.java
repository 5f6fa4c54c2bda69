/*
 * Holds a zero-argument click action. The constructor's last argument picks the behaviour, and the
 * other four values are captured so invoke can use them later.
 */
package app.journey.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.Function;
import kotlin.Unit;

/**
 * The meaning of each field depends on variant. $onClick must be a Function0 for variant 0 and
 * a Function1 otherwise, or the cast fails.
 */
public final class ClickActionLambda implements Function0 {
    public final int variant;
    public final boolean $enabled;
    public final Function $onClick;
    public final boolean $indication;
    public final Object $isFocused;

    public ClickActionLambda(boolean z, Function onClick, boolean isFocused, Object obj, int i) {
        this.variant = i;
        this.$enabled = z;
        this.$onClick = onClick;
        this.$indication = isFocused;
        this.$isFocused = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 runs $onClick when $enabled is true. Otherwise it calls $isFocused as
                // a Function0, but only when $indication is true, and if not it does nothing.
                if (this.$enabled) {
                    ((Function0) ((Object) this.$onClick)).invoke();
                } else if (this.$indication) {
                    ((Function0) this.$isFocused).invoke();
                }
                return Unit.INSTANCE;
            default:
                // Any other variant flips the Boolean held in $isFocused when $enabled is true, so
                // false becomes true. Otherwise it passes the negation of $indication to $onClick,
                // so true sends false. The state must hold a non-null Boolean, or unboxing fails.
                if (this.$enabled) {
                    MutableState focusedState = (MutableState) this.$isFocused;
                    focusedState.setValue(Boolean.valueOf(!((Boolean) focusedState.getValue()).booleanValue()));
                } else {
                    ((Function1) this.$onClick).invoke(Boolean.valueOf(!this.$indication));
                }
                return Unit.INSTANCE;
        }
    }
}
