/*
 * Stores all twenty-seven arguments of a CollectionDetailScreen call so the screen can be redrawn
 * later as a (Composer, Integer) function. The constructor copies each argument into its own
 * field. invoke passes them back in constructor order, followed by three words of change bits.
 * Field names do not always match what they hold, so the argument position is what counts when
 * changing a call site.
 */
package app.ui.collection;

import app.billing.AccessTier;

import app.journey3.CategoryWithStats;

import app.recording2.ListAnchor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentComposable implements Function2 {
    public final Function2 getHeader;
    public final Function3 getContent;
    public final Function0 getOnClear;
    public final Function1 getOnSearch;
    public final Function1 getOnQueryChange;
    public final Function1 getOnItemClick;
    public final Function1 getOnLongPress;
    public final Function0 getOnDismiss;
    public final Function1 getOnFocus;
    public final Function2 getLeadingIcon;
    public final Function2 getTrailingIcon;
    public final Function1 getOnRetry;
    public final CategoryWithStats getStateHolder;
    public final List getItems;
    public final boolean getEnabled;
    public final Map getLookupMap;
    public final Set getKeys;
    /**
     * Holds the AccessTier argument, the sixth in constructor order.
     */
    public final AccessTier getModel;
    public final String getQuery;
    public final Map getErrors;
    public final Set getVisibleKeys;
    public final boolean getShowSearch;
    public final boolean getShowHeader;
    public final boolean getShowFooter;
    public final Function1 getOnFooterClick;
    /**
     * Holds the ListAnchor argument, the twenty-fourth in constructor order.
     */
    public final ListAnchor getColors;
    public final boolean getLoading;
    /**
     * At three bits per parameter, twenty-seven parameters need 81 bits, so the change bits are
     * spread across three ints. Only this first one also carries bit 0, the force bit.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * getOnQueryChange takes the eleventh argument and getOnSearch the fourteenth, even though
     * their fields are declared in the other order. invoke passes them back in constructor order,
     * so only the positions matter.
     */
    public ScreenContentComposable(CategoryWithStats categoryWithStats, List list, boolean z, Map map, Set set, AccessTier subscriptionTier, String str, Map map2, Set set2, Function0 composableFunction0, Function1 function1, Function2 composableFunction2, Function2 composableFunction22, Function1 function12, Function1 function13, Function0 composableFunction02, Function1 function14, boolean z2, Function1 function15, boolean z3, Function2 composableFunction23, boolean z4, Function1 function16, ListAnchor listAnchor, Function3 composableFunction3, boolean z5, Function1 function17, int i, int i2, int i3) {
        this.getStateHolder = categoryWithStats;
        this.getItems = list;
        this.getEnabled = z;
        this.getLookupMap = map;
        this.getKeys = set;
        this.getModel = subscriptionTier;
        this.getQuery = str;
        this.getErrors = map2;
        this.getVisibleKeys = set2;
        this.getOnClear = composableFunction0;
        this.getOnQueryChange = function1;
        this.getLeadingIcon = composableFunction2;
        this.getTrailingIcon = composableFunction22;
        this.getOnSearch = function12;
        this.getOnFocus = function13;
        this.getOnDismiss = composableFunction02;
        this.getOnItemClick = function14;
        this.getShowSearch = z2;
        this.getOnLongPress = function15;
        this.getShowHeader = z3;
        this.getHeader = composableFunction23;
        this.getShowFooter = z4;
        this.getOnFooterClick = function16;
        this.getColors = listAnchor;
        this.getContent = composableFunction3;
        this.getLoading = z5;
        this.getOnRetry = function17;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.changedFlags2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 0, which forces the restarted screen to recompose even when
        // its arguments look unchanged. The other two words are only normalized.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The order must match CollectionDetailScreen's parameter list exactly. Swapping two
        // Function1 or boolean fields here would still compile but would wire the wrong callbacks
        // or switches.
        CollectionDetailScreenKt.CollectionDetailScreen(this.getStateHolder, this.getItems, this.getEnabled, this.getLookupMap, this.getKeys, this.getModel, this.getQuery, this.getErrors, this.getVisibleKeys, this.getOnClear, this.getOnQueryChange, this.getLeadingIcon, this.getTrailingIcon, this.getOnSearch, this.getOnFocus, this.getOnDismiss, this.getOnItemClick, this.getShowSearch, this.getOnLongPress, this.getShowHeader, this.getHeader, this.getShowFooter, this.getOnFooterClick, this.getColors, this.getContent, this.getLoading, this.getOnRetry, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
