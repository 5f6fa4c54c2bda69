/*
 * Lets the composer repeat one of two text composables from stored arguments. The single
 * constructor takes every argument plus variant. Invoke casts the two Object fields back to the
 * types the chosen call needs and passes the stored flags with bit 0 set.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import app.billing.Runway;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.wizard.JourneyWizardComposables;

public final class StyledTextLambda implements Function2 {
    // 0 and 1 render the runway countdown, anything else the wizard boundary header
    public final int variant;
    /**
     * Holds a Runway for variants 0 and 1 and a String for any other. A mismatch throws
     * ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    /**
     * Passed unchanged as the third argument to whichever composable runs.
     */
    public final long longValue;
    public final int changed;

    public StyledTextLambda(Object first, Object second, long longValue, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.longValue = longValue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // A stored changed of 2 is passed on as a value derived from 3. No branch reads
                // changedArg.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SubscriptionHubScreenKt.runwayCountdownText((Runway) first, (TextStyle) second, longValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SubscriptionHubScreenKt.runwayCountdownText((Runway) first, (TextStyle) second, longValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                JourneyWizardComposables.boundaryHeader((String) first, (String) second, longValue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
