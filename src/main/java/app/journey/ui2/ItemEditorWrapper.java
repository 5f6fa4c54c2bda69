/*
 * Acts as a restart callback that repeats one JourneyControlPanelKt.FeatureToggleRow call with its
 * seven captured arguments and the Composer it is given. The Integer argument is only cast and
 * checked for null.
 */
package app.journey.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemEditorWrapper implements Function2 {
    public final String $initialValue;
    public final String $label;
    public final boolean $onValueChange;
    public final Function1 $onCheckedChange;
    public final FeatureToggleItem $state;
    public final int $$changed;
    public final boolean $pressed;
    public final boolean $visible;

    /**
     * The constructor's parameter order differs from the order the fields are declared in. invoke
     * follows the constructor order, and that is the order FeatureToggleRow receives.
     */
    public ItemEditorWrapper(FeatureToggleItem $state, boolean $onValueChange, boolean $visible, Function1 $onCheckedChange, boolean $pressed, String $label, String $initialValue, int $$changed) {
        this.$state = $state;
        this.$onValueChange = $onValueChange;
        this.$visible = $visible;
        this.$onCheckedChange = $onCheckedChange;
        this.$pressed = $pressed;
        this.$label = $label;
        this.$initialValue = $initialValue;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The captured mask gets bit 0 set first, so a captured 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        JourneyControlPanelKt.FeatureToggleRow(this.$state, this.$onValueChange, this.$visible, this.$onCheckedChange, this.$pressed, this.$label, this.$initialValue, $composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
