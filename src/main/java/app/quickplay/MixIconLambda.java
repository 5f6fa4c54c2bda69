/*
 * Composable content that draws the layers icon at size 28 and reflects a boolean mixing state.
 * True gives the accent colour with an "on" description; false gives the muted colour with an
 * "off" description. The state holder is captured at construction and read while drawing.
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LayersKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.theme.AppColors;

public final class MixIconLambda implements kotlin.jvm.functions.Function2 {
    public final State mixingState;

    public MixIconLambda(State state) {
        this.mixingState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(256069609, $changed, -1, "com.examplevendor.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2120)");
            }
            ImageVector layers = LayersKt.getLayers(Icons.Filled.INSTANCE);
            // Reading mixingState here subscribes this scope to it, so a change to the value
            // redraws the icon. A null value would throw when unboxed.
            boolean mixing = ((Boolean) this.mixingState.getValue()).booleanValue();
            // Description and tint come from the same value; for example, true gives "Mixing with
            // other audio (on)" with the accent tint.
            ComposeJava.Icon_ww6aTOc(layers, mixing ? "Mixing with other audio (on)" : "Mix with other audio (off)", ComposeJava.size_3ABfNKs(Modifier.Companion, 28f), ((Boolean) this.mixingState.getValue()).booleanValue() ? AppColors.getAccent() : AppColors.getMuted(), $composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
