/*
 * Holds the arguments of one CancelSubscriptionFlow call so that call can be made again later with
 * a fresh Composer. The constructor captures the view model, seven Function0 callbacks, a Modifier
 * and a flags word. invoke reads them back in the same order and passes them on. A new callback
 * parameter therefore needs a matching field, constructor argument and position in invoke.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CancelSubscriptionWrapper implements Function2 {
    /**
     * Flags word from the caller; invoke sets its low bit and passes the result through
     * updateChangedFlags rather than using it unchanged.
     */
    public final int changed;
    public final Modifier modifier;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;
    public final CancelSubscriptionViewModel viewModel;

    public CancelSubscriptionWrapper(CancelSubscriptionViewModel cancelSubscriptionViewModel, Function0 composableFunction0, Function0 composableFunction02, Function0 composableFunction03, Function0 composableFunction04, Function0 composableFunction05, Function0 composableFunction06, Function0 composableFunction07, Modifier modifier, int i) {
        this.viewModel = cancelSubscriptionViewModel;
        this.firstAction = composableFunction0;
        this.secondAction = composableFunction02;
        this.thirdAction = composableFunction03;
        this.fourthAction = composableFunction04;
        this.fifthAction = composableFunction05;
        this.sixthAction = composableFunction06;
        this.seventhAction = composableFunction07;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer or the cast throws, and obj2 is not read. The seven callbacks go
        // out in the order the constructor received them, followed by the Modifier.
        CancelSubscriptionFlowKt.CancelSubscriptionFlow(this.viewModel, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}
