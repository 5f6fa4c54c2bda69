/*
 * Re-runs a selection-list composable with the captured items, selected index and select callback.
 * Kind 0 uses SelectionListKt.SelectionList and any other kind uses JourneyScreens.selectionList.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.ui.compose.JourneyScreens;

import kotlin.jvm.functions.Function1;

public final class ListContentLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int kind;
    public final List items;
    public final int selectedIndex;
    public final Function1 onSelect;
    /**
     * These are the flags from the original call. On each re-run they are OR-ed with 1 and passed
     * through updateChangedFlags.
     */
    public final int changed;

    /**
     * The two ints come first and the list and callback last, unlike the field order.
     */
    public /* synthetic */ ListContentLambda(int selectedIndex, int changed, int kind, List list, Function1 function1) {
        this.kind = kind;
        this.items = list;
        this.selectedIndex = selectedIndex;
        this.onSelect = function1;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                SelectionListKt.SelectionList(this.items, this.selectedIndex, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                JourneyScreens.selectionList(this.items, this.selectedIndex, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
