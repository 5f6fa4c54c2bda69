/*
 * Restart lambda that the Compose runtime calls to recompose one of three composables with the
 * arguments captured when it was created. classId picks the target: 0 is SearchField, 1 is
 * SortDropdown, and any other value is AppBottomNavigation. Each target receives the stored
 * selected string, callback and changed flags.
 */
package app.player.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import app.ui2.AppNavigationKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposableUpdateWrapper implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int classId;
    public final String selected;
    public final Function1 onSelected;
    public final int changed;

    public ComposableUpdateWrapper(String str, Function1 function1, int i, int i2) {
        this.classId = i2;
        this.selected = str;
        this.onSelected = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                // Bit 0 is ORed into the stored flags before updateChangedFlags, so stored flags
                // of 6 are passed on as 7.
                MyAffirmationsDetailKt.SearchField(selected, onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            case 1:
                MyAffirmationsDetailKt.SortDropdown(selected, onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            // Any classId other than 0 or 1 ends up here, so an unexpected value redraws the
            // bottom navigation bar.
            default:
                AppNavigationKt.AppBottomNavigation(selected, onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
