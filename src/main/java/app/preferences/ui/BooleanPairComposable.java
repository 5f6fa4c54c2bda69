/*
 * Captures two booleans and a flag mask, and replays MyRecordingsScreenKt.RecordingsEmptyState
 * with those same values each time it is invoked with a Composer.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BooleanPairComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean first;
    public final boolean second;
    public final int flags;

    public BooleanPairComposable(int flags, boolean first, boolean second) {
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // Bit 0 is set on the stored mask before updateChangedFlags adjusts it. The changedObj
        // argument is ignored, so every call depends only on the captured fields.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MyRecordingsScreenKt.RecordingsEmptyState(first, second, composer, updatedFlags);

        return kotlin.Unit.INSTANCE;
    }
}
