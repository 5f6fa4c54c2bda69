/*
 * Acts as a restart callback for JourneyControlPanel: it captures the twenty panel arguments and
 * two changed masks at construction, and each invoke calls JourneyControlPanel again with those
 * values and the Composer it is given. Both masks pass through updateChangedFlags, but only the
 * first has bit 0 set. The Integer argument of invoke is only cast and checked for null. All
 * captured fields are final, so every replay passes the same values.
 */
package app.journey.ui2;

import app.billing.SubscriptionTier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.journey3.DeviceTier;
import app.journey3.JourneyDimensions;

import app.ui.model.PendingFeatureChange;

public final class DetailScreenWrapper implements Function2 {
    public final boolean $visible;
    public final Set $options;
    public final PendingFeatureChange $uiState;
    /**
     * $selectedIndex is a boxed Integer, so a null can be captured here and is passed to the panel
     * as it is.
     */
    public final Integer $selectedIndex;
    public final Function2 $onSelect;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final Modifier $modifier;
    public final DeviceTier $filter;
    public final SubscriptionTier $sortOrder;
    public final Function1 $onItemClick;
    public final kotlin.jvm.functions.Function0 $onAction;
    public final kotlin.jvm.functions.Function0 $onBack;
    public final String $title;
    public final boolean $showHeader;
    public final kotlin.jvm.functions.Function0 $footer;
    public final boolean $isLoading;
    public final JourneyDimensions $colors;
    public final Function1 $onRetry;
    public final boolean $showDivider;
    public final kotlin.jvm.functions.Function0 $onRefresh;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Each parameter is stored in the field of the same name. Adding a panel parameter means
     * adding a field, a constructor parameter and an argument at the matching position in invoke.
     */
    public DetailScreenWrapper(boolean $visible, Set $options, PendingFeatureChange $uiState, Integer $selectedIndex, Function2 $onSelect, kotlin.jvm.functions.Function0 $onDismiss, Modifier $modifier, DeviceTier $filter, SubscriptionTier $sortOrder, Function1 $onItemClick, kotlin.jvm.functions.Function0 $onAction, kotlin.jvm.functions.Function0 $onBack, String $title, boolean $showHeader, kotlin.jvm.functions.Function0 $footer, boolean $isLoading, JourneyDimensions $colors, Function1 $onRetry, boolean $showDivider, kotlin.jvm.functions.Function0 $onRefresh, int $$changed, int $$changed1) {
        this.$visible = $visible;
        this.$options = $options;
        this.$uiState = $uiState;
        this.$selectedIndex = $selectedIndex;
        this.$onSelect = $onSelect;
        this.$onDismiss = $onDismiss;
        this.$modifier = $modifier;
        this.$filter = $filter;
        this.$sortOrder = $sortOrder;
        this.$onItemClick = $onItemClick;
        this.$onAction = $onAction;
        this.$onBack = $onBack;
        this.$title = $title;
        this.$showHeader = $showHeader;
        this.$footer = $footer;
        this.$isLoading = $isLoading;
        this.$colors = $colors;
        this.$onRetry = $onRetry;
        this.$showDivider = $showDivider;
        this.$onRefresh = $onRefresh;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // If the first argument is not a Composer, the cast throws ClassCastException before any
        // flags are computed.
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets bit 0. For example, $$changed 8 and $$changed1 8 enter
        // updateChangedFlags as 9 and 8.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Argument order must match JourneyControlPanel exactly. Five kotlin.jvm.functions.Function0 values, four booleans
        // and two Function1 values would swap without a compile error.
        JourneyControlPanelKt.JourneyControlPanel(this.$visible, this.$options, this.$uiState, this.$selectedIndex, this.$onSelect, this.$onDismiss, this.$modifier, this.$filter, this.$sortOrder, this.$onItemClick, this.$onAction, this.$onBack, this.$title, this.$showHeader, this.$footer, this.$isLoading, this.$colors, this.$onRetry, this.$showDivider, this.$onRefresh, $composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
