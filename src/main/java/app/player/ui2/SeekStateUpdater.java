/*
 * A one-argument callback that takes a Float progress, sets the captured boolean state to true,
 * writes the progress into the captured float state and returns Unit.
 */
package app.player.ui2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/** Marks seeking as active and stores the new progress value. */
public final class SeekStateUpdater implements Function1 {
    public final MutableState seekingState;
    public final MutableFloatState progressState;

    public final int kind;

    public SeekStateUpdater(MutableState mutableState, MutableFloatState mutableFloatState, int i9) {
        this.kind = i9;
        this.seekingState = mutableState;
        this.progressState = mutableFloatState;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
        }
        // Unboxing throws NullPointerException for a null argument, and the cast throws
        // ClassCastException for anything that is not a Float.
        float fFloatValue = (Float) obj;
        this.seekingState.setValue(true);
        this.progressState.setFloatValue(fFloatValue);
        return kotlin.Unit.INSTANCE;
    }
}
