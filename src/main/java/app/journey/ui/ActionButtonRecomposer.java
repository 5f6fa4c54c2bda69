/*
 * Holds every argument of one tweakSlider call so that the call can be run again later with the
 * same values. Each invoke takes the Composer from its first argument, ignores the second, and
 * replays tweakSlider with the stored label, value, callback, range, steps and value label.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;

public final class ActionButtonRecomposer implements kotlin.jvm.functions.Function2 {
    public final String $label;
    public final float $value;
    public final Function1 $onValueChange;
    public final kotlin.ranges.ClosedFloatingPointRange $valueRange;
    public final int $steps;
    public final String $valueLabel;
    /**
     * Flags from the original call. Before replaying, invoke sets their lowest bit and passes the
     * result through updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Passed to tweakSlider unchanged as its last argument.
     */
    public final int $$default;

    public ActionButtonRecomposer(String label, float value, Function1 onValueChange, kotlin.ranges.ClosedFloatingPointRange valueRange, int steps, String valueLabel, int changed, int defaults) {
        this.$label = label;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$valueRange = valueRange;
        this.$steps = steps;
        this.$valueLabel = valueLabel;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ActionButtonRecomposer recomposer = this;
        final int i2 = RecomposeScopeImplKt.updateChangedFlags(recomposer.$$changed | 1);
        final kotlin.ranges.ClosedFloatingPointRange valueRange = recomposer.$valueRange;
        final String valueLabel = recomposer.$valueLabel;
        final int i3 = recomposer.$$default;
        AssemblingContentKt.tweakSlider(recomposer.$label, recomposer.$value, recomposer.$onValueChange, valueRange, recomposer.$steps, valueLabel, composer, i2, i3);
        return kotlin.Unit.INSTANCE;
    }
}
