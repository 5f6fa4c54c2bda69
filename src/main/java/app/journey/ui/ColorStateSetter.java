/*
 * Callback that stores each Color it receives into the shared MutableState, so any composable
 * reading that state recomposes with the new color.
 */
package app.journey.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function1;

public final class ColorStateSetter
implements Function1 {
    public final int index;
    public final MutableState $currentColor;

    public ColorStateSetter(MutableState mutableState, int index) {
        this.index = index;
        this.$currentColor = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState currentColor = this.$currentColor;
        // Both branches do the same work, so the index does not change the result. In each, the
        // Color is unboxed to its packed long and boxed again before it is written to the state.
        switch (this.index) {
            case 0: {
                long color = ((Color)object).unbox_impl();
                float itemSize = AssemblingContentKt.itemSize;
                currentColor.setValue(Color.box_impl(color));
                return unit;
            }
            default: {
                long color = ((Color)object).unbox_impl();
                float itemSize = AssemblingContentKt.itemSize;
                currentColor.setValue(Color.box_impl(color));
                return unit;
            }
        }
    }
}
