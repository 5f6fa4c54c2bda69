/*
 * Re-invokes StreakSection for the Compose runtime with two captured ints; the int argument of
 * invoke is ignored.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeFlagsAction implements Function2 {
    public final int first;
    public final int second;
    public final int flags;

    public ComposeFlagsAction(int first, int second, int flags) {
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public Object invoke(final Object composer, final Object integer) {
        int $changed = this.flags;
        // Bit 0 is set on the captured flags before updateChangedFlags adjusts them, so flags of 4
        // become 5.
        $changed |= 1;
        int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed);
        SessionSummaryScreenKt.StreakSection(this.first, this.second, (Composer) composer, $dirty);
        return Unit.INSTANCE;
    }
}
