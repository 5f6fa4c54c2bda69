/*
 * Wraps a one-argument callback in a zero-argument action, choosing the value sent by kind and
 * gating it on the negated flag. Kinds 0, 4 and 5 call only when negated is false, and kinds 2 and
 * 3 call only when it is true. Kinds 1, 6 and any other call every time with the inverted flag.
 */
package app.ui.soundscape;

import kotlin.jvm.functions.Function0;
import app.journey3.Perspective;
import app.ui.model.Flag;
import app.ui.model.Marker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Invokes the callback with a value picked by {@code kind}, depending on the {@code negated} flag. */
public final class GatedCallback implements Function0 {

    public final boolean negated;

    public final int kind;

    public final Function1 callback;

    /**
     * The two constructors take the same three values in different orders and set the same fields,
     * so either builds an equal action.
     */
    public GatedCallback(Function1 callback, boolean negated, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.negated = negated;
    }

    public GatedCallback(boolean negated, Function1 callback, int kind) {
        this.kind = kind;
        this.negated = negated;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean active = this.negated;
        Function1 cb = this.callback;
        // For example, negated false with kind 1 calls the callback with true, while with kind 2
        // it makes no call at all.
        switch (this.kind) {
            case 0:
                if (!active) {
                    // Passes null, so a callback used with kind 0 must accept a null argument.
                    cb.invoke(null);
                }
                return Unit.INSTANCE;
            case 1: {
                Boolean toggled = !active;
                cb.invoke(toggled);
                return Unit.INSTANCE;
            }
            case 2:
                if (active) {
                    // Kinds 2 and 3 send fixed Perspective values only when the flag is set.
                    cb.invoke(Perspective.I);
                }
                return Unit.INSTANCE;
            case 3:
                if (active) {
                    cb.invoke(Perspective.You);
                }
                return Unit.INSTANCE;
            case 4:
                if (!active) {
                    // Kinds 4 and 5 send fixed singleton values only when the flag is clear.
                    cb.invoke(Flag.INSTANCE);
                }
                return Unit.INSTANCE;
            case 5:
                if (!active) {
                    cb.invoke(Marker.INSTANCE);
                }
                return Unit.INSTANCE;
            case 6: {
                Boolean toggled = !active;
                cb.invoke(toggled);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 to 6 behaves like kinds 1 and 6 and sends the inverted flag.
            default: {
                Boolean toggled = !active;
                cb.invoke(toggled);
                return Unit.INSTANCE;
            }
        }
    }
}
