/*
 * Stores the arguments of a CollectionHeroCard call so the card can be redrawn later as a
 * (Composer, Integer) function.
 */
package app.ui.collection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.journey3.CategoryWithStats;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FilterListComposable implements Function2 {
    public final CategoryWithStats getStateHolder;
    public final String getTitle;
    public final int getItemCount;
    public final int getSelectedIndex;
    public final List getItems;
    public final boolean getEnabled;
    public final Function1 getOnSelect;
    public final boolean getExpanded;
    /**
     * This is the second Function1; invoke passes it after getOnSelect and before getExpanded.
     */
    public final Function1 getOnChange;
    public final int changedFlags;

    /**
     * The two Function1 arguments come before the second boolean, and invoke passes them in that
     * same order (getOnSelect, getOnChange, then getExpanded), which differs from the field
     * declaration order.
     */
    public FilterListComposable(CategoryWithStats categoryWithStats, String str, int i, int i2, List list, boolean z, Function1 function1, Function1 function12, boolean z2, int i3) {
        this.getStateHolder = categoryWithStats;
        this.getTitle = str;
        this.getItemCount = i;
        this.getSelectedIndex = i2;
        this.getItems = list;
        this.getEnabled = z;
        this.getOnSelect = function1;
        this.getOnChange = function12;
        this.getExpanded = z2;
        this.changedFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 forces the restarted card to recompose; updateChangedFlags adjusts the
        // remaining stored bits. The incoming int is unboxed but ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The argument order must match CollectionHeroCard's parameters, because swapping two
        // same-typed fields would compile but pass the wrong values.
        CollectionDetailScreenKt.CollectionHeroCard(this.getStateHolder, this.getTitle, this.getItemCount, this.getSelectedIndex, this.getItems, this.getEnabled, this.getOnSelect, this.getOnChange, this.getExpanded, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
