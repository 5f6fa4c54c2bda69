/*
 * Captures the arguments of one gainSlider call and, when invoked with a composer, calls
 * gainSlider again with those stored values.
 */
package app.quickplay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class LabeledContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final float value;
    public final boolean enabled;
    public final Function1 onChange;
    public final kotlin.jvm.functions.Function0 action;
    public final int changed;

    public LabeledContent(String label, float value, boolean enabled, Function1 onChange, kotlin.jvm.functions.Function0 action, int i) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.onChange = onChange;
        this.action = action;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is discarded; the stored changed value, with its lowest bit set by
        // OR (4 becomes 5), is passed through updateChangedFlags and used instead.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        QuickPlayComposeKt.gainSlider(label, value, enabled, onChange, action, it, $changed);
        return kotlin.Unit.INSTANCE;
    }
}
