/*
 * Acts as a restart callback for the feature conflict dialog: it holds every argument of one
 * FeatureConflictDialog call and repeats that call with the Composer passed in. The second
 * argument only goes through a cast and getClass, which throw on a non-Integer or null value, and
 * its number is not used.
 */
package app.journey.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.journey3.FeatureToggle;

import app.ui.model.ConflictExplanation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final ConflictExplanation $state;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function0 $onConfirm;
    public final Modifier $contentModifier;
    public final boolean $enabled;
    public final FeatureToggle $focusItem;
    public final FeatureToggle $lastItem;
    public final Function2 $onToggle;
    public final int $$changed;

    /**
     * The constructor stores its nine parameters unchanged, and invoke reads them back in the same
     * order.
     */
    public ContentWrapper(ConflictExplanation $state, kotlin.jvm.functions.Function0 $onDismiss, kotlin.jvm.functions.Function0 $onConfirm, Modifier $contentModifier, boolean $enabled, FeatureToggle $focusItem, FeatureToggle $lastItem, Function2 $onToggle, int $$changed) {
        this.$state = $state;
        this.$onDismiss = $onDismiss;
        this.$onConfirm = $onConfirm;
        this.$contentModifier = $contentModifier;
        this.$enabled = $enabled;
        this.$focusItem = $focusItem;
        this.$lastItem = $lastItem;
        this.$onToggle = $onToggle;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing with 1 sets bit 0 of the captured mask before updateChangedFlags adjusts it. A
        // captured 0 enters as 1, and a captured 3 stays 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Argument order must match FeatureConflictDialog's parameters. The two kotlin.jvm.functions.Function0 values and
        // the two FeatureToggle values would swap without a compile error.
        FeatureConflictDialogKt.FeatureConflictDialog(this.$state, this.$onDismiss, this.$onConfirm, this.$contentModifier, this.$enabled, this.$focusItem, this.$lastItem, this.$onToggle, $composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
