/*
 * Calls the menuRow composable again with the label, line colour, action and flags captured at
 * construction, so a recomposition can repeat the call with the same inputs.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ComposableActionLambda implements Function2 {
    public final String $label;
    public final long $lineColor;
    public final Function0 $content;
    public final int $changed;
    public final int $flags;

    public ComposableActionLambda(String str, long j, Function0 zeroArgAction, int i, int i2) {
        this.$label = str;
        this.$lineColor = j;
        this.$content = zeroArgAction;
        this.$changed = i;
        this.$flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second invoke argument is unboxed and ignored. The stored $changed gets its low bit
        // forced on before it goes through updateChangedFlags, so 4 becomes 5.
        JourneyHomeScreenKt.menuRow(this.$label, this.$lineColor, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$flags);
        return Unit.INSTANCE;
    }
}
