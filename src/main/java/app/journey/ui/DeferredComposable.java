/*
 * Restart callback for one of three composable rows, picked by mode: a metric row, a mode choice
 * row or a level choice row. It keeps the arguments of the original call. When Compose invokes it
 * with a Composer, it calls the same row again with those same arguments.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import preferences.LevelChoice;
import preferences.ModeChoice;
import settings.ChoiceRows;

public final class DeferredComposable implements Function2 {
    public final int mode;

    public final int flags;
    public final float weight;
    public final Object first;
    public final Object second;
    public final String text;
    public DeferredComposable(String text, Enum first, float weight, Function1 callback, int flags, int mode) {
        this.mode = mode;
        this.text = text;
        this.first = first;
        this.weight = weight;
        this.second = callback;
        this.flags = flags;
    }

    /**
     * The five-argument form always sets mode 0, so first and second are the metric row's two
     * strings.
     */
    public DeferredComposable(int flags, String text, String first, String second, float weight) { this.mode = 0; this.weight = weight; this.text = text; this.first = first; this.second = second; this.flags = flags; }
    /**
     * Only the Composer argument is read, and the second argument is ignored. The stored flags get
     * the low bit set through updateChangedFlags(flags | 1), which Compose treats as a forced
     * recomposition.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (mode) {
            case 0: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                PlayerScreenSections.MetricRow(weight, text, (String) first, (String) second, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ChoiceRows.ModeChoiceRow(text, (ModeChoice) first, weight, (Function1) second, composer, updated);
                return Unit.INSTANCE;
            }
            // Mode 2, and any mode other than 0 and 1, renders the level choice row.
            default: {
                int updated = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ChoiceRows.LevelChoiceRow(text, (LevelChoice) first, weight, (Function1) second, composer, updated);
                return Unit.INSTANCE;
            }
        }
    }
}
