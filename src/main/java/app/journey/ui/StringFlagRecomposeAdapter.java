/*
 * Two-argument function that redraws a text-and-flag composable with saved changed flags: kind 0
 * calls PresetSelectorScreenKt.featureChip, and any other kind calls
 * DiagnosticsTabKt.EngineStatusRow. The first argument is cast to Composer, the second is unused,
 * and both branches return Unit.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.tester.ui.DiagnosticsTabKt;

public final class StringFlagRecomposeAdapter implements Function2 {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final int changedFlags;

    /**
     * Takes changedFlags and kind first, unlike the field order, so call sites pass them before
     * text and flag.
     */
    public StringFlagRecomposeAdapter(int changedFlags, int kind, String text, boolean flag) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                // changedFlags | 1 sets bit 0, so 0 becomes 1 before updateChangedFlags runs.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PresetSelectorScreenKt.featureChip(this.text, this.flag, (Composer) arg1, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DiagnosticsTabKt.EngineStatusRow(this.text, this.flag, (Composer) arg1, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
