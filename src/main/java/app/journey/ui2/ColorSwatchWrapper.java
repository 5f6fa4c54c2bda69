/*
 * Acts as a restart callback that calls AppHelpers.showQuickRestartDialog again with the arguments
 * it captured and the Composer it receives. The second invocation argument is cast to Integer and
 * its value is dropped, so only the captured $$changed drives the flags.
 */
package app.journey.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.retention.support.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorSwatchWrapper implements Function2 {
    public final long $contentDescription;
    public final long $contentDescription$iv;
    public final List $foreground;
    public final kotlin.jvm.functions.Function0 $copyableLabel;
    public final int $$changed;
    public final kotlin.jvm.functions.Function0 $background;

    public ColorSwatchWrapper(long $contentDescription, long $contentDescription$iv, List $foreground, kotlin.jvm.functions.Function0 $background, kotlin.jvm.functions.Function0 $copyableLabel, int $$changed) {
        this.$contentDescription = $contentDescription;
        this.$contentDescription$iv = $contentDescription$iv;
        this.$foreground = $foreground;
        this.$background = $background;
        this.$copyableLabel = $copyableLabel;
        this.$$changed = $$changed;
    }

    /**
     * A second argument that is not an Integer fails the cast with ClassCastException before the
     * dialog call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of $$changed is set before updateChangedFlags runs. For example, a captured 6
        // becomes 7 first.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The two longs and the two kotlin.jvm.functions.Function0 values would swap without a compile error. This order
        // must match the callee's parameters.
        AppHelpers.showQuickRestartDialog(this.$contentDescription, this.$contentDescription$iv, this.$foreground, this.$background, this.$copyableLabel, $composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
