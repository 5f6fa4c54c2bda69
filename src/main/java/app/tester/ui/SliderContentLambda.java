/*
 * Restart lambda for a labeled slider. It stores the slider's title, range, step, change callback
 * and original changed flags. When Compose calls it again, it redraws the slider by calling
 * labeledSlider with the same values.
 */
package app.tester.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderContentLambda implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final float minValue;
    public final float maxValue;
    public final float step;
    public final Function1<Float, Unit> onValueChange;
    public final int $changed;

    public SliderContentLambda(String title, float minValue, float maxValue, float step, Function1<Float, Unit> onValueChange, int changed) {
        this.title = title;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.onValueChange = onValueChange;
        this.$changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer integer) {
        // OR-ing in 1 sets the low flag bit before updateChangedFlags adjusts the stored flags for
        // the restarted call.
        VolumeControlsTab.labeledSlider(
                title,
                minValue,
                maxValue,
                step,
                onValueChange,
                composer,
                RecomposeScopeImplKt.updateChangedFlags($changed | 0x1));
        return Unit.INSTANCE;
    }
}
