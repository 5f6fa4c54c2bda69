/*
 * Composable content that draws the repeat icon at size 28 for a loop toggle. A true state gives
 * "Loop on" in the accent colour, and a false state gives "Loop off" in the muted colour.
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RepeatKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.theme.AppColors;

public final class RepeatIconLambda implements kotlin.jvm.functions.Function2 {
    public final State loopState;

    public RepeatIconLambda(State state) {
        this.loopState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skipping needs both the low two bits of $changed to be 2 and the composer to permit
        // skipping.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(73878482, $changed, -1, "com.examplevendor.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2177)");
            }
            ImageVector repeat = RepeatKt.getRepeat(Icons.Filled.INSTANCE);
            // The state is read inside this lambda, so a change to loopState redraws only this
            // icon. It must hold a non-null Boolean, or unboxing throws.
            boolean looping = ((Boolean) this.loopState.getValue()).booleanValue();
            ComposeJava.Icon_ww6aTOc(repeat, looping ? "Loop on" : "Loop off", ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), ((Boolean) this.loopState.getValue()).booleanValue() ? AppColors.getAccent() : AppColors.getMuted(), $composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
